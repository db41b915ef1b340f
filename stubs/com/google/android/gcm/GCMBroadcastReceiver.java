// Stand-in for the GCM client library's GCMBroadcastReceiver (com.google.android.gcm, not on Maven Central):
// hands REGISTRATION and RECEIVE broadcasts to the app's <package>.GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// No wake lock is taken, unlike the library's receiver.
		context.startService(new Intent(intent).setClassName(context, context.getPackageName() + ".GCMIntentService"));
	}
}
