/*
 * Drives Tank through Robolectric with the native side and billing replaced. ShadowJniTestHelper
 * records every native call as a string, and GameInterface answers billing and music from static
 * fields that the tests set. setUp resets that shared static state, and launch builds and resumes
 * Tank. nativeCalls plays an incoming native call by invoking a JniTestHelper method by name and
 * then draining the main looper. Each test then checks the recorded calls, or the dialogs, toasts,
 * logs and intents the call produced.
 */
package com.obdato.bjtk_fengku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.obdato.jni.JniTestHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.cocos2dx.cpp.ShadowJniTestHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TankTest {

	private Tank tank;

	@Before
	public void setUp() {
		// These static fields outlive a single test in the same JVM. Each test therefore starts
		// with music on, billing answering 2 (failed), no billing index seen and an empty call
		// record.
		GameInterface.musicEnabled = true;
		GameInterface.billingResult = 2;
		GameInterface.lastBillingIndex = null;
		ShadowJniTestHelper.calls.clear();
	}

	private void launch() {
		// setup() runs onCreate through onResume, so whatever Tank sends to the native side at
		// start is already recorded when the test reads calls.
		tank = Robolectric.buildActivity(Tank.class).setup().get();
	}

	/** Plays the native side: calls a JniTestHelper method by name, then lets the looper run. */
	private static void nativeCalls(String name, Object... args) throws Exception {
		// Matching is by name only: every declared method with that name is invoked with the same
		// arguments. A name with no match calls nothing and fails silently.
		for (Method method : JniTestHelper.class.getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				// The null target works only because these methods are static. A wrong argument
				// count or type makes invoke throw.
				method.invoke(null, args);
			}
		}
		// Draining the looper runs handler messages and events queued to the GL view, which the
		// stub view posts to the main looper. Their native calls are therefore recorded before
		// this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String lastCall() {
		List<String> calls = ShadowJniTestHelper.calls;
		// Returns null instead of throwing when nothing has been recorded.
		return calls.isEmpty() ? null : calls.get(calls.size() - 1);
	}

	@Test
	public void startHandsTheManifestSettingsToTheNativeSide() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(context instanceof SlefApplication);
		assertEquals(Tank.class.getName(), context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
		launch();
		List<String> calls = ShadowJniTestHelper.calls;
		// The expected strings follow the shadow's format, a name followed by the arguments joined
		// with comma and space. For example, version "1.3" with code 3 is recorded as
		// setVersionCode(1.3, 3).
		for (String call : new String[] {"setGameName(Tank)", "setVersionCode(1.3, 3)",
				"SetSimCardType(1)", "setIsHasMoreGame(1)", "setIsHasGameBBS(1)", "setIsAotuPacks(1)",
				"setHasRegPoint(1)", "setContactWay(support@example.com)"}) {
			assertTrue(call, calls.contains(call));
		}
		// Music is enabled in setUp, so no closeSound may be sent at start.
		assertFalse(calls.contains("closeSound()"));
		assertEquals("https://example.com/games", JniTestHelper.url_MoreGame);
		assertEquals("https://example.com/forum", JniTestHelper.url_GameBBS);
	}

	@Test
	public void imsiDecidesTheCarrier() {
		launch();
		TelephonyManager tm = (TelephonyManager) tank.getSystemService(Context.TELEPHONY_SERVICE);
		// Each pair is an IMSI and the SIM type it should produce. Prefixes 46000, 46002 and 46007
		// give 1, 46001 gives 2, and 46003 gives 3. A non-460 IMSI and a null id both fall back to
		// 1.
		String[][] cases = {{"460001234567890", "1"}, {"460021234567890", "1"}, {"460071234567890", "1"},
				{"460011234567890", "2"}, {"460031234567890", "3"}, {"310261234567890", "1"}, {null, "1"}};
		for (String[] c : cases) {
			shadowOf(tm).setSubscriberId(c[0]);
			// Both are called for each case so that the type is recomputed from the id set just
			// above and sent again.
			tank.InitcardID();
			tank.initGameDefine();
			assertTrue(c[0], ShadowJniTestHelper.calls.contains("SetSimCardType(" + c[1] + ")"));
			// Cleared so the next case cannot pass on a SetSimCardType recorded by launch or by an
			// earlier case.
			ShadowJniTestHelper.calls.clear();
		}
	}

	@Test
	public void musicOffClosesTheSound() {
		GameInterface.musicEnabled = false;
		launch();
		assertTrue(ShadowJniTestHelper.calls.contains("closeSound()"));
	}

	@Test
	public void purchaseBillsTheCodeAndReportsTheResult() throws Exception {
		launch();
		// billingResult codes and the call each one must produce: 1 gives smsSuccessed, 3 gives
		// smsCancel and 2 gives smsFail.
		String[][] cases = {{"1", "smsSuccessed()"}, {"3", "smsCancel()"}, {"2", "smsFail()"}};
		for (String[] c : cases) {
			GameInterface.billingResult = Integer.parseInt(c[0]);
			GameInterface.lastBillingIndex = null;
			// Index 13 must be billed under code "006" whatever the outcome.
			nativeCalls("sendSms", 13, 600, "gift");
			assertEquals("006", GameInterface.lastBillingIndex);
			assertEquals(c[1], lastCall());
		}
	}

	@Test
	public void purchaseWithNoCodeFailsWithoutBilling() throws Exception {
		launch();
		GameInterface.billingResult = 1;
		// These indexes have no billing code. lastBillingIndex staying null proves doBilling never
		// ran, and smsFail is reported even though billingResult 1 would mean success.
		for (int index : new int[] {12, 17, 18, -1}) {
			ShadowJniTestHelper.calls.clear();
			nativeCalls("sendSms", index, 600, "gift");
			assertNull(GameInterface.lastBillingIndex);
			assertEquals("smsFail()", lastCall());
		}
	}

	@Test
	public void exitAsksAndOnlyConfirmingExits() throws Exception {
		launch();
		nativeCalls("showTipDialog", "title", "msg");
		// Cancelling the exit dialog must not exit. The looper is drained so that any posted work
		// runs before the check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowJniTestHelper.calls.contains("exitApp()"));

		// Handler message 0 also opens a dialog, and confirming it must record exitApp as the last
		// call.
		nativeCalls("sendMsgToHandler", 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("exitApp()", lastCall());
	}

	@Test
	public void tipShowsAToast() throws Exception {
		launch();
		nativeCalls("showTip", "hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eventIsLoggedUnderUM() throws Exception {
		launch();
		nativeCalls("UmengEvent", "level1");
		List<String> logged = new ArrayList<String>();
		// Every entry under tag UM must be VERBOSE. The event is logged twice, first its name and
		// then the name followed by "__end".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UM")) {
			assertEquals(Log.VERBOSE, item.type);
			logged.add(item.msg);
		}
		assertEquals(List.of("level1", "level1__end"), logged);
	}

	@Test
	public void moreGameAndForumOpenTheManifestUrls() throws Exception {
		launch();
		nativeCalls("moreGame");
		// getNextStartedActivity removes the intent it returns, so the later call sees only the
		// forum intent.
		Intent intent = shadowOf(tank).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/games", intent.getDataString());
		nativeCalls("GameBBS");
		assertEquals("https://example.com/forum", shadowOf(tank).getNextStartedActivity().getDataString());

		// With both URLs null, neither call may start an activity.
		JniTestHelper.url_MoreGame = null;
		JniTestHelper.url_GameBBS = null;
		nativeCalls("moreGame");
		nativeCalls("GameBBS");
		assertNull(shadowOf(tank).getNextStartedActivity());
	}

	@Test
	public void dateHandsTodayToTheNativeSide() throws Exception {
		launch();
		Calendar now = Calendar.getInstance();
		nativeCalls("GetNowDate");
		// Calendar.MONTH counts from 0, so March is 2 and is expected as 3.
		assertEquals("setNowDate(" + now.get(Calendar.YEAR) + ", " + (now.get(Calendar.MONTH) + 1) + ", "
				+ now.get(Calendar.DAY_OF_MONTH) + ")", lastCall());
	}

	@Test
	public void locationReachesTheNativeSideAndGpsOffOpensTheSettings() throws Exception {
		launch();
		LocationManager lm = (LocationManager) tank.getSystemService(Context.LOCATION_SERVICE);
		nativeCalls("startGps");
		// Without a last known location, startGps sends no setGps, so the last call is still one
		// recorded at launch.
		assertFalse(lastCall().startsWith("setGps"));

		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(31.25);
		location.setLongitude(121.5);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		nativeCalls("startGps");
		// Latitude and longitude are sent as one string joined by a comma with no space: 31.25 and
		// 121.5 become "31.25,121.5".
		assertEquals("setGps(31.25,121.5)", lastCall());

		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// With GPS on, openGPSSettings returns true and starts nothing. With GPS off, it returns
		// false and opens the location source settings screen.
		assertTrue(JniTestHelper.openGPSSettings());
		assertNull(shadowOf(tank).getNextStartedActivity());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		assertFalse(JniTestHelper.openGPSSettings());
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(tank).getNextStartedActivity().getAction());
	}
}
