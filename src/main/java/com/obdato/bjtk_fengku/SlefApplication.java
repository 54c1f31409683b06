/*
 * Logs at startup and tries to load the native library megjb, ignoring any load failure so the app
 * still starts without it.
 */
package com.obdato.bjtk_fengku;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

public class SlefApplication extends Application {
	public Handler mHandler;
	

	public void onCreate() {

		super.onCreate();
		Log.v("zsz", "app_onCreate");

		try {
			System.loadLibrary("megjb");
		} catch (Exception | UnsatisfiedLinkError nat) {
		 }

	}
    
	public void onTerminate()
	{
		
		super.onTerminate();
		
	}
	 
}
