/*
 * A static helper that the licence checks use to show why the app stops; the alert is built and
 * shown in one chain on the caller's Activity.
 */
package com.evvolia.games.taru.arm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** 통신사 인증(ARM) 실패 팝업 */
public class ArmDialog {
	/** ArmCheckSK sets this to 0 before its dialog; nothing reads it. */
	public static int mArm = 0;

	/**
	 * Shows the licence refusal. The dialog cannot be cancelled and its only button finishes the
	 * Activity, so the game does not go past the check.
	 */
	public static void showDialog(final Activity act, String title, String msg) {
		new AlertDialog.Builder(act)
		.setTitle(title)
		.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog is dismissed before finish so that its window does not stay attached
				// to a finishing Activity.
				dialog.dismiss();
				act.finish();
			}
		}).show();
	}
}
