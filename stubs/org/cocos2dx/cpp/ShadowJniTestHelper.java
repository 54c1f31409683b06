/*
 * Stand-in for the game's native libraries (cocos2dcpp, megjb), which are not rebuilt: a Robolectric
 * shadow that implements each native method of JniTestHelper by recording the call and its
 * arguments, in order, in calls.
 */
package org.cocos2dx.cpp;

import com.obdato.jni.JniTestHelper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The real methods pass their arguments to the game's native code; here each one only appends a
 * line to calls and returns. calls is static and never cleared here, so it keeps growing across
 * tests unless a test clears it.
 */
@Implements(JniTestHelper.class)
public class ShadowJniTestHelper {

	/** Each native call as name(arg, arg). */
	public static final List<String> calls = new ArrayList<String>();

	private static void record(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i > 0 ? ", " : "").append(args[i]);
		}
		calls.add(call.append(')').toString());
	}

	@Implementation
	public static void setVersionCode(String pVersion, int pVersionCode) {
		record("setVersionCode", pVersion, pVersionCode);
	}

	@Implementation
	public static void exitApp() {
		record("exitApp");
	}

	@Implementation
	public static void setIsAotuPacks(int id) {
		record("setIsAotuPacks", id);
	}

	@Implementation
	public static void SetSimCardType(int cardType) {
		record("SetSimCardType", cardType);
	}

	@Implementation
	public static void setIsXsPacks(int id) {
		record("setIsXsPacks", id);
	}

	@Implementation
	public static void setContactWay(String number) {
		record("setContactWay", number);
	}

	@Implementation
	public static void setGps(String gpsID) {
		record("setGps", gpsID);
	}

	@Implementation
	public static void setImeiName(String imeiName) {
		record("setImeiName", imeiName);
	}

	@Implementation
	public static void setSmsClearLV(int pId, int pLevel) {
		record("setSmsClearLV", pId, pLevel);
	}

	@Implementation
	public static void setIsHasGameBBS(int state) {
		record("setIsHasGameBBS", state);
	}

	@Implementation
	public static void setIsHasMoreGame(int state) {
		record("setIsHasMoreGame", state);
	}

	@Implementation
	public static void setGameName(String gameName) {
		record("setGameName", gameName);
	}

	@Implementation
	public static void setNowDate(int pYear, int pMonth, int pDay) {
		record("setNowDate", pYear, pMonth, pDay);
	}

	@Implementation
	public static void closeSound() {
		record("closeSound");
	}

	@Implementation
	public static void setHasRegPoint(int hasRegPoint) {
		record("setHasRegPoint", hasRegPoint);
	}

	@Implementation
	public static void setisHasSmsUi(int isShow) {
		record("setisHasSmsUi", isShow);
	}

	@Implementation
	public static void smsSuccessed() {
		record("smsSuccessed");
	}

	@Implementation
	public static void smsFail() {
		record("smsFail");
	}

	@Implementation
	public static void smsCancel() {
		record("smsCancel");
	}
}
