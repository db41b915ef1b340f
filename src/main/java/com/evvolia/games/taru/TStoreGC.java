/*
 * Wraps the GameCenter library for the game's main activity. The constructor initializes the
 * library, registers its login-info and upgrade receivers, and at once requests authentication.
 * Later requests for achievements, leaderboard points and save upload or download run only while
 * the library reports a logged-in user. Their results all come back through onResponseData, since
 * this object is passed as the ClientReceiver. A successful auth shows a greeting dialog, raises
 * the static attendance count and posts it to the leaderboard; a failed one shows a login prompt,
 * and a shared Timer closes whichever dialog is open after three seconds.
 */
package com.evvolia.games.taru;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.telecom.TelecomUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.skt.gamecenter.GameCenter;
import com.skt.gamecenter.LoginInfoReceiver;
import com.skt.gamecenter.UpgradeGameCenterReceiver;
import com.skt.gamecenter.common.AchievementManager;
import com.skt.gamecenter.common.GameManager;
import com.skt.gamecenter.common.LeaderBoardManager;
import com.skt.gamecenter.common.LoginManager;
import com.skt.gamecenter.dataset.CurrentUser;
import com.skt.gamecenter.dataset.ResponseValueData;
import com.skt.gamecenter.io.FileManager;
import com.skt.gamecenter.net.ClientReceiver;
import com.skt.gamecenter.net.DownloadReceiver;

import java.util.Timer;
import java.util.TimerTask;

/** 
 * Tstore Game Center
 */
public class TStoreGC implements ClientReceiver, DownloadReceiver {
	
	private static String GAME_NAME = null;
	/**
	 * Passed to initialize, to both receivers and to every manager request below.
	 */
	private static String GCID = "GC00000232";
	/**
	 * Besides selecting the server in initialize, a value of 1 is what enables the toasts in
	 * showToastDev and the logging in logD.
	 */
	private static int serverID = (GameUtil.IS_STORE) ? 2 : 1;	//true=CommercialMode,false=DeveloperMode
	
	/**
	 * The attendance count is static, so it survives new instances. It is raised after each
	 * successful auth and saved with the options (OptionDatas), which load it back at start.
	 */
	public static int mAttendance = 0;
	private Activity mMainActivity = null;
	private GreetingDialog mGreetingDlg = null;
	private LoginDialog mLoginDlg = null;
	/**
	 * Only the timer of the most recently opened popup is held, and stopDestoryPopupTimer cancels
	 * just that one.
	 */
	private Timer mTimer = null;
	
	public LoginInfoReceiver mLoginInfoReceiver = null;
	public UpgradeGameCenterReceiver mGameCenterDoingUpgradeReceiver = null;
	
	/**
	 * The app name is read before initGC because startGC and the login prompt pass GAME_NAME to
	 * invokeGameCenter; being static, it is set by whichever instance was constructed last.
	 */
	public TStoreGC(Activity am){
		mMainActivity = am;
		GAME_NAME = mMainActivity.getString(R.string.app_name);
		initGC();
	}
	
	public static boolean isSKT(){
		return TelecomUtil.isSK();
	}
	
	/**
	 * initialize runs before the receivers are registered and auth is requested. initializePopup
	 * then clears any leftover timer or greeting before an auth result can open a new dialog.
	 */
	private void initGC(){
        GameCenter.initialize(mMainActivity, GCID, serverID);
        
		// GameCenter LoginInfoReceiver 생성, 등록  
		mLoginInfoReceiver = new LoginInfoReceiver(mMainActivity, GCID);
        if (mLoginInfoReceiver != null) {
        	mLoginInfoReceiver.registerReceiver();
		}
        
		// GameCenterDoingUpgradeReceiver 생성, 등록
        mGameCenterDoingUpgradeReceiver = new UpgradeGameCenterReceiver(mMainActivity, GCID);      
		
        if(mGameCenterDoingUpgradeReceiver != null){
        	mGameCenterDoingUpgradeReceiver.registerReceiver();
		}
        
        // popup init
        initializePopup();        
        
        // 자동로그인 : 아이디, 비밀번호 저장
        requestTstoreAuth();
	}
	
    /**
     * A device user is authenticated without credentials. Otherwise the stored auto-login id and
     * password are used only when both are non-empty; for example, id "abc" with an empty password
     * falls back to the credential-less call. Each outcome is delivered to onResponseData.
     */
    private void requestTstoreAuth() {
        LoginManager mgr = new LoginManager();

        try{
          // 인증 요청
		  if (GameCenter.isSKTUser()){
			// SKT 단말인 겨우 Tstore 인증
			mgr.TstoreAuth(TStoreGC.this, GCID);
		  } else {
			  // SKT 단말이 아니지만 자동로그인 ID, PW 존재한다면 Login 시도
			  String id = GameCenter.getAutoLoginId();
			  String pw = GameCenter.getAutoLoginPwd();
			  if((id != null && (id.length() > 0)) && (pw != null && (pw.length() > 0))){
				  mgr.TstoreAuth(TStoreGC.this, GCID, id, pw);
			  } else {
				  // 자동로그인 ID, PW가 존재하지 않는다면
				  // 비인증 상태로 Tstore 인증 요청
				  mgr.TstoreAuth(TStoreGC.this, GCID);  
			  }
		  }
        } catch (com.skt.gamecenter.exception.IllegalArgumentException e) {
          e.printStackTrace();
        }
    }
    
    /**
     * Unregisters the two receivers registered in initGC, then cancels the timer and closes the
     * greeting; an open login prompt is left to its own timer.
     */
    public void destoryGC(){
    	// GameCenter 서비스 완전히 중지 시
 		mLoginInfoReceiver.unRegisterReceiver();                    
 		mGameCenterDoingUpgradeReceiver.unRegisterReceiver();
 		
 		initializePopup();
    }
	
	/**
	 * Both values are trimmed first, so input of "  " becomes "" and returns without sending any
	 * request.
	 */
	public void loginGC(String loginId, String loginPw){
		String id = loginId.trim();
		String pw = loginPw.trim();
	
		if((id == null || (id.length() <= 0)) || (pw == null || (pw.length() <= 0))){
			return;
		}
			
		try {
			LoginManager mgr = new LoginManager();
	
			mgr.TstoreAuth(TStoreGC.this, GCID, id, pw);
		} catch (com.skt.gamecenter.exception.IllegalArgumentException e) {
			logD("IllegalArgumentException=" + e);
		}
	}
	
	/**
	 * Only two results of invokeGameCenter get a dialog: 1 (not installed) offers the download,
	 * and 3 (upgrading) shows a notice. Any other value does nothing here.
	 */
	public void startGC(){
		// Open GameCenter
		int result = GameCenter.invokeGameCenter(mMainActivity, GAME_NAME);
		if (result == 1) {
			logD("GameCenter not installed");
			AlertDialog dialog = new AlertDialog.Builder(mMainActivity)
				.setTitle("指南")
				.setMessage("没有游戏中心。要下载吗？")
				.setPositiveButton("是的", mDownloandGameCenterListener)
				.setNegativeButton("不是", null)
				.create();
			dialog.show();
		} else if (result == 3) {
				logD("GameCenter is upgrading");
			AlertDialog dialog = new AlertDialog.Builder(mMainActivity)
				.setTitle("指南")
				.setMessage("正在更新游戏中心。请稍后再试。")
				.create();
		dialog.show();
		}
	}
    
    /**
     * The value is sent as its decimal string, so 5 becomes "5". When no user is logged in,
     * nothing is sent and nothing is reported.
     */
    public void regAchieveGC(String achievementId, int value){
    	if (GameCenter.isUserLogin()){
    		String achievementPoint = String.valueOf(value);
    		
    		AchievementManager mgr = new AchievementManager();
    		try {
				mgr.setAchivement(TStoreGC.this, GCID, achievementId, achievementPoint);
			} catch (com.skt.gamecenter.exception.IllegalArgumentException e) {
				logD("IllegalArgumentException=" + e);
			}
    	}
    }
    
    /**
     * Always posts to the "attendrank" board, with the raw number as the score and the number plus
     * unit for display; 7 with " 次" gives "7 次".
     */
    public void regRankingGC(int value, String unit){    	
    	if (GameCenter.isUserLogin()){
    		String leaderboardId = "attendrank";
    		String point = String.valueOf(value);// 점수
    		String displayPoint = point + unit;// 화면에 표시될 점수
    		
    		LeaderBoardManager mgr = new LeaderBoardManager();
    		try {
				mgr.setPoint(TStoreGC.this, GCID, leaderboardId, point, displayPoint);
			} catch (com.skt.gamecenter.exception.IllegalArgumentException e) {
				logD("IllegalArgumentException=" + e);
			}
    	}
    }
    
    /**
     * A null array or a logged-out user means no upload and no callback.
     */
    public void uploadSaveDataGC(byte[] datas){
    	if (GameCenter.isUserLogin() && datas!=null){
    		GameManager mgr = new GameManager();
    		try {
				mgr.uploadSavefile(TStoreGC.this, GCID, datas);
			} catch (com.skt.gamecenter.exception.IllegalArgumentException e) {
				logD("IllegalArgumentException=" + e);
			}
    	}
    }
    
    public void downloadSaveDataGC(){
    	if (GameCenter.isUserLogin()){
    		GameManager mgr = new GameManager();
    		try {
				mgr.downloadSavefile(TStoreGC.this, GCID);
			} catch (com.skt.gamecenter.exception.IllegalArgumentException e) {
				logD("IllegalArgumentException=" + e);
			}
    	} 
    }

	/**
	 * Receives the bytes fetched by the FileManager download started in the index 42 branch of
	 * onResponseData. They are only decoded with the platform charset and logged, not stored or
	 * returned.
	 */
	@Override
	public void onDownloadFinish(byte response[], String resultCode, String resultMsg) {
		// 세이브 데이터 파일 다운로드 결과 알림 listener
		logD("onDownloadFinish");
		if (response != null) {
			String saveStr = new String(response);
			logD("save data string :" + saveStr);
		}
	}

	@Override
	public void onResponseData(int index, String resultCode, String resultMsg, ResponseValueData resp) {
		// 인증요청 결과 / 성취도 결과 / 세이브데이터 업로드 / 세이브데이터 다운로드 요청에 따른 결과 알림 listener
		if(index == 48){
			// In this branch, success greets the user, raises mAttendance and posts it; for
			// example, a count of 3 becomes 4 and is posted as "4 次". It then sends handler
			// message 16, while failure opens the login prompt instead.
			if(resultCode.equals("0000")) {
				showToastDev("认证成功");
				
				// 환영 팝업 표시
				createGreetingPopup();
				
				// 출석 + 1
				++mAttendance;
				// 출석 경신
				regRankingGC(mAttendance, " 次");
				
				// 앱의 버닝 체크 요청
				BaseManager.setHandlerMessage(16);
			} else {
				showToastDev("认证失败");
				
				createLoginQuestionPopup();
			}
		} else if (index == 40){
			if(resultCode.equals("0000")) {
				// This success toast uses showToast, so unlike the other branches it appears in
				// store builds too.
				showToast("连接成功 : " + mAttendance + "次报到");
			} else {
				showToastDev("连接失败");
			}				
		} else if (index == 36) {
			if(resultCode.equals("0000")) {
				showToastDev("连接成功 : " + mAttendance + "次报到");
			} else {
				showToastDev("成就失败");
			}
		} else if(index == 41){
            if(resultCode.equals("0000")) {
            	showToastDev("保存文件成功");
        	} else {
        		showToastDev("保存文件失败");
        	}
		} else if(index == 42) {
			if(resultCode.equals("0000")) {
				// The URL from the response is handed to FileManager with this object as
				// DownloadReceiver, so the file bytes arrive in onDownloadFinish.
				String saveFileUrl = resp.getSaveUrl();
				showToastDev("[save file url] : " + saveFileUrl);
				
				FileManager mgr = new FileManager();
				mgr.getDownLoadFile(this, saveFileUrl);
			} else {
				showToastDev("读取文件失败");
			}
		}
	}

	private class GreetingDialog extends Dialog{
		public GreetingDialog(Context context) {			
			super(context);

			requestWindowFeature(Window.FEATURE_NO_TITLE);// 없어야 setContentView로 설정한 레이아웃의 배경색도 적용됨
			// Clearing the decor background and setting TOP gravity shows the layout as a bare
			// banner at the top of the screen.
			getWindow().getDecorView().setBackgroundDrawable(null);
			getWindow().setGravity(Gravity.TOP);
			
			View view = View.inflate(mMainActivity, R.layout.greeting, null);
			setContentView(view);
			
			TextView nickTxt = (TextView)view.findViewById(R.id.greeting_textView1);
			// The nickname is read from CurrentUser when the dialog is built, right after a
			// successful auth.
			String nickNameStr = CurrentUser.nickName;
			nickNameStr += "先生/小姐,";
			nickTxt.setText(nickNameStr);
		}
	}
	
	/**
	 * Tapping the question text runs mLoginOkListener and the cancel button runs
	 * mLoginCancelListener; if neither is tapped, StopTask closes the dialog after three seconds.
	 */
	private class LoginDialog extends Dialog{
		public LoginDialog(Context context) {
			super(context);
			logD("[LoginDialog]");
			
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().getDecorView().setBackgroundDrawable(null);
			getWindow().setGravity(Gravity.TOP);
		
			View view = View.inflate(mMainActivity, R.layout.login, null);
			setContentView(view);
			
			TextView loginArea = (TextView)view.findViewById(R.id.gtxt_question_login);
			loginArea.setOnClickListener(mLoginOkListener);
			
			Button btnCancel = (Button)view.findViewById(R.id.btn_login_cancel);
			btnCancel.setOnClickListener(mLoginCancelListener);
		}
	}
		
	private void createGreetingPopup(){
		logD("[createGreetingPopup]");
		
		mGreetingDlg = new GreetingDialog(mMainActivity);
		mGreetingDlg.show();
		// 3 sec for destory them
		startDestoryPopupTimer();
	}
	
	private void closeGreetingPopup(){
		logD("[closeGreetingPopup]");
		if (mGreetingDlg != null) {
			mGreetingDlg.dismiss();
			mGreetingDlg = null;
		}
	}
	
	private void createLoginQuestionPopup(){
		logD("[createLoginQuestionPopup]");
		
		mLoginDlg = new LoginDialog(mMainActivity);
		mLoginDlg.show();
		// 3 sec for destory them
		startDestoryPopupTimer();
	}
	
	private void closeLoginPopup(){
		logD("[closeLoginPopup]");
		if (mLoginDlg != null) {
			mLoginDlg.dismiss();
			mLoginDlg = null;
		}
	}
	
    private void startDestoryPopupTimer() {
		logD("[startDestoryPopupTimer]");
		// A fresh Timer is created on each call, and StopTask runs once after 3000 ms.
		mTimer = new Timer();
		StopTask st = new StopTask();
		mTimer.schedule(st, 3000);
	}
	
	private void stopDestoryPopupTimer(){
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	private void initializePopup(){
		// popup
		stopDestoryPopupTimer();
		
		// greeting popup
		closeGreetingPopup();
	}
    
	class StopTask extends TimerTask {
		/**
		 * Dismisses whichever dialog is still open and clears its field, so later close calls find
		 * null and do nothing.
		 */
		public void run() {
			logD("[StopTask] run");
			if (mGreetingDlg != null) {
				mGreetingDlg.dismiss();
				mGreetingDlg = null;
			}

			if (mLoginDlg != null) {
				mLoginDlg.dismiss();
				mLoginDlg = null;
			}
		}
	}
	
	private AlertDialog.OnClickListener mDownloandGameCenterListener = new AlertDialog.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// A result of 2 opens a second dialog whose positive button starts the store download;
			// any other value goes straight to the game center download.
			int result = GameCenter.checkInstalledTstore();
	    	if(result == 2){
	    		AlertDialog dlg = new AlertDialog.Builder(mMainActivity)
				.setTitle("指南")
				.setMessage("没有Tstore.要下载吗？")
				.setPositiveButton("是的", mDownloandTstoreListener)
				.setNegativeButton("不是", null)
				.create();
	    		dlg.show();
	    	} else {
	    		GameCenter.invokeGameCenterDownload();
	    	}
		}
	};
	
	// tstore 다운로드
	private AlertDialog.OnClickListener mDownloandTstoreListener = new AlertDialog.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			GameCenter.invokeTstoreDownload(mMainActivity);
		}
	};
	
	private View.OnClickListener mLoginCancelListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			stopDestoryPopupTimer();
			closeLoginPopup();
		}
	};
	
	private View.OnClickListener mLoginOkListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			logD("[mLoginOkListener]");
			// Closes the prompt and cancels its timer before opening the game center. Only result
			// 1 gets a download offer here, unlike startGC, which also handles 3.
			stopDestoryPopupTimer();
			closeLoginPopup();
			
			// 로그인 페이지 호출
			int result = GameCenter.invokeGameCenter(mMainActivity, GAME_NAME);
			if (result == 1) {
				logD("GameCenter not installed");
				
				AlertDialog dialog = new AlertDialog.Builder(mMainActivity)
					.setTitle("指南")
					.setMessage("没有游戏中心。要下载吗?")
					.setPositiveButton("是的", mDownloandGameCenterListener)
					.setNegativeButton("不是", null)
					.create();
				dialog.show();
			}
		}
	};
	
	//개발자모드에서만 toast로 알려줌
	private void showToastDev(String msg){
		// True only for non-store builds, since serverID is 1 exactly when GameUtil.IS_STORE is
		// false.
		if(serverID == 1){
			showToast(msg);
		}
	}
	
	private void showToast(String msg){
		Toast.makeText(mMainActivity, msg, Toast.LENGTH_SHORT).show();
	}
	
	private void logD(String srtLog){
		// Logs under the "Debug" tag, gated the same way as showToastDev.
		if(serverID == 1){
			Log.d("Debug", srtLog);
		}
	}
}
