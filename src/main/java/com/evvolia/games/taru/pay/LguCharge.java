/*
 * Runs one carrier billing request: charge() shows a blocking progress dialog, prepares a
 * ServiceConnection and, after a one-second delay, starts a worker thread whose run() checks
 * connectivity and binds the IBillSocket service. When the binding arrives, the connection
 * callback opens a socket to the bill server, sends a fixed 36-byte request, reads the reply and
 * shows a result dialog. Every failure path in run() and the end of the connection callback
 * dismiss the progress dialog and call the IChargeEventListener with 0 for success or -1 for
 * failure. Each charge uses a fresh instance, and only constants are static.
 */
package com.evvolia.games.taru.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.lguplus.common.bill.IBillSocket;
import com.evvolia.games.taru.R;

import java.net.InetAddress;
import java.util.Timer;
import java.util.TimerTask;

public class LguCharge implements Runnable {
	public static final String DEBUGTAG = LguCharge.class.getSimpleName();

	private ServiceConnection serviceConn = null;
	private IChargeEventListener mChargeEventListener;
	private Activity mAct;
	
	private String mUrl;
	private String mGameID;
	private String mChargeCode;
	private int mMoney;
	private String mAPPID;
	private int mPort;
	private int mPlatformId;
	private boolean mIsTest;
	private InetAddress serverAddr;
	private boolean bConnected;
	private ProgressDialog dialog;
	
	/**
	 * Compared with the reply's amount field only when it does not equal mMoney; each match picks
	 * a different failure dialog for the day, month or total limit.
	 */
	static final int DAY_LIMIT = 1234567;
	static final int MONTH_LIMIT = 9876543; 
	static final int TOTAL_LIMIT = 98765432;		
	
	/**
	 * Reads the host from the system property taru.lgu.host, with a built-in name as fallback, and
	 * chooses the port from bTest before delegating to the full overload.
	 */
	public static void charge(IChargeEventListener pChargeEventListener, Activity pAct, String pAPPID, String pGameID, String pChargeCode, int pMoney, int pPlatform, boolean bTest)
	{
        // 테스트 모드에서는 다른 port를 사용한다.
		charge(pChargeEventListener, pAct, pAPPID, System.getProperty("taru.lgu.host", "yyer809xxerew3ieurp.net"), bTest ? 47599 : 47500, pGameID, pChargeCode, pMoney, pPlatform, bTest);
	}
	
	public LguCharge()
	{
	}
	
	/**
	 * Copies every argument into a new instance, which the timer thread and the service callback
	 * read later.
	 */
	public static void charge(IChargeEventListener pChargeEventListener, Activity pAct, String pAPPID, String url, int port, String pGameID, String pChargeCode, int pMoney, int pPlatform, boolean bTest)
	{
		final LguCharge billLog = new LguCharge();
		
		billLog.mChargeEventListener = pChargeEventListener;
		billLog.mAct = pAct;
		
		billLog.mUrl = url;
		billLog.mPort = port;
		
		billLog.mAPPID = pAPPID;
		billLog.mGameID = pGameID;
		billLog.mChargeCode = pChargeCode;
		billLog.mMoney = pMoney;
		billLog.mPlatformId = pPlatform;
		billLog.mIsTest = bTest;
		billLog.bConnected = false;
		
		billLog.dialog = new ProgressDialog(billLog.mAct);
		// Style 0 is the spinner; because the dialog is not cancelable, only the result and
		// failure paths close it.
		billLog.dialog.setProgressStyle(0);
		billLog.dialog.setMessage("正在进行.");
		billLog.dialog.setCancelable(false);
		billLog.dialog.setIndeterminate(true);

		billLog.dialog.show();
		
		/* Bind to Service */
        billLog.creatServiceConnection();
        
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run()
            {
        		new Thread(billLog).start();
            }
        };

        // TimerTask를 Timer를 통해 실행시킨다.
        Timer timer = new Timer();
        // One-shot delay of 1000 ms, after which the TimerTask starts a separate thread for run(),
        // so the connectivity check and the bind happen off the caller's thread.
        timer.schedule(timerTask, 1000);

	}
	
	/**
	 * Builds the callback that performs the whole socket exchange once the service is bound, but
	 * does not bind it. Its finally block closes the socket, unbinds, dismisses the progress
	 * dialog and reports errCode, so even the returns in the catch blocks still reach the
	 * listener.
	 */
	public void creatServiceConnection()
	{
		serviceConn = new ServiceConnection() {
	        @Override
	        public void onServiceConnected(ComponentName name, IBinder service)
	        {
	        	// errCode stays 0 only while every step succeeds; any failure sets it to -1, and
	        	// later steps check it before running. errValue is never changed, so the listener
	        	// always receives 0 as the value.
	        	int errCode = 0;
	        	int errValue = 0;

	            final IBillSocket billSock = IBillSocket.Stub.asInterface(service);
    			try {
    				// Resolves the host name first because connect takes the numeric host address
    				// string.
    				serverAddr = InetAddress.getByName(mUrl);
    				
    				/* Bill Server Address */
    				if ((errCode = billSock.connect(mAPPID, serverAddr.getHostAddress(), mPort) ? 0 : -1) != 0) {
    					ShowToast(mAct, "connect error = " + billSock.getLastErrorMsg());
    				}

    				// Request layout: 0..3 service id, 4..15 phone number, 16..19 game id, 20..31
    				// charge code, 32..35 amount in big-endian order; bytes that nothing writes
    				// stay zero.
    				byte[] sndbuf = new byte[36];
    				byte[] rcvbuf = new byte[1024];

    				if (errCode == 0) {
    					System.arraycopy(con_tobyte(0x20), 0, sndbuf, 0, 4);		//서비스 아이디(결제모델에 따라 설정)
    					// getPhoneNumber yields 11 characters, so byte 15 of the 12-byte region
    					// stays zero. If it throws, the generic catch below ends the charge with
    					// -1.
    					System.arraycopy(getPhoneNumber(mAct).getBytes(), 0, sndbuf, 4, getPhoneNumber(mAct).getBytes().length);	//전화번호 (12바이트 영역)
    					// Exactly four bytes are copied, so a game id shorter than four bytes
    					// makes arraycopy throw and the charge fails through the generic catch.
    					System.arraycopy(mGameID.getBytes(), 0, sndbuf, 16, 4);	//제휴서비스코드 4자리
    					System.arraycopy(mChargeCode.getBytes(), 0, sndbuf, 20, mChargeCode.getBytes().length);	//제휴서비스코드 12자리
    					// Example: an amount of 1000 is written as 00 00 03 E8, and the reply is
    					// checked at the same offset 32..35.
    					System.arraycopy(con_tobyte(mMoney), 0, sndbuf, 32, 4);		//결제금액 4바이트 (숫자)

    					if ((errCode = billSock.writeBytes(sndbuf) ? 0 : -1) != 0) {
    						if (mIsTest)
    							ShowToast(mAct, "write error = " + billSock.getLastErrorMsg());
    					}
    				}

    				if (errCode == 0) {
    					// A negative count marks a failed read. Only one read is made, and later
    					// steps index the reply up to byte 255 of the 1024-byte buffer.
    					if (billSock.readBytes(rcvbuf) < 0) {
    						errCode = -1;
    						if (mIsTest)
    							ShowToast(mAct, "read error = " + billSock.getLastErrorMsg());
    					}
    				}

    				if (errCode == 0) {
    					String strKcenMessage;
    					
    					// Bytes 4..7 equal to KCEN mark a rejection. Bytes 8..255 then hold
    					// KSC5601 text, which is trimmed and shown as the failure message.
    					if (new String(rcvbuf, 4, 4).compareTo("KCEN") == 0) {
    						errCode = -1;
        					strKcenMessage = new String(rcvbuf, 8, 248, "KSC5601");

							new AlertDialog.Builder(mAct) .setTitle("[结算失败]")
                            .setMessage(strKcenMessage.trim())
                            .setIcon(R.drawable.icon)
                            .setCancelable(false)
                                                                                 
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override                                                   
	                                public void onClick(DialogInterface dialog, int whichButton) { 
	                                    dialog.dismiss();
	                                }
	                        }).show();
    					}
                        else if (con_makeint(rcvbuf[32], rcvbuf[33], rcvbuf[34], rcvbuf[35]) == mMoney) {
    						if (mIsTest)
                                ShowToast(mAct, "APPID : " + mAPPID + "\n CHARGECODE : " + mChargeCode + "\n 付费成功!!!! " );    					

							new AlertDialog.Builder(mAct).setTitle("[结算确定]")
                            .setMessage(mMoney + "元。结算成功。")
                            .setIcon(R.drawable.icon)
                            .setCancelable(false)
                            
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();                               
                                    }                                           
                            }).show();                                                
        				} else {
    						// Any other amount is a failure. The limit constants only choose which
    						// dialog appears, and a value matching none of them shows no dialog.
    						errCode = -1;
    						if (mIsTest)
    							ShowToast(mAct, "APPID : " + mAPPID + "\n CHARGECODE : " + mChargeCode + " \n 付费失败!!!! " );

    						if (con_makeint(rcvbuf[32], rcvbuf[33], rcvbuf[34],
    								rcvbuf[35]) == DAY_LIMIT) {
								new AlertDialog.Builder(mAct) .setTitle("[结算失败]")
                                .setMessage("天超过付费，所以结算失败。")
                                .setIcon(R.drawable.icon)
                                .setCancelable(false)
                                                                                     
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() { 
                                    @Override 
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                            }).show();
                            
    						} else if (con_makeint(rcvbuf[32], rcvbuf[33],
    								rcvbuf[34], rcvbuf[35]) == MONTH_LIMIT) {
								new AlertDialog.Builder(mAct) .setTitle("[结算失败]")
                                .setMessage("月超过付费，所以结算失败。")
                                .setIcon(R.drawable.icon)
                                .setCancelable(false)
                                                                                     
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() { 
                                    @Override 
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                            }).show();
                            
    						} else if (con_makeint(rcvbuf[32], rcvbuf[33],
    								rcvbuf[34], rcvbuf[35]) == TOTAL_LIMIT) {
								new AlertDialog.Builder(mAct) .setTitle("[结算失败]")
                                .setMessage("超过付费，所以结算失败。")
                                .setIcon(R.drawable.icon)
                                .setCancelable(false)
                                                                                     
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() { 
                                    @Override 
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                            }).show();
                            
    						}
    					}
    				}
	        	} catch (RemoteException e) {
	    			e.printStackTrace();
	    			errCode = -1;
					// The if governs the whole try statement, so the toast and its getLastErrorMsg
					// call happen only in test mode.
					if (mIsTest)
	        		try {
    					ShowToast(mAct, "RemoteException error = "+e+" : " + billSock.getLastErrorMsg());
	        		} catch (RemoteException e1) {
	    				e1.printStackTrace();
	    			}
	                // The finally block still runs after this return, so cleanup and the -1 report
	                // still happen.
	                return;
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    			errCode = -1;
					if (mIsTest)
	    				try {
	    					ShowToast(mAct, "Exception error = "+e+" : " + billSock.getLastErrorMsg());
	    				} catch (RemoteException e1) {
	    					e1.printStackTrace();
	    				}
	                return;
	    		} finally {
	    			/* Connection Close */
	    			try {
						// close and unbind run even when connect failed, because every path
						// reaches this block.
						billSock.close();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					
	    			unBindService();
	    			dialog.dismiss();
		        	// Called after the progress dialog is dismissed, with 0 on success and -1 on
		        	// any failure.
		        	mChargeEventListener.onEvent(errCode, errValue);
	    		}
	        }
	        @Override
	        public void onServiceDisconnected(ComponentName name) {
	        }
	    };
	}
	
	/**
	 * Receives the result: errCode 0 for success or -1 for failure, plus a value that every shown
	 * path sets to 0.
	 */
	public interface IChargeEventListener {
        void onEvent(int errCode, int value);
	}

	/**
	 * Runs on the thread started by the timer. Each failure path here dismisses the progress
	 * dialog and reports -1 itself, since the bind did not succeed.
	 */
	@Override
	public void run()
	{
		/* 인터넷 확인 */       
		ConnectivityManager cm = (ConnectivityManager)mAct.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Proceeds only if the mobile or the Wi-Fi network is connected; when both are down the
		// charge fails at once without binding.
		if(!cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected() && !cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
			ShowToast(mAct, "无线设置关闭中。\n解除关闭状态后再使用。");
			dialog.dismiss();
        	mChargeEventListener.onEvent(-1,0);
		} else {
			try {
				// Binds through an implicit intent named after the IBillSocket interface.
				// BIND_AUTO_CREATE starts the service if needed, and a false result means nothing
				// was bound.
				if(!mAct.bindService(new Intent(IBillSocket.class.getName()), serviceConn, Context.BIND_AUTO_CREATE)) {
					ShowToast(mAct, "服务连接失败。");
					dialog.dismiss();
		        	mChargeEventListener.onEvent(-1,0);
				}
			} catch(Exception e) {
				ShowToast(mAct, "服务连接失败。");
				dialog.dismiss();
	        	mChargeEventListener.onEvent(-1,0);
			}
		}
	}
	
	private void unBindService() {
		mAct.unbindService(serviceConn);
	}
	
	/**
	 * Big-endian split: 1000 (0x000003E8) becomes {0x00, 0x00, 0x03, 0xE8}, and the unsigned shift
	 * keeps the top byte free of sign fill.
	 */
	private static final byte[] con_tobyte(int n) 
	{ 
		 byte[] b = new byte[4]; 
		 b[0] = (byte) ((n & 0xff000000) >>> 24); 
		 b[1] = (byte) ((n & 0x00ff0000) >>> 16); 
		 b[2] = (byte) ((n & 0x0000ff00) >>>  8); 
		 b[3] = (byte) ((n & 0x000000ff)); 
		 return b; 
	} 

	/**
	 * Inverse of con_tobyte: masking each byte with 0xff drops sign extension, so {0x00, 0x00,
	 * 0x03, 0xE8} gives 3 << 8 | 232 = 1000.
	 */
	private static final int con_makeint(byte b1, byte b2, byte b3, byte b4) 
	{ 
		int n1 = b1 & 0xff; 
		int n2 = b2 & 0xff; 
		int n3 = b3 & 0xff; 
		int n4 = b4 & 0xff; 
		return (n1 << 24) | (n2 << 16) | (n3 << 8) | n4; 
	} 

	private static final int con_makeint(byte[] b) 
	{ 
		return con_makeint(b[0], b[1], b[2], b[3]); 
	} 
	
	/**
	 * Returns 11 characters: the last ten characters of the line number with a leading 0. For
	 * example, "01012345678" stays "01012345678", while a missing or short number becomes
	 * "00000000000". Any failure, such as a missing phone-state permission, is rethrown as a plain
	 * Exception.
	 */
	private String getPhoneNumber(Context context) throws Exception {
	    TelephonyManager cpt = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);           
	    String ret = "";
	    try {
	    	if( cpt.getLine1Number() != null){
	    		ret = cpt.getLine1Number();
	    		ret.replaceFirst("\\+[8][2]", "0");
		    }

		    if( ret.length() < 10 )
		    {
		    	ret = "0000000000";
		    }
		    
		    ret = ret.substring(ret.length()-10,ret.length());//뒤에 10자리만 잘라낸다.
		    ret = "0"+ret;//앞쪽에0삽입
	    } catch (Exception e0) {
	    	if(mIsTest)
	    		Log.d(DEBUGTAG, "Phone Number ERROR : "+ret);
		    
		    /* 폰 정보 권한이 없을 경우 */
	    	if(mIsTest)
	    		ShowToast(mAct, "电话号码获取失败 \n请添加READ_PHONE_STATE许可 。");
			throw new Exception();
	    } 

    	if(mIsTest)
    		Log.d(DEBUGTAG, "Phone Number : "+ret);
	    return ret;
	}
	
	/**
	 * Posts the toast through mAct's UI thread because run() and other callers may be on a worker
	 * thread.
	 */
	private void ShowToast(final Context context, final String message)
	{
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(mAct, message, Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}
}
