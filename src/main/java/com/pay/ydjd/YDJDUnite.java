/*
 * Wraps the billing SDK's GameInterface. init starts the SDK and mutes the game when the SDK
 * reports music off, exitApp shows the SDK's exit prompt, and Pay turns a game billing index into
 * a billing code through CodeMap. Billing results come back in billingCallback, which posts
 * SMS_CALL_S, SMS_CALL_C or SMS_CALL_F to the handler set by init, so init must run before Pay.
 * Indices without a usable code skip the SDK and report failure at once through
 * JniTestHelper.SucessCallBack(false).
 */
package com.pay.ydjd;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.cmgame.billing.api.GameInterface;

import com.obdato.jni.DialogMessage;
import com.obdato.jni.JniTestHelper;

import java.util.HashMap;
import java.util.Map;

public class YDJDUnite {
	static Handler mHandler;
	// Maps the game's billing index to the billing code; an empty code means no billing point
	static Map<Integer, String> CodeMap = new HashMap<Integer, String>() {
		{
			put(0, "005");
			put(1, "005");
			put(2, "001");
			put(3, "002");
			put(4, "003");
			put(5, "004");
			put(6, "008");
			put(7, "004");
			put(8, "001");
			put(9, "002");
			put(10, "003");
			put(11, "009");
			put(12, "");
			put(13, "006");
			put(14, "004");
			put(15, "007");
			put(16, "005");
			put(17, "");
		}
	};
	
	public static void exitApp(Activity context) {
		// Only confirming calls the native exitApp; cancelling leaves the game running.
		GameInterface.exit(context, new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				JniTestHelper.exitApp();
			}

			@Override
			public void onCancelExit() {
			}
		});
	}

	public static void init(Activity context, Handler _Handler) {
		mHandler = _Handler;
		GameInterface.initializeApp(context);
		if(!GameInterface.isMusicEnabled()){
			JniTestHelper.closeSound();
		}
	}

	public static void onResume(Activity appActivity) {
		
	}

	public static void onPause(Activity appActivity){
	}
	
	public static void Pay(Activity context, int smsid) {
		String code = CodeMap.get(smsid);
		// Index 12 maps to an empty code and any index outside 0 to 17 yields null; both take the
		// failure branch. Index 3, for example, bills with "002".
		if (code != null && code.length() > 0) {

			GameInterface.doBilling(context, true, true, code, null,
					billingCallback);
		} else {
			JniTestHelper.SucessCallBack(false);
		}

	}

	static GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {

		// Each branch posts an empty DialogMessage, so only the what code tells the results apart.
		public void onResult(int resultCode, String billingIndex, Object obj) {
			// 1: billing succeeded, 3: billing cancelled, anything else: failed
			if (resultCode == 1) {
				Message msg = mHandler.obtainMessage();
				msg.what = JniTestHelper.SMS_CALL_S;
				DialogMessage dm = new DialogMessage();
				msg.obj = dm;
				msg.sendToTarget();
			} else if (resultCode == 3) {
				Message msg = mHandler.obtainMessage();
				msg.what = JniTestHelper.SMS_CALL_C;
				DialogMessage dm = new DialogMessage();
				msg.obj = dm;
				msg.sendToTarget();
			} else {
				Message msg = mHandler.obtainMessage();
				msg.what = JniTestHelper.SMS_CALL_F;
				DialogMessage dm = new DialogMessage();
				msg.obj = dm;
				msg.sendToTarget();
			}
		}
	};
}
