// Stand-in for the T store Game Center SDK's GameCenter (com.skt.gamecenter, not on Maven Central):
// a sign-in service that signs nobody in; neither the Game Center app nor T store is installed here.
package com.skt.gamecenter;

import android.app.Activity;

public class GameCenter {
	public static void initialize(Activity activity, String gcid, int server) {
	}

	public static boolean isSKTUser() {
		return false;
	}

	public static String getAutoLoginId() {
		return null;
	}

	public static String getAutoLoginPwd() {
		return null;
	}

	public static boolean isUserLogin() {
		return false;
	}

	public static int invokeGameCenter(Activity activity, String gameName) {
		return 1;	// the Game Center app is not installed
	}

	public static int checkInstalledTstore() {
		return 2;	// T store is not installed
	}

	public static void invokeGameCenterDownload() {
	}

	public static void invokeTstoreDownload(Activity activity) {
	}
}
