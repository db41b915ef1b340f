/*
 * Checks a license asynchronously by binding to a remote ARM service and calling executeArm with
 * the stored ID once the connection arrives. checkLicense returns true only when bindService
 * accepts the bind. The real outcome comes later in onServiceConnected, which runs the Runnable on
 * result 1 and shows a dialog otherwise. The activity, ID and Runnable are kept in fields because
 * the callback reads them after checkLicense has returned. After a result or a failed call,
 * releaseService unbinds and clears armCon so that a later check can bind again.
 */
package com.evvolia.games.taru.arm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lgt.arm.ArmInterface;

public class ArmCheckLG {

	private ArmInterfaceConnection armCon;
	private ArmInterface armInterface;
	private boolean bInterface;
	private boolean bConnect;

	private Activity mActivity;
	private String mArmID;
	private Runnable mRunnable;
    private String resMsg;
	
	public ArmCheckLG() {
	}

	public boolean checkLicense(Activity act, String ID, Runnable runnable) {
		
		mActivity = act;
		mArmID = ID;
		mRunnable = runnable;

		
		return runService();
		 
	}

	/**
	 * METHOD : runService <br>
	 * ARM Service를 연결 시도 하는 함수 <br>
	 */
	private boolean runService() {
		try {
		    bInterface = true;
		    
		    // When armCon is already set, no new bind is attempted, and the code falls through to
		    // the dialog with whatever resMsg currently holds.
		    if(armCon == null) {
        		armCon = new ArmInterfaceConnection();
    			if (!mActivity.bindService(new Intent(ArmInterface.class.getName()), armCon, Context.BIND_AUTO_CREATE)) {
    				resMsg = "연동 프로그램이 설치되어 있지 않습니다.\nOZ스토어의 업데이트 메뉴에서 ARM Service를 다시 설치해 주세요";
    			} else {
    				return true;
    			}
		    }
		} catch (Exception e) {
			e.printStackTrace();
			// Unbinding here resets armCon, so the next runService attempts a fresh bind instead
			// of skipping it.
			releaseService();
			resMsg = "연동 프로그램이 설치되어 있지 않습니다.\nOZ스토어의 업데이트 메뉴에서 ARM Service를 다시 설치해 주세요";
		}
		
		onMessage(resMsg);
		return false;
	}

	/**
	 * METHOD : releaseService <br>
	 * ARM Service의 리소스를 해지(destory) 시키는 함수 <br>
	 */
	private void releaseService() {
		if (armCon != null) {
			mActivity.unbindService(armCon);
			armCon = null;
			bConnect = false;
		}
		bInterface = false;

	}

	private void onMessage(String msg) {
		ArmDialog.showDialog(mActivity, "LGU 인증", msg);
	}

	/**
	 * 
	 * CLASS : ArmInterfaceConnection <br>
	 * Service의 리턴 및 콜백을 구현하는 class <br>
	 */
	class ArmInterfaceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder boundService) {
			// An interface left over from an earlier connection is reused. onServiceDisconnected
			// sets it back to null so the next connection wraps the new binder.
			if (armInterface == null) {
				armInterface = ArmInterface.Stub.asInterface(boundService);
			}
			bConnect = true;
			try {
				int res = armInterface.executeArm(mArmID);
				onArmResult(res);
			} catch (Exception e) {
				e.printStackTrace();
				// Releasing before the message ensures a failed executeArm call does not leave the
				// service bound.
				releaseService();
				resMsg = "사용권한을 확인할 수 없습니다.\n휴대폰의 컨텐츠관리자->어플리케이션 메뉴에서 com.lgt.arm을 다시 설치해 주세요";
				onMessage(resMsg);
				return;
			} 
			// 호출후 결과를 받으면 서비스를 해지 시킴
			releaseService(); 


		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// 연결 해제시 ArmInterface를 NULL 셋팅
			bConnect = false;
			armInterface = null;
		}

		/**
		 * METHOD : onArmResult <br>
		 * Arm인증후 결과를 처리하는 함수 <br>
		 * 
		 * @param res
		 *            전달받은 결과값 <Br>
		 *            정의된 값 이외의 결과를 받았을 경우 기본 실패 메세지만 전달함 <br>
		 */
		public void onArmResult(int res) {
			switch (res) {

			case 1:
				//구매이력과 Arm인증이 성공한 경우
				if(mRunnable != null){
					mRunnable.run();
				}
				return ;

			// Each failure code has its high bit set, so as an int it is negative. Every listed
			// code shows a message ending with the code's low digits, for example (4) here.
			case (int) 0xf0000004:
				resMsg = " 사용권한을 확인할 수 없습니다.\n휴대폰의 컨텐츠관리자->어플리케이션\t메뉴에서 com.lgt.arm을 다시 설치해 주세요(4)";
				break;

			case (int) 0xf0000008:
				resMsg = "사용권한이 확인되지 않았습니다.\n다시 시도해 주세요.(8)";
				break;

			case (int) 0xf0000009:
				resMsg = "구매이력이 확인되지 않았습니다.\n고객센터(019114)로 문의하세요(9)";
				break;

			case (int) 0xf000000a:
				resMsg = "OZ 스토어 사용권한이 등록되지 않았습니다.\n가입 후 이용해주세요(A)";
				break;

			case (int) 0xf000000c:
				resMsg = " 사용권한 확인 시간을 초과하였습니다.\n다시 시도해주세요(C)";
				break;

			case (int) 0xf000000d:
				resMsg = "어플리케이션의 사용권한이 등록되지 않았습니다.\n고객센터(019114)로 문의하세요(D)";
				break;

			case (int) 0xf000000e:
				resMsg = "사용권한을 확인할 수 없습니다.\n다시 시도해 주세요 (E)";
				break;

			case (int) 0xf0000011:
				resMsg = "단말의 사용권한을 확인할 수 없습니다.(11)";
				break;

			case (int) 0xf0000012:
				resMsg = "어플리케이션의 사용권한을 확인할 수 없습니다.\n고객센터(019114)로 문의하세요(12)";
				break;

			case (int) 0xf0000013:
				resMsg = "서비스 연결이 어렵습니다.\n네트워크 설정을 WiFi 또는 3G로 설정하시고 잠시 후 다시 시도해주세요(13)";
				break;
			case (int) 0xf0000014:
				resMsg = "사용권한을 확인할 수 없습니다.\n휴대폰의 컨텐츠관리자->어플리케이션 메뉴에서 com.lgt.arm을 다시 설치해 주세요(14)";
				break;

			// Any value not listed, including 0, gets the generic retry message. Only 1 counts as
			// success.
			default:
				resMsg = "예상치 못한 오류입니다.\n다시 시도해 주세요.";
				break;
			}
			onMessage(resMsg);
		}
	}
}
