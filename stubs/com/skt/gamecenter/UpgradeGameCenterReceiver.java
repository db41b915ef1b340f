// Stand-in for the T store Game Center SDK's UpgradeGameCenterReceiver (com.skt.gamecenter, not on
// Maven Central): no Game Center app upgrades here, so there is nothing to receive.
package com.skt.gamecenter;

import android.app.Activity;

public class UpgradeGameCenterReceiver {
	public UpgradeGameCenterReceiver(Activity activity, String gcid) {
	}

	public void registerReceiver() {
	}

	public void unRegisterReceiver() {
	}
}
