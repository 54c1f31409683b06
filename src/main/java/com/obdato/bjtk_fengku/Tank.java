/*
 * Runs the Cocos2d-x game screen and connects it to the JniTestHelper and YDJDUnite helpers
 * through one Handler. onCreate builds that Handler, passes it to JniTestHelper.init, works out
 * the SIM carrier, reads manifest meta-data into JniTestHelper settings, and finally passes the
 * same Handler to YDJDUnite.init. The Handler turns message codes into success, fail or cancel
 * callbacks, toasts, app exit and pay requests. Static fields such as appActivity, cardID and
 * AppName hold state for the handler and the helpers, and pause and resume are forwarded to
 * YDJDUnite.
 */
package com.obdato.bjtk_fengku;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.obdato.jni.DialogMessage;
import com.obdato.jni.JniTestHelper;
import com.pay.ydjd.YDJDUnite;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Tank extends Cocos2dxActivity {
	
	/**
	 * Filled from the IGAME_CHANNEL_ID meta-data entry; Bundle.getInt gives 0 when the key is
	 * missing.
	 */
	static int igame_channel_id;
	static{
		// Runs when the class is initialised, so the game library is loaded before onCreate runs.
		System.loadLibrary("cocos2dcpp");
	}

	 
	/**
	 * Carrier codes passed to JniTestHelper.SetSimCardType; InitcardID never picks
	 * MOBILE_TYPE_NULL.
	 */
	static final int MOBILE_TYPE_NULL = 0;
	static final int MOBILE_TYPE_YIDONG = 1;
	static final int MOBILE_TYPE_LIANTONG = 2;
	static final int MOBILE_TYPE_DIANXIN = 3;
	static final int payWay_ZPAY = 1;
	static final int payWay_WEIMI = 2;
	
	private Handler mHandler =null;
	/**
	 * Set in onCreate; the handler uses it as the Context for toasts, exit and pay calls.
	 */
	public static Tank appActivity=null;
	 
    static int cardID = 0;
    static String AppName = "";
    static String GameId = "00";
    static String ChannelId = "00";
    static String PhoneNum = "0";
	static int payWay = payWay_WEIMI;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		Log.v("err", "onCreate");
		super.onCreate(savedInstanceState);
		
		appActivity = this;
		 

		// The no-argument Handler binds to the looper of the thread running onCreate, so queued
		// messages run their UI work on the main thread.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// Only SHOW_TIP, UmengEvent and SHOW_SMS read dm, so the other codes work even
				// when msg.obj is null.
				DialogMessage dm = (DialogMessage) msg.obj;

				switch (msg.what) {
				case JniTestHelper.SMS_CALL_S:
					JniTestHelper.SucessCallBack(true);
					break;
				case JniTestHelper.SMS_CALL_F:
					JniTestHelper.SucessCallBack(false);
					break;
				case JniTestHelper.SMS_CALL_C:
					JniTestHelper.CancelCallBack();
					break;
				case JniTestHelper.SHOW_DIALOG:
					YDJDUnite.exitApp(appActivity);
					break;
				case JniTestHelper.SHOW_TIP:
					Toast.makeText(appActivity, dm.msg, Toast.LENGTH_SHORT)
							.show();
					break;

				case JniTestHelper.UmengEvent: {
					// Writes the text twice; the second line ends with "__end" to mark where the
					// message stops.
					Log.v("UM", dm.msg);
					Log.v("UM", dm.msg + "__end");
				}

					break;
				case JniTestHelper.SHOW_SMS: {

					// The price in dm.id counts hundredths of a yuan and is split into yuan, jiao
					// and fen: 1250 gives "12.5", 1205 gives "12.05" and 600 gives "6". Pay
					// receives only smsid.
					int smsid = dm.smsid;
					int _price = dm.id;
					int p_yuan = _price / 100;
					int p_jiao = (_price % 100 / 10);
					int p_fen = (_price % 100) % 10;
					String priceSrc = "";
					priceSrc += p_yuan;
					if (p_jiao > 0 || p_fen > 0) {
						priceSrc += ".";
						priceSrc += p_jiao;
						if (p_fen > 0)
							priceSrc += p_fen;
					}

					YDJDUnite.Pay(appActivity, smsid);

				}

				}
			}
		};
		
		
		
		  // InitcardID must run before initGameDefine, which passes cardID to SetSimCardType.
		  JniTestHelper.init(mHandler);

		 
			InitcardID();
			initGameDefine();
			// YDJDUnite gets the same handler that JniTestHelper was given in the steps above.
			YDJDUnite.init(this,mHandler);
		   
	 
	}

	
	@Override 
	protected void onPause() { 
	    super.onPause(); 
	    // YDJDUnite needs to know when the activity pauses and resumes.
	    YDJDUnite.onPause( this); 
	} 
	
	@Override 
	protected void onResume() { 
	    super.onResume(); 
	    YDJDUnite.onResume( this); 
	} 
	 
	
    @Override
    protected void onDestroy() {
    	 
    	super.onDestroy();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	// The EGL config asks for 5-6-5 RGB, no alpha, a 16-bit depth buffer and an 8-bit stencil
    	// buffer.
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// TestCpp should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	
    	return glSurfaceView;
    }

    /**
     * cardID starts as YIDONG and keeps that value when there is no TelephonyManager or IMSI, or
     * when the prefix is not listed. For example, "46001…" gives LIANTONG. PhoneNum may be set to
     * null.
     */
    public void InitcardID() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        cardID = MOBILE_TYPE_YIDONG;
        if (tm != null) {
            PhoneNum = tm.getLine1Number();
 
            String IMSI = tm.getSubscriberId();
            if (IMSI != null) {
                if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                    //移动用户
                    cardID = MOBILE_TYPE_YIDONG;
                } else if (IMSI.startsWith("46001")) {
                    //联通用户
                    cardID = MOBILE_TYPE_LIANTONG;
                } else if (IMSI.startsWith("46003")) {
                    //电信用户
                    cardID = MOBILE_TYPE_DIANXIN;
                }
            }
        }
 
    }

    /**
     * The flag defaults stay in place only if getApplicationInfo throws. Missing int keys read as
     * 0, and missing string keys read as null.
     */
    public void initGameDefine()
    {
        String ContactWay=""; 
        int msg_isaotupacks=1;
        int msg_HasRegPoint=1;
        int msg_ishasmoregame=0;
        int msg_ishasgamebbs=0;
        PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInfo= null;
		try {
			applicationInfo = packageManager.getApplicationInfo(getPackageName(),
			        PackageManager.GET_META_DATA);
			Bundle bundle = applicationInfo.metaData;  
			AppName = bundle.getString("APP_NAME");
			GameId = bundle.getString("gameid"); // 游戏Id
            ChannelId = bundle.getString("channelid");
            
            igame_channel_id=bundle.getInt("IGAME_CHANNEL_ID");
            msg_isaotupacks=bundle.getInt("IS_AOTU_PACKS");
            msg_ishasmoregame=bundle.getInt("IS_MOREGAME");
            msg_ishasgamebbs=bundle.getInt("IS_GAMEBBS");
            msg_HasRegPoint=bundle.getInt("HAS_REG_POINT");
            ContactWay=bundle.getString("CONTACT_WAY"); // 联系方式
            JniTestHelper.url_MoreGame=bundle.getString("URL_MOREGAME");
            JniTestHelper.url_GameBBS=bundle.getString("URL_GAMEBBS");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.v("sms","msg_isaotupacks="+msg_isaotupacks);
		Log.v("sms","msg_HasRegPoint="+msg_HasRegPoint);
		Log.v("sms","msg_ishasmoregame="+msg_ishasmoregame);
		Log.v("sms","msg_ishasgamebbs="+msg_ishasgamebbs);
		Log.v("sms","ContactWay="+ContactWay);
		Log.v("sms","url_moregame="+JniTestHelper.url_MoreGame);
		Log.v("sms","url_gamebbs="+JniTestHelper.url_GameBBS);
        // These three settings are fixed values and do not come from meta-data.
        JniTestHelper.setSmsClearLV(1, 0);
        JniTestHelper.setIsXsPacks(1);
        JniTestHelper.setisHasSmsUi(1);
        JniTestHelper.SetSimCardType(cardID);
        JniTestHelper.setIsHasMoreGame(msg_ishasmoregame);
        JniTestHelper.setIsHasGameBBS(msg_ishasgamebbs);
        JniTestHelper.setIsAotuPacks(msg_isaotupacks);
        JniTestHelper.setHasRegPoint(msg_HasRegPoint);
        JniTestHelper.setGameName(AppName);
        JniTestHelper.setVersionCode(getVersion(this),getVersionCode(this));
        JniTestHelper.setContactWay(ContactWay);

    }
    
    /**
     * Falls back to "v1.0.0" only when the package lookup fails.
     */
    public static String getVersion(Context context){
        PackageInfo pi;
        String version="v1.0.0";
        try {
            pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
 
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
    
    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context){
        PackageInfo pi;
        int version=0;
        try {
            pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionCode;
 
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
    
    
	
	
}
