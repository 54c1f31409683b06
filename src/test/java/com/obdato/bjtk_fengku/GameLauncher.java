package com.obdato.bjtk_fengku;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.cpp.ShadowJniTestHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, not a test: starts the application and Tank under Robolectric as the launcher
 * does, pauses and resumes it, and prints what the native side received. The README's start
 * command runs it; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	@Test
	public void start() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Robolectric.buildActivity(main, launch).setup().pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		for (String call : ShadowJniTestHelper.calls) {
			System.out.println("native " + call);
		}
	}
}
