/*
 * Runs a synchronous license check through ProtectionService and turns its integer result into
 * either a run of the caller's Runnable and true, or an error dialog and false. verifyApp folds
 * any thrown Exception or Throwable into -5.
 */
package com.evvolia.games.taru.arm;

import android.app.Activity;
import android.content.Context;

import com.kt.olleh.potection.ProtectionService;

public class ArmCheckKT {

	public static boolean checkLicense(Activity act, Runnable runnable) {
		int res = verifyApp(act);
		String strMsg = null;
		// Only 0 counts as success. Codes -1 to -4 get their own messages, and anything else,
		// including the -5 from verifyApp, gets the generic one.
		switch (res) {
		case 0 :
			if (runnable != null) {
				runnable.run();
			}
			return true;
		case -4 :
			strMsg = "초기화가 정상적으로 이루어지지 않았습니다.\n잠시 후에 다시 시작하여 주십시요.";
			break;
		case -1 :
			strMsg = "인증받지 않은 불법 복제된 프로그램입니다.";
			break;
		case -3 :
			strMsg = "올레 마켓이 설치되지 않았습니다.";
			break;
		case -2 :
			strMsg = "잘못된 Context 입니다.";
			break;
			
		default :
			strMsg = "알 수 없는 오류가 발생하였습니다.";
			break;
		}
		
		ArmDialog.showDialog(act, "KT 인증", strMsg);
		return false;
	}
	/**
	 * METHOD : verifyApp <br>
	 * 인증 중 예외가 발생하면 -5를 반환
	 * 
	 * @param context
	 * @return
	 */
	private static int verifyApp(Context context) {

		ProtectionService protection = ProtectionService.getProtection();
		int res = 0;
		try{

			res = 	protection.verifyApp(context);
		}catch(Exception e){
			e.printStackTrace();
			res = -5;
		}catch(Throwable e){
			e.printStackTrace();
			res = -5;
		}
		return  res;

	}


}
