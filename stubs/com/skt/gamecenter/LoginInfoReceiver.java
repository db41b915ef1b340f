// Stand-in for the T store Game Center SDK's LoginInfoReceiver (com.skt.gamecenter, not on Maven
// Central): no Game Center app sends login news here, so there is nothing to receive.
package com.skt.gamecenter;

import android.app.Activity;

public class LoginInfoReceiver {
	public LoginInfoReceiver(Activity activity, String gcid) {
	}

	public void registerReceiver() {
	}

	public void unRegisterReceiver() {
	}
}
