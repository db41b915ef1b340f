/*
 * Runs a save-data transfer against a DSPNet server from an Android activity: either checking for
 * saved files on the server and downloading them (DSP_CHECK), or uploading named local files
 * (DSP_UPLOAD). A static proc call builds a one-shot instance on the UI thread, shows a spinner,
 * then starts run() on a background thread after a one-second timer delay. The worker drives the
 * blocking DSPNet calls and pushes spinner text through a Handler. It waits for the user's dialog
 * answers by polling the shared bCheck and errCode fields. Every ending dismisses the spinner and
 * reports errCode (0 or -1) to the IOnEventListener.
 */
package com.evvolia.games.taru.telecom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.cynetix.DSP.Confirm;
import com.cynetix.DSP.DSPNet;
import com.cynetix.DSP.DeleteConfirm;
import com.cynetix.DSP.DownloadConfirm;
import com.cynetix.DSP.InitConfirm;
import com.cynetix.DSP.SaveFileListQueryConfirm;
import com.cynetix.DSP.ServerInfo;
import com.cynetix.DSP.UploadableQueryConfirm;
import com.evvolia.games.taru.R;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each instance serves exactly one transfer: proc fills its fields, and run() reads and finally
 * clears them, so an instance is never reused.
 */
public class NateDsp implements Runnable {
	
	/**
	 * Selects which branch of run() executes; any other value skips both branches but still
	 * connects to the server.
	 */
	public static final int DSP_CHECK = 0; 
	public static final int DSP_UPLOAD = 1;
	public final static int SKT = 0;
	public final static int KT = 1;
	public final static int LGU = 2;
	
	/**
	 * Log tag used by getPhoneNumber, which writes debug lines only when the test flag is set.
	 */
	public static final String DEBUGTAG = NateDsp.class.getSimpleName();

	static final int TOTAL_LIMIT = 98765432;
	static final int MONTH_LIMIT = 9876543;
	static final int DAY_LIMIT = 1234567;
	
	/**
	 * Non-cancelable spinner shown from proc and dismissed by run() on every ending path, so the
	 * user cannot leave it while the transfer runs.
	 */
	private ProgressDialog dialog;
	
    private String mAPPID;
    private String mUrl;
    private int mPort;
    private String mGameID;
    private boolean mIsTest;
    /**
     * Holds the proc filenames in reverse order; clear() sets it to null, so nothing may read it
     * after clear().
     */
    private ArrayList<String> mFilenames;
    
    private Activity mAct;
    private IOnEventListener mOnEventListener;
    
    /**
     * Replies from the DSPNet calls, kept as fields so the IOException handlers can read the last
     * result code; clear() resets them all to null.
     */
    InitConfirm initCfm = null;
    Confirm cfm = null;
    DownloadConfirm downloadCfm = null;
    SaveFileListQueryConfirm savefilelistCfm = null;
    UploadableQueryConfirm uploadableCfm = null;
    Confirm uploadcfm = null;
    DeleteConfirm deletecfm = null;
    
    /** Error Processing(Exception or Host is not found) */
    String errMsg = "";
    private ServiceConnection serviceConn = null;
    private Handler handler;
    /**
     * Wait flag for the worker thread: it stays true while a UI dialog is open, and a button
     * handler sets it false to release the polling loop in run().
     */
    private boolean bCheck = true;
	private InetAddress serverAddr;
	private boolean bConnected;
	/**
	 * Outcome code: 0 means continue or success, and -1 means declined or failed; run() passes it
	 * to the listener as the first onEvent argument.
	 */
	private int errCode = 0;
	private int errValue = 0;
	
	private int mDspKind = DSP_CHECK;
	
	/** 인터페이스 */
	public interface IOnEventListener {
		/**
		 * 종료시 불려지는 이벤트
		 * @param what
		 * @param amount
		 */
		public void onEvent(int what, int amount);
	}
	
	/**
     * @param kind 실행 종류 (저장데이터 or 데이터올리기)
     * @param pChargeEventListener 종료시 이벤트
     * @param pAct 실행 액티비티
     * @param pAPPID 고유 APP ID
     * @param url  IP주소
     * @param port 포트번호
     * @param bTest 테스트 빌드 여부
     */
	public static void proc(final int kind,
			final IOnEventListener pChargeEventListener, final Activity pAct,
			final String pAPPID, String url, int port, final String pGameID, boolean bTest, String... filenames) {
		
		// The instance is local and reachable only through the handler and timer closures, so each
		// call starts an independent transfer.
		final NateDsp billLog = new NateDsp();
		billLog.mDspKind = kind;
		billLog.mOnEventListener = pChargeEventListener;
		billLog.mAct = pAct;
		billLog.mUrl = url;
		billLog.mPort = port;

		billLog.mAPPID = pAPPID;
		billLog.mGameID = pGameID;
		billLog.mIsTest = bTest;
		billLog.mFilenames = new ArrayList<String>();
		
		// Varargs are stored last-to-first, e.g. ("a","b","c") becomes [c, b, a], which is the
		// order uploads and deletions follow.
		if( filenames != null ){
			// 인자 배열을 역순으로 저장
			for (int i = filenames.length - 1; i >= 0; i--) {
				billLog.mFilenames.add(filenames[i]);
			}
		}

		billLog.bConnected = false;
		/* Create the task and start it */

		billLog.dialog = new ProgressDialog(billLog.mAct);
		// Message text depends on the kind; for an unknown kind the spinner shows without a
		// message.
		billLog.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if(billLog.mDspKind==DSP_CHECK){
			billLog.dialog.setMessage("기존에 저장되어 있는 데이터가 있는지 확인 중입니다.\n잠시만 기다려 주십시오\n(정보료/통화료 무료)");
		}else if(billLog.mDspKind==DSP_UPLOAD){
			billLog.dialog.setMessage("진행중입니다.");
		}
		billLog.dialog.setCancelable(false);
		billLog.dialog.setIndeterminate(true);
		billLog.dialog.show();
		
		
        // The no-argument Handler binds to the calling thread's Looper, so proc must run on a
        // looper thread such as the UI thread; the worker posts a Bundle with key "msg" to change
        // the spinner text.
        billLog.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String showmsg = msg.getData().getString("msg");
                
                billLog.dialog.setMessage(showmsg);
                
            }       
         };
		
		// The TimerTask only starts a new Thread, so run() never executes on the Timer thread or
		// the UI thread, and its blocking network calls and polling do not freeze the UI.
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				new Thread(billLog).start();
			}
		};
		// A one-second delay gives the spinner time to appear before the worker starts.
		new Timer().schedule(timerTask, 1000);
	}
	
	/**
	 * Same as the other proc except the server address and port are chosen from the test flag, not
	 * passed in.
	 */
	public static void proc(final int kind,
			final IOnEventListener pChargeEventListener, final Activity pAct,
			final String pAPPID, final String pGameID, boolean bTest, String... filenames) {

		final NateDsp billLog = new NateDsp();
		billLog.mDspKind = kind;
		billLog.mOnEventListener = pChargeEventListener;
		billLog.mAct = pAct;
		
		// The test flag picks between two fixed endpoints; the same flag later picks the DSPNet
		// test mode in dspConnect.
		if(bTest){
			billLog.mUrl = "203.0.113.26";
			billLog.mPort = 8001;
			
		}else{
			billLog.mUrl = "ngph.gxg.com";
			billLog.mPort = 7110;
		}
		
		billLog.mAPPID = pAPPID;
		billLog.mGameID = pGameID;
		billLog.mIsTest = bTest;
		billLog.mFilenames = new ArrayList<String>();
		
		if( filenames != null ){
			// 인자 배열을 역순으로 저장
			for (int i = filenames.length - 1; i >= 0; i--) {
				billLog.mFilenames.add(filenames[i]);
			}
		}

		billLog.bConnected = false;
		/* Create the task and start it */

		billLog.dialog = new ProgressDialog(billLog.mAct);
		billLog.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if(billLog.mDspKind==DSP_CHECK){
			billLog.dialog.setMessage("기존에 저장되어 있는 데이터가 있는지 확인 중입니다.\n잠시만 기다려 주십시오\n(정보료/통화료 무료)");
		}else if(billLog.mDspKind==DSP_UPLOAD){
			billLog.dialog.setMessage("진행중입니다.");
		}
		billLog.dialog.setCancelable(false);
		billLog.dialog.setIndeterminate(true);
		billLog.dialog.show();
		
		
        billLog.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String showmsg = msg.getData().getString("msg");
                
                billLog.dialog.setMessage(showmsg);
                
            }       
         };
		
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				new Thread(billLog).start();
			}
		};
		new Timer().schedule(timerTask, 1000);
	}

	@Override
	public void run() {
		// Resets the outcome codes at the start of the run.
		errCode = 0;
		errValue = 0;
		Message msg;
		Bundle b = new Bundle();
		// Upload asks for two confirmations before touching the network; the first "no" and the
		// second "no" both set errCode -1, and "yes" on both leaves it 0.
		if(mDspKind==DSP_UPLOAD){
			mAct.runOnUiThread(new Runnable(){
		        @Override
		        public void run() {
		                new AlertDialog.Builder(mAct)
		                .setTitle("[데이터 저장하기]")
		                .setMessage("데이터 저장하기 기능은 번호변경/기기변경/부득이한 게임삭제 후 재 다운로드 시 현재까지 저장된 게임 데이터 (아이템/레벨/게임설정)를 보호하기 위한 기능입니다.\n 확인을 누르시면 다음단계로 진행 됩니다.\n(정보료/통화료 무료)")
		                .setIcon(R.drawable.icon)
		                .setCancelable(false)
		                .setPositiveButton("예", new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int whichButton){
		                    	mAct.runOnUiThread(new Runnable(){
		    				        @Override
		    				        public void run() {
				    			            new AlertDialog.Builder(mAct)
				    			            .setTitle("[데이터 저장하기]")
				    			            .setMessage("현재 저장되어 있는 게임의 데이터를 서버로 전송합니다. \n전송을 진행하시면 게임 내의 모든 정보가 서버에 저장되고 게임은 초기화 됩니다.\n진행하시려면 확인을 눌러 주세요.\n(정보료/통화료 무료)")
				    			            .setIcon(R.drawable.icon)
				    			            .setCancelable(false)
				    			            .setPositiveButton("예", new DialogInterface.OnClickListener() {
				    			                public void onClick(DialogInterface dialog, int whichButton){
				    			                    dialog.dismiss();
				    			                    // Clearing bCheck only after the dialog closes keeps
				    			                    // the worker blocked until the user has answered.
				    			                    bCheck = false;
				    			                }
				    			            })
				    			            .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
				    			                public void onClick(DialogInterface dialog, int whichButton){
				    			                    dialog.dismiss();
				    			                    bCheck = false;
				    			                    errCode = -1;
				    			                }
				    			            })
				    			            .show();
		    				        }
		                	});
		                	
		                }
		                })
		            .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int whichButton) {
		                    dialog.dismiss();
		                    bCheck = false;
		                    errCode = -1;
		                } 
		            })
		             .show();
		        }
			});

			// Polls every 50 ms while a dialog is open; the button handlers set errCode before
			// they clear bCheck, so the worker reads the final answer after the loop.
			while(bCheck){
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Re-arms the flag for the download confirmation in the check branch.
			bCheck = true;
			if( errCode == 0){
		        msg = handler.obtainMessage();
		        b.clear();
		        b.putString("msg", "고객님의 데이터를 서버로 저장 중입니다.\n(정보료/통화료 무료)");
		        msg.setData(b);
		        handler.sendMessage(msg);
			}else if( errCode == -1 ){
				// On decline the worker ends here without connecting; the listener gets -1.
				dialog.dismiss();
				mOnEventListener.onEvent(-1, 0);
				return;
			}
		}
		
        ConnectivityManager cm = (ConnectivityManager)mAct.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Proceeds only if the mobile or the Wi-Fi network reports connected; a missing
        // NetworkInfo counts as not connected.
        if( (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || !cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) && (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || !cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected())) {
        	//인터넷이 미연결 상태
        	ShowToast(mAct, " 네트워크 연결을 확인 하세요.");
			dialog.dismiss();
			mOnEventListener.onEvent(-1, 0);
		}else{ 
			String pn = "";
			try {
				pn = getPhoneNumber( mAct );
			} catch (Exception e) {
				e.printStackTrace();
				// If the number cannot be read, a ten-zero placeholder is sent, so the connection
				// is still tried.
				pn = "0000000000";
			}

			// Opens a new session only if none is open; otherwise the existing session is
			// re-authenticated.
			if( !DSPNet.isConnect() ){
				if( mIsTest ){
			        initCfm = DSPNet.dspConnect( new ServerInfo( mUrl, mPort ), mAPPID, pn, true );
				}else{
					initCfm = DSPNet.dspConnect( new ServerInfo( mUrl, mPort ), mAPPID, pn, false );
				}
			}else{
				initCfm = DSPNet.dspReAuth();
			}

			// A null initCfm is treated as success and falls through to the transfer branch; only
			// a non-null reply that fails resultProc aborts.
			if( (initCfm != null && !resultProc( initCfm.getResultCode() ))) {
				dialog.dismiss();
				clear();
				mOnEventListener.onEvent(-1, 0);
				
				mAct.runOnUiThread(new Runnable(){
			        @Override
			        public void run() {
			            new AlertDialog.Builder(mAct)
			                .setTitle("[연결실패]")
			                .setMessage("서버와의 접속이 원할하지 않습니다.\n 잠시 후에 다시 시도해 주시기 바랍니다")
			                .setIcon(R.drawable.icon)
			                .setCancelable(false)
			                .setPositiveButton("확인", 
		                    new DialogInterface.OnClickListener() {
		                        public void onClick(DialogInterface dialog, int whichButton){
		                        	dialog.dismiss();
		                        }
		                    }
			                )
			                .show();
			        }
				});

			}else{

					// Check flow: list server files, ask to download, download each, delete the
					// server copies, close the query, then restart the game.
					if(mDspKind==DSP_CHECK){ // 게임실행, 데이터 저장 여부 가져오기
					
						try{
							/* save filelist query */
							savefilelistCfm = DSPNet.dspSaveFileListQuery();
	
							if( mIsTest ){
								System.out.println("rsavefilelistCfm");
							}
						} catch (IOException e){
							// errMsg is filled from the library only when a reply already exists;
							// the fallback text is shown only in test builds.
							if (savefilelistCfm != null && (errMsg = DSPNet.getException(savefilelistCfm.getResultCode())) == null){
								errMsg = "세이브 데이터 리스트 요청 오류";
								if(mIsTest) ShowToast(mAct, errMsg);
							}
						}
	
						int i;
						// A null list reply passes this test, but the null check below then routes
						// it to the no-data path.
						if( savefilelistCfm == null || resultProc(savefilelistCfm.getResultCode()) ){
							// save file download confirm
							if( savefilelistCfm != null && savefilelistCfm.getDataCount() > 0){
								
								mAct.runOnUiThread(new Runnable(){
							        @Override
							        public void run() {
							                new AlertDialog.Builder(mAct)
							                .setTitle("[파일다운로드]")
							                .setMessage("기존에 저장한 데이터가서버에 존재 합니다.\n해당 데이터를 불러오시겠습니까?\n(정보료/통화료 무료)")
							                .setIcon(R.drawable.icon)
							                .setCancelable(false)
							                .setPositiveButton("예", new DialogInterface.OnClickListener() {
							                    public void onClick(DialogInterface dialog, int whichButton){
							                    	dialog.dismiss();
							                    	bCheck = false;
							                    }
							                })
							                .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
							                    public void onClick(DialogInterface dialog, int whichButton) {
							                    	dialog.dismiss();
							                    	bCheck = false;
							                    	errCode = -1;
							                    } 
							                })
							                 .show();
							        }
								});
									
							}else{
								// With no saved files the query is closed and errCode -1 is set,
								// so the listener gets -1 without any dialog being shown.
								try {
									DSPNet.dspFinishQuery();
								} catch (IOException e1) {
									e1.printStackTrace();
								}
								bCheck = false;
								errCode = -1;
							}
							
							// Blocks until the download dialog is answered; with no saved files
							// bCheck is already false, so the loop exits at once.
							while(bCheck){
								try {
									Thread.sleep(50);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
							}
							
							if( errCode == 0){
						        msg = handler.obtainMessage();
						        b.clear();
						        b.putString("msg", "고객님의 데이터를 서버로부터 저장 중입니다\n(정보료/통화료 무료)");
						        msg.setData(b);
						        handler.sendMessage(msg);
	
								// Files are downloaded in the order the server listed them; the
								// loop stops at the first reply with a non-zero result code.
								for (i = 0; i < savefilelistCfm.getDataCount(); i++) {
									String file_nm = new String(savefilelistCfm.getData(i).file_name);
									if (DSPNet.isDebug()) {
										System.out.println("file_nm : " + file_nm);
									}
			
									downloadCfm = DSPNet.dspDownloadQuery(mAct, file_nm );
									// A null reply is treated as success for that file.
									if (downloadCfm != null && downloadCfm.getResultCode() != 0) {
										if ((errMsg = DSPNet.getException(downloadCfm.getResultCode())) == null) {
											errMsg = "파일 다운로드 에러 ";
											if(mIsTest) ShowToast(mAct, errMsg);
										}
										errCode = -1;
										break;
									} else {
										if (DSPNet.isDebug()) {
											System.out.println("file_nm : " + file_nm + " download success!!");
										}
									}
								}
			
								// Server copies are deleted only after every file downloaded; a
								// failed download leaves them on the server.
								if( errCode == 0 ){ // save file delete itself
								
									deletecfm = DSPNet.dspDeleteAllQuery();
									if (deletecfm != null && deletecfm.getResultCode() != 0) {
										if ((errMsg = DSPNet.getException(deletecfm.getResultCode())) == null) {
											errMsg = "파일 삭제  에러 ";
											if(mIsTest) ShowToast(mAct, errMsg);
											errCode = -1;
										}
									}
									
									try {
										DSPNet.dspFinishQuery();
									} catch (IOException e) {
										e.printStackTrace();
									}
	
									dialog.dismiss();
									clear();
									// The listener is called before the result dialog is shown, so
									// it sees the outcome while the dialog is still on screen.
									mOnEventListener.onEvent(errCode, 0);
	
									if( errCode == 0 ){
									
										mAct.runOnUiThread(new Runnable(){
									        @Override
									        public void run() {
									                new AlertDialog.Builder(mAct)
									                .setTitle("[다운로드 성공]")
									                .setMessage("고객님의 데이터를 안전하게 저장했습니다.\n게임 설정을 완료하기 위해 게임을 재 시작 해야 합니다.\n이용해 주셔서 감사합니다.\n확인을 누르시면 게임을 종료 합니다.")
									                .setIcon(R.drawable.icon)
									                .setCancelable(false)
									                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
									                    public void onClick(DialogInterface dialog, int whichButton){
									                    	dialog.dismiss();
									                    	mAct.finish();
									                    	// Accepting ends the activity and the process, so
									                    	// the downloaded files take effect on the next
									                    	// launch.
									                    	System.exit(0);
									                    }
									                })
									                .show();
									        }
										});
									    
									} else if ( errCode == -1 ) {	
										mAct.runOnUiThread(new Runnable(){
									        @Override
									        public void run() {
									                new AlertDialog.Builder(mAct)
									                .setTitle("[저장 데이터 삭제 실패]")
									                .setMessage("세이브 데이터 다운로드에 성공하였습니다.\n세이브 데이터 삭제에 실패 하였습니다. \n다시 시도하세요.\n")
									                .setIcon(R.drawable.icon)
									                .setCancelable(false)
									                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
									                    public void onClick(DialogInterface dialog, int whichButton){
									                    	dialog.dismiss();
									                    }
									                })
									                .show();
									        }
										});	
									}
								} else if ( errCode == -1 ) {							
									dialog.dismiss();
									clear();
									mOnEventListener.onEvent(errCode, 0);
									mAct.runOnUiThread(new Runnable(){
								        @Override
								        public void run() {
								                new AlertDialog.Builder(mAct)
								                .setTitle("[저장 데이터 다운로드 실패]")
								                .setMessage("세이브 데이터 다운로드에 실패하였습니다. \n다시 시도하세요.\n")
								                .setIcon(R.drawable.icon)
								                .setCancelable(false)
								                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
								                    public void onClick(DialogInterface dialog, int whichButton){
								                    	dialog.dismiss();
								                    }
								                })
								                .show();
								        }
									});
								}
							} else if ( errCode == -1 ) {	
								// A declined download still closes the query before the session is
								// cleared.
								try {
									DSPNet.dspFinishQuery();
								} catch (IOException e) {
									e.printStackTrace();
								}
								dialog.dismiss();
								clear();
								mOnEventListener.onEvent(errCode, 0);
							}
						} else {
							dialog.dismiss();
							clear();
							mOnEventListener.onEvent(-1, 0);
							mAct.runOnUiThread(new Runnable(){
						        @Override
						        public void run() {
						                new AlertDialog.Builder(mAct)
						                .setTitle("[저장 데이터 요청 실패]")
						                .setMessage("세이브 데이터 리스트 요청에 실패하였습니다. \n다시 시도하세요.\n")
						                .setIcon(R.drawable.icon)
						                .setCancelable(false)
						                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
						                 public void onClick(DialogInterface dialog, int whichButton){
						                 	dialog.dismiss();
						                 }
						             })
						                .show();
						        }
							});
						}
						
					}else if(mDspKind==DSP_UPLOAD){
						// Each file is checked with an uploadable query and then uploaded; a
						// failed reply ends run() at once through return.
						for(int i=0; i < mFilenames.size(); i++){
							try {
								uploadableCfm = DSPNet.dspUploadableQuery(mAct, mFilenames.get(i));
							} catch (IOException e) {
								if (uploadableCfm != null && (errMsg = DSPNet.getException(uploadableCfm.getResultCode())) == null) {
									errMsg = "업로드 체크 오류 ";
									if(mIsTest) ShowToast(mAct, errMsg);
								}
								errCode = -1;
							}

							// resultProc returns false for every non-zero code, including the
							// recognized codes 12 and 13, so those also abort here.
							if (uploadableCfm != null && resultProc(uploadableCfm.getResultCode()) == false) {
								errCode = -1;
								dialog.dismiss();
								clear();
								mOnEventListener.onEvent(errCode, 0);

								// Codes 12 and 13 get their own dialogs; every other failing code
								// gets a generic upload-check dialog.
								if (uploadableCfm.getResultCode() == 12) {
									mAct.runOnUiThread(new Runnable(){
										@Override
										public void run() {
											new AlertDialog.Builder(mAct)
												.setTitle("[업로드 체크 오류]")
												.setMessage("업로드 가능한 용량이 초과되었습니다..\n다시 시도하세요.\n")
												.setIcon(R.drawable.icon)
												.setCancelable(false)
												.setPositiveButton("확인", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int whichButton) {
														dialog.dismiss();
													}
												})
												.show();
										}
									});

								} else if (uploadableCfm.getResultCode() == 13) {
									mAct.runOnUiThread(new Runnable(){
										@Override
										public void run() {
											new AlertDialog.Builder(mAct)
												.setTitle("[업로드 체크 오류]")
												.setMessage("업로드 금지 파일입니다..\n다시 시도하세요.\n")
												.setIcon(R.drawable.icon)
												.setCancelable(false)
												.setPositiveButton("확인", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int whichButton) {
														dialog.dismiss();
													}
												})
												.show();
										}
									});
								} else {
									mAct.runOnUiThread(new Runnable(){
										@Override
										public void run() {
											new AlertDialog.Builder(mAct)
												.setTitle("[업로드 체크 오류]")
												.setMessage("업로드 체크시 오류가 발생했습니다.\n다시 시도하세요.\n")
												.setIcon(R.drawable.icon)
												.setCancelable(false)
												.setPositiveButton("확인", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int whichButton) {
														dialog.dismiss();
													}
												})
												.show();
										}
									});

								}

								return;
							}

							// After an IOException with no reply, errCode stays -1, so this and
							// all later files skip the upload; the error dialog is shown after the
							// loop.
							if (errCode == 0) {
								try {
									uploadcfm = DSPNet.dspFileUploadQuery(mAct, mFilenames.get(i));
								} catch (IOException e) {
									if (uploadcfm != null && (errMsg = DSPNet.getException(uploadcfm.getResultCode())) == null) {
										errMsg = "업로드 오류 ";
										if(mIsTest) ShowToast(mAct, errMsg);
									}
									errCode = -1;
								}

								if (uploadcfm != null && resultProc(uploadcfm.getResultCode()) == false) {
									errCode = -1;
									dialog.dismiss();
									clear();
									mOnEventListener.onEvent(errCode, 0);

									mAct.runOnUiThread(new Runnable(){
										@Override
										public void run() {
											new AlertDialog.Builder(mAct)
												.setTitle("[업로드  오류]")
												.setMessage("업로드 중 오류가 발생했습니다. \n다시 시도하세요.\n")
												.setIcon(R.drawable.icon)
												.setCancelable(false)
												.setPositiveButton("확인", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int whichButton) {
														dialog.dismiss();
													}
												})
												.show();
										}
									});

								   return;
							   }
						   }
						}
						
						// Local files are deleted only after every upload succeeded and the query
						// was closed.
						if (errCode == 0) {
							try {
								DSPNet.dspFinishQuery();
							} catch (IOException e) {
								e.printStackTrace();
							}

							mAct.fileList();
							// Files are removed in the stored reversed order, using removeFile's
							// two-step deletion.
							for (int i = 0; i < mFilenames.size(); i++) {
								removeFile(mAct, mFilenames.get(i));
							}
							mAct.fileList();

							mAct.runOnUiThread(new Runnable(){
								@Override
								public void run() {
									new AlertDialog.Builder(mAct)
										.setTitle("[데이터 업로드 성공]")
										.setMessage("고객님의 데이터를 안전하게 저장했습니다.\n게임을 새로 다운로드 하시면 저장된 데이터를 다운로드하고 현재 설정상태로 유지할 수 있습니다.\n이용해 주셔서 감사합니다.\n확인을 누르시면 게임을 종료 합니다.")
										.setIcon(R.drawable.icon)
										.setCancelable(false)
										.setPositiveButton("확인", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												dialog.dismiss();
												mAct.finish();
												System.exit(0);
											}
										})
										.show();
								}
							});
						} else {
							mAct.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									new AlertDialog.Builder(mAct)
										.setTitle("[업로드  오류]")
										.setMessage("업로드 중 오류가 발생했습니다. \n다시 시도하세요.\n")
										.setIcon(R.drawable.icon)
										.setCancelable(false)
										.setPositiveButton("확인", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												dialog.dismiss();
											}
										})
										.show();
								}
							});
						}

						// Both upload endings reach this point; it runs before the posted dialog
						// is answered, so the listener always hears the result.
						dialog.dismiss();
						clear();
						mOnEventListener.onEvent(errCode, 0);
					}
			}
		}
	} 

	/**
	 * Maps a DSPNet result byte to pass or fail: 0 passes, a negative code fails with the library
	 * message in errMsg, and a positive code fails too. For a positive code the fallback text is
	 * used only if dspResultProc does not recognize it and the library has no message.
	 */
	boolean resultProc(byte result) {
		boolean ok = true;

		if (result == 0) ok = true;
		else if (result < 0) {
			ok = false;
			errMsg = DSPNet.getException(result);
		} else {	// dsp processing code (example)
			ok = false;
			if (!dspResultProc(result)) {
				if ((errMsg = DSPNet.getException(result)) == null) {
					errMsg = "이 메세지가 출력되면 오류처리를 못한것입니다. 확인하여 주세요.";
					if(mIsTest) ShowToast(mAct, errMsg);
				}
			}
		}
		return ok;
	}

	/* element application processing code sample */
	boolean dspResultProc(byte result) {
		// Returns true only for codes 2, 3, 4, 5, 12 and 13; the caller treats true as "already
		// handled" and skips its fallback message, not as success.
		boolean ok = false;
		switch (result) {
		case 2:
		case 3:
		case 4:
		case 5:
		case 12:
		case 13:
			ok = true;
			break;
		default:
			break;
		}
		return ok;
	}

	/**
	 * Ends a transfer: drops every reply, the file list and errMsg, then closes the DSPNet
	 * session. It must come after the last use of mFilenames.
	 */
	private void clear() {

		initCfm = null;
		cfm = null;
		downloadCfm = null;
		savefilelistCfm = null;
		uploadableCfm = null;
		uploadcfm = null;
		deletecfm = null;
		
		mFilenames = null;
		
		errMsg = null;
		
		DSPNet.dspClose(true);
	}
	
	/**
	 * Tries Context.deleteFile first and, only if that returns false, deletes the same app-private
	 * path directly through File.
	 */
	public boolean removeFile(Context pContext, String filename) {
		File file = pContext.getFileStreamPath(filename);
		return pContext.deleteFile(filename) || file.delete();
	}
	
	/**
	 * Packs an int big-endian into four bytes, e.g. 0x01020304 gives {1, 2, 3, 4}.
	 */
	private static final byte[] con_tobyte(int data) {
		byte[] d = new byte[4];
		d[0] = (byte)((data & 0xff000000) >>> 24);
		d[1] = (byte)((data & 0x00ff0000) >>> 16);
		d[2] = (byte)((data & 0x0000ff00) >>> 8);
		d[3] = (byte)((data & 0x000000ff));
		return d;
	}
	/**
	 * Rebuilds an int from four big-endian bytes; masking with 0xff stops sign extension, so byte
	 * -1 adds 0xff, not 0xffffffff.
	 */
	private static final int con_makeint(byte a, byte b, byte c, byte d) {
		int                       a1, b1, c1, d1;
		a1 = a & 0x000000ff; b1 = b & 0x000000ff;
		c1 = c & 0x000000ff; d1 = d & 0x000000ff;
		return ((a1 << 24) | (b1 << 16) | (c1 << 8) | (d1));
	}
	/**
	 * Uses only the first four elements; a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	private static final int con_makeint(byte[] data) {
		return con_makeint(data[0], data[1], data[2], data[3]);
	}
	/**
	 * Returns a ten-character string: the last ten characters of the line-1 number, or ten zeros
	 * if that is missing or shorter than ten. Any failure, such as lacking the phone-state
	 * permission, is logged and rethrown as a plain Exception, which run() replaces with zeros.
	 */
	private String getPhoneNumber( Context context ) throws Exception{
		TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber = "";

		try {
			if( tMgr.getLine1Number()!= null )
			{
				phoneNumber = tMgr.getLine1Number();
				phoneNumber.replaceFirst("\\+[8][2]", "0");
			}
			// Guarantees at least ten characters, so the substring below cannot go out of range.
			if( phoneNumber.length() < 10 )
				phoneNumber = "0000000000";
			phoneNumber = phoneNumber.substring(phoneNumber.length()-10,phoneNumber.length()) ;
			phoneNumber = "0" + phoneNumber;
			if( phoneNumber.length() > 10 )
				phoneNumber = phoneNumber.substring(1);
		} 
		catch ( Exception e )
		{
			// android.Manifest.permission.READ_PHONE_STATE 가 없을시 SecurityExceptioN 발생된다.
			if(mIsTest) Log.d(DEBUGTAG, "Phone Number ERROR : " + phoneNumber);
			if(mIsTest) ShowToast(mAct, "전화번호획득에러 \nREAD_PHONE_STATE 퍼미션을 추가하세요.");
			// Rethrowing lets run() apply its own fallback number instead of sending a partial
			// value.
			throw new Exception();
		}
		if(mIsTest) Log.d(DEBUGTAG, "Phone Number : " + phoneNumber);

		return phoneNumber;
	}
	/**
	 * Posts the toast through the activity's UI thread, so it can be called from the worker
	 * thread; the toast is always built from mAct.
	 */
	private void ShowToast( Context context, final String _msg ){
		mAct.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Toast toast = Toast.makeText(mAct, _msg, Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}
	
}
