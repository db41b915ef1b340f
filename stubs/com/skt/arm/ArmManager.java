/*
 * Stand-in for the SK T store licence (ARM) SDK, com.skt.arm.ArmManager (not on Maven Central).
 * Only the members arm/ArmCheckSK uses. The T store licence server is not on this machine: this
 * stand-in always refuses, whatever the AID, so the check's failure path runs.
 */
package com.skt.arm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ArmManager {
	/** State of the last check: 3 = the licence server refused. */
	public int nNetState;
	/** The licence server's message for the last check. */
	public String sResMsg;

	private ArmListener mListener;

	public ArmManager(Activity act) {
	}

	public void setArmListener(ArmListener listener) {
		mListener = listener;
	}

	/** Asks the licence server about AID; the answer, always a refusal, arrives later on the main thread. */
	public void ARM_Plugin_ExecuteARM(String AID) {
		nNetState = 3;
		sResMsg = "구매 내역이 확인되지 않았습니다.";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onArmResult();
				}
			}
		});
	}
}
