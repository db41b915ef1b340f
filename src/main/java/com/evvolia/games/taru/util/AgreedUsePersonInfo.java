package com.evvolia.games.taru.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.evvolia.games.taru.R;

import java.io.File;
import java.io.FileOutputStream;

/** 개인정보사용동의 (1회만 동의하면 자동으로 통과되도록) */
public class AgreedUsePersonInfo {
	/**
	 * The app counts as agreed only while this file exists under the app's private files
	 * directory. Its content is never read.
	 */
	private static final String AGREED_FILE = "agreed_use.dat";				// 동의파일 (이파일이 존재하면 동의상태)
	
	private Activity mAct	= null;
	private AgreedCallback mAgreedCallback	= null;							// 동의/비동의 콜백
	private AlertDialog mDlgAgree			= null;							// 팝업동의
	
	/**
	 * 컨스트럭터
	 * @param act		엑티비티
	 */
	public AgreedUsePersonInfo(Activity act) {
		mAct = act;
	}
	
	/**
	 * 개인정보사용동의 팝업오픈 (기동의 상태라면 팝업을 띄우지 않고 콜백 호출)
	 * @param		callbak			동의/비동의 리스너
	 * @return		Boolean			true 이면 동의창표시, false 면 기동의됨 표시되지 않음
	 */
	public boolean openAgreedDialog(AgreedCallback callbak) {
		// 기동의 검사
		if (checkAgreed(mAct)) {
			// The consent is already stored, so the callback fires at once with true and no dialog
			// is built.
			if (callbak != null) callbak.callbackAgreed(true);
			return false;
		}
		// 동의창 오픈
		else {
			// Stored before the dialog is shown, so setAgreed and setNotAgreed report to the
			// callback passed in this call.
			mAgreedCallback	= callbak;
            AlertDialog.Builder abuilder = new AlertDialog.Builder(mAct);
            abuilder.setIcon(android.R.drawable.ic_dialog_alert);
            abuilder.setTitle(R.string.agree_title);
            LayoutInflater minflator = LayoutInflater.from(mAct);
            View view = minflator.inflate(R.layout.agreed_use, null);
            abuilder.setView(view);
            abuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                 	setAgreed();
                }
            });
            abuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                 	setNotAgreed();
                }
            });
            // Returning true consumes the key. Search and menu are swallowed so they do nothing
            // while the dialog is up. Any other key goes to the default handling.
            abuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					boolean bresult = true;
					switch (keyCode) {
					case KeyEvent.KEYCODE_SEARCH:
					case KeyEvent.KEYCODE_MENU:
						break;
					case KeyEvent.KEYCODE_BACK:	// back키는 비동의로 처리
						// dismiss() does not run the OnCancelListener, so setNotAgreed runs once
						// here rather than twice.
						if (mDlgAgree != null) mDlgAgree.dismiss();
						setNotAgreed();
						break;
					default:
						bresult = false;
						break;
					}
					return bresult;
				}
			});
            // Kept in a field so the back-key handler can dismiss this exact dialog.
            mDlgAgree = abuilder.create();
            mDlgAgree.show();
		}
		return true;
	}
	
	/**
	 * 개인정보사용동의 팝업오픈 - 클라스함수 (기동의 상태라면 팝업을 띄우지 않고 콜백 호출)
	 * @param act		엑티비티
	 * @param		callbak			동의/비동의 리스너
	 * @return		Boolean			true 이면 동의창표시, false 면 기동의됨 표시되지 않음
	 */
	public static boolean openAgreedDialog(Activity act, AgreedCallback callbak) {
		// Each call makes a new instance, so no dialog state is shared between calls.
		AgreedUsePersonInfo agree = new AgreedUsePersonInfo(act);
		return agree.openAgreedDialog(callbak);
	}

	/**
	 * 동의 콜백리스터 설정
	 * @param callback	콜백함수
	 */
	public void setAgreedCallback(AgreedCallback callback) {
		mAgreedCallback	= callback;
	}

	/**
	 * 동의상태로 설정
	 */
	private void setAgreed() {
		// 기동의파일 없으면
		File file = mAct.getFileStreamPath(AGREED_FILE);
		// The callback fires only when the file is created here. If the file already exists,
		// nothing is reported. A failed write is only logged, and true is still reported.
		if ((file == null) || !file.isFile()) {
			// 동의파일 생성
			FileOutputStream fOut = null;
			try {
				fOut = mAct.openFileOutput(AGREED_FILE, Activity.MODE_PRIVATE);
				fOut.write(1);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fOut != null) try { fOut.close(); } catch(Exception e) {}
			}
			
			// 콜백 호출
			if (mAgreedCallback != null) mAgreedCallback.callbackAgreed(true);
		}
	}

	/**
	 * 비동의 상태로 설정
	 */
	private void setNotAgreed() {
		// With no callback, refusing consent ends the activity.
		if (mAgreedCallback != null) mAgreedCallback.callbackAgreed(false);
		else mAct.finish(); // 콜백이 없으면 엑티비티 끝냄
	}
	
	/**
	 * 개인정보사용동의 확인 (파일 확인)
	 * @return boolean	false:기동의 아님, true:동의상태
	 */
	public static boolean checkAgreed(Activity act) {
		File file = act.getFileStreamPath(AGREED_FILE);
		return ((file != null) && file.isFile()) ? true : false;
	}
	
	/** 콜백함수 */
	public interface AgreedCallback {
		public void callbackAgreed(boolean agreed);	// 콜백 동의/비동의 false:비동의, true:동의
	}
}
