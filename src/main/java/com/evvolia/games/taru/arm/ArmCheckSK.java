/*
 * Starts a license check through ArmManager and receives the outcome in onArmResult, which the
 * manager calls back on this listener. checkLicense returns false in every path, so the caller
 * learns of success only when the Runnable runs.
 */
package com.evvolia.games.taru.arm;

import android.app.Activity;

import com.skt.arm.ArmListener;
import com.skt.arm.ArmManager;

public class ArmCheckSK implements ArmListener {
	private Activity mAct;
	private ArmManager arm;
	private String mAID;
    private Runnable mRunnable;
	private String resMsg;

	public boolean checkLicense(Activity act, String AID, Runnable runnable) {

		mAct = act;
		mAID = AID;
		mRunnable = runnable;
		try {
			if (arm == null) {
				arm = new ArmManager(mAct);
			}
			arm.setArmListener(this);
			arm.ARM_Plugin_ExecuteARM(AID);
		} catch (Exception e) {
			e.printStackTrace();
			resMsg = "서비스 실행 실패";
			showDialog();
		}
		
		return false;
	}

	private void showDialog() {
	    ArmDialog.mArm = 0;      
		ArmDialog.showDialog(mAct, "SKT 인증", resMsg);
	}

	@Override
	public void onArmResult() {
		// State 1 runs the Runnable. States 3 and 20 show the manager's own sResMsg. Any other
		// state does nothing.
		switch (arm.nNetState) {
		case 1:
			if(mRunnable != null){
				mRunnable.run();
			}
			break;
		case 3:
		case 20:
			resMsg = arm.sResMsg;
			showDialog();
			break;

		}

	}

}
