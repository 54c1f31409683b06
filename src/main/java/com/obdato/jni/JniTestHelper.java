/*
 * Bridges Java and the native game code. Native methods push settings, the date, location and
 * billing outcomes into the engine, while static helpers post Message objects, usually carrying a
 * DialogMessage, to a Handler for dialogs, tips, SMS purchases and analytics events, or launch
 * activities through Tank.appActivity. init must run first because every posting helper reads the
 * shared mHandler. Billing results come back through SucessCallBack and CancelCallBack, which move
 * onto the Cocos2dx GL thread before calling the native smsSuccessed, smsFail or smsCancel.
 */
package com.obdato.jni;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.obdato.bjtk_fengku.Tank;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class JniTestHelper {
	/**
	 * Handler that receives every message posted from this class; it stays null until init is
	 * called.
	 */
	private static Handler mHandler;
	public static void init(Handler _Handler) {
		mHandler = _Handler;
	}

	public static native void setVersionCode(String pVersion, int pVersionCode);

	public static native void exitApp();

	public static native void setIsAotuPacks(int id);

	public static native void SetSimCardType(int cardType);

	public static native void setIsXsPacks(int id);

	public static native void setContactWay(String number);

	public static native void setGps(String gpsID);

	public static native void setImeiName(String imeiName);

	public static native void setSmsClearLV(int pId, int pLevel);

	public static native void setIsHasGameBBS(int state);

	public static native void setIsHasMoreGame(int state);

	public static native void setGameName(String gameName);

	public static native void setNowDate(int pYear, int pMonth, int pDay);

	public static native void closeSound();

	public static native void setHasRegPoint(int hasRegPoint);

	public static native void setisHasSmsUi(int isShow);

	/**
	 * Target of moreGame; while it is null, moreGame does nothing.
	 */
	public static String url_MoreGame = null;
	/**
	 * Target of GameBBS; while it is null, GameBBS does nothing.
	 */
	public static String url_GameBBS = null;
	public static final boolean[] smsType = {true, false, false, true, true, true, true, true,};			// 设置短代支持的费用类型
	/**
	 * Message what codes for analytics events and for billing success, failure and cancel; they
	 * differ from the dialog codes 0 to 3 and 10, so one handler can tell all of them apart.
	 */
	public static final int UmengEvent = 100;
	public static final int SMS_CALL_S = 1000;
	public static final int SMS_CALL_F = 1001;
	public static final int SMS_CALL_C = 1002;
	

	/**
	 * Posts SHOW_DIALOG with both the title and the message set in a DialogMessage.
	 */
	private static void showTipDialog(String title, String msg) {
		Message msg1 = mHandler.obtainMessage();
		msg1.what = SHOW_DIALOG;
		DialogMessage dm = new DialogMessage();
		dm.title = title;
		dm.msg = msg;
		msg1.obj = dm;
		msg1.sendToTarget();
	}
	
	private static void startGps()
	{
		getGPSInfo("ee","ee");
	}

	public static final int SHOW_DIALOG = 0;
	public static final int SHOW_TIP = 1;
	public static final int SHOW_LOCATION = 2;
	public static final int SHOW_SMS = 3;
	public static final int SMS_MM = 10;

	/**
	 * Posts SHOW_TIP with only the message set; the title is left unset.
	 */
	public static void showTip(String msg) {
		Message msg1 = mHandler.obtainMessage();
		msg1.what = SHOW_TIP;
		DialogMessage dm = new DialogMessage();
		dm.msg = msg;
		msg1.obj = dm;
		msg1.sendToTarget();
	}

	private static void sendMsgToHandler(int _type) {
		Message msg = mHandler.obtainMessage();
		msg.what = _type;
		msg.sendToTarget();
	}
	/**
	 * Posts a message whose DialogMessage carries only id.
	 */
	private static void sendSmSMsgToHandler(int _type,int _id) {
		Message msg = mHandler.obtainMessage();
		msg.what = _type;
		DialogMessage dm = new DialogMessage();
		dm.id = _id;
		msg.obj = dm;
		msg.sendToTarget();
	}

	/**
	 * Calendar.MONTH counts from zero, so one is added: a date in March gives 2 and is sent as 3.
	 */
	private static void GetNowDate() {
		Calendar now = Calendar.getInstance();
		setNowDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
	}

	static void getGPSInfo(String AppKey, String ChannelID) {
		getLocation();
	}

	/**
	 * Returns true when the GPS provider is on; otherwise it opens the system location settings
	 * screen and returns false without waiting for the user.
	 */
	public static boolean openGPSSettings() {
		LocationManager lm = (LocationManager) Tank.appActivity.getSystemService(Context.LOCATION_SERVICE);
		if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return true;
		}
		Tank.appActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		return false;
	}

	public static void getLocation() {
		LocationManager lm = (LocationManager) Tank.appActivity.getSystemService(Context.LOCATION_SERVICE);
		// Uses only the cached last GPS fix, so no new location request is made; with no fix yet,
		// setGps is not called at all.
		Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location != null) {
			// Sent as "latitude,longitude", so 39.9 and 116.4 become "39.9,116.4".
			setGps(location.getLatitude() + "," + location.getLongitude());
		}
	}

	/**
	 * Posts SHOW_SMS with the price in dm.id and the billing id in dm.smsid, unlike
	 * sendSmSMsgToHandler, where id holds the id.
	 */
	private static void sendSms(int _id, int _price,String smsName) {
		Message msg = mHandler.obtainMessage();
		msg.what = SHOW_SMS;
		DialogMessage dm = new DialogMessage();
		dm.smsid = _id;
		dm.id = _price;
		dm.msg = smsName;
		msg.obj = dm;
		msg.sendToTarget();
		
	}

	/**
	 * Posts the info string under the UmengEvent code.
	 */
	private static void UmengEvent( String umengInfo) {
		Message msg = mHandler.obtainMessage();
		msg.what = UmengEvent;
		DialogMessage dm = new DialogMessage();
		dm.msg = umengInfo;
		msg.obj = dm;
		msg.sendToTarget();
		
	}

	private static void moreGame() {
		// Opens the URL with ACTION_VIEW, leaving the choice of app to the system.
		if (url_MoreGame != null) {
			Intent intent = new Intent();
			intent.setData(Uri.parse(url_MoreGame));
			intent.setAction(Intent.ACTION_VIEW);
			Tank.appActivity.startActivity(intent);
		}
	}

	private static void GameBBS() {
		if (url_GameBBS != null) {
			Intent intent = new Intent();
			intent.setData(Uri.parse(url_GameBBS));
			intent.setAction(Intent.ACTION_VIEW);
			Tank.appActivity.startActivity(intent);

		}
	}


	private static void sendingSms() {
	}

	static boolean bisSuccess = false;

	public static void SucessCallBack(boolean isSuccess) {
		bisSuccess = isSuccess;
		// The runnable reads the shared bisSuccess when it runs on the GL thread, not when it is
		// queued.
		Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceViewForJni
				.queueEvent(new Runnable() {
					@Override
					public void run() {
						if (bisSuccess) {
							smsSuccessed();
						} else {
							smsFail();
						}
					}
				});
	}

	/**
	 * Queues smsCancel on the GL thread, the same way SucessCallBack queues its result.
	 */
	public static void CancelCallBack() {
		Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceViewForJni
				.queueEvent(new Runnable() {
					@Override
					public void run() {
						smsCancel();
					}
				});
	}

	public native static void smsSuccessed();

	public native static void smsFail();

	public native static void smsCancel();
	

}
