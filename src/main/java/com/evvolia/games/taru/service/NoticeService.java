/*
 * A background Android service that tracks a countdown for each of five stages. When a stage's
 * elapsed time reaches its maximum, the service posts one notification listing every stage that
 * finished and saves its state to a private file. All state is static and is filled from that file
 * in onCreate, then changed through the IRemoteService binder by onService messages and
 * onSetEforce. A low-priority NoticeThread calls doAction every ten seconds while stages are still
 * pending.
 */
package com.evvolia.games.taru.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;

import com.evvolia.games.taru.AdventuresOfTaru;
import com.evvolia.games.taru.R;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class NoticeService extends Service {
	public static final String FILE = "notice.sav";
    public static final String FILE_VERSION = "1.0";
	/**
	 * notify reuses this id, so each new notice replaces the previous notification instead of
	 * adding another.
	 */
	public static final int _ID = -65535;
    public static final int MSG_START_NOTICE = 0;
    public static final int MSG_STOP_NOTICE = 1;
    public static final int MSG_INIT_EFORCE = 2;
    public static final int MSG_START_SERVICE = 3;
    public static final int MSG_STOP_SERVICE = 4;
    public static final int MSG_SAVE_DATA = 5;
    public static final int MSG_CLEAR_NOTICE = 6;
    public static final String NOTICE_TITLE = "악의힘 알림";
    public static final String NOTICE_CONTENT = "악의힘 100% 부활 : ";
    public static final String GAME_TITLE = "타루의 대모험";
    private static NoticeThread mThread = null;
	private static boolean mIsRun = false;
	private static boolean mIsBind = false;
	private static boolean mIsNotice = false;
	private static boolean mIsAction = false;
    private static String[] mStageName = new String[5];
	/**
	 * Each row holds the duration in milliseconds, the start time in System.currentTimeMillis
	 * terms, and a flag set to 1 once that stage has been announced.
	 */
	private static long[][] mEForceTime = new long[5][3];
	private static Notification mNotification = null;
	private static PendingIntent mLunchIntent = null;
    private static NotificationManager mNotiMng = null;
    /**
     * Names of stages that finished since the last clear or thread start. The list grows across
     * notices, so each notification shows them all.
     */
    private static ArrayList<String> mNoticeMsgList = new ArrayList<String>();
	
	final RemoteCallbackList<IRemoteServiceCallback> mCallbacks = new RemoteCallbackList<IRemoteServiceCallback>(); 
	
	/**
	 * beginBroadcast must be paired with finishBroadcast. A RemoteException from one callback is
	 * logged and the remaining callbacks are still called.
	 */
	private void sendMessageCallback(int msgKind) {
		// SEND TO CALLBACKS
		final int N = mCallbacks.beginBroadcast();
		for ( int i = 0; i < N; i++ ) {
			try {
				mCallbacks.getBroadcastItem(i).MessageCallback(msgKind);
			} catch (RemoteException e) { e.printStackTrace(); }
		}
		mCallbacks.finishBroadcast();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		loadFile();
		mIsBind = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Polling starts here only when no client is bound and notices are enabled. Otherwise the
		// command just passes through.
		if ( !mIsBind && mIsNotice ) {
			startThread();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {		
        mIsBind = true;
        // mIsBind is set even when the action does not match and null is returned.
        return IRemoteService.class.getName().equals(intent.getAction()) ? mBinder : null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
        mIsBind = false;
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	/**
	 * The PendingIntent and Notification are built on the first call. Later calls only refresh the
	 * timestamp and text. With the list ["A", "B"], number becomes 2 and the content becomes
	 * NOTICE_CONTENT + "A, B".
	 */
	private void showNotify(String contentTitle) {
		if ( mLunchIntent == null ) {
			try {
				Intent intent = new Intent(this, AdventuresOfTaru.class);
				mLunchIntent = PendingIntent.getActivity(this, 0, intent, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if ( mNotification == null ) {
			mNotification = new Notification(R.drawable.icon, GAME_TITLE, System.currentTimeMillis());//Notification(콘텐츠 아이콘, 타이틀말줄임, 메시지 도착 시간);
			mNotification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;//FLAG_AUTO_CANCEL : 사용자가 클릭했을때 자동으로 삭제
			mNotification.ledARGB = Color.GREEN;
			mNotification.ledOnMS = 1000;
			mNotification.ledOffMS = 1000;
			mNotification.vibrate = new long[] { 200, 200, 200, 200, 200 };
			mNotification.sound = Uri.parse("android.resource://com.evvolia.games.taru/"+R.raw.sound_service_notice);
		} else {
			mNotification.when = System.currentTimeMillis();
		}
		mNotification.number = mNoticeMsgList.size();
		StringBuffer msg = new StringBuffer(NOTICE_CONTENT);
		for ( int i = 0; i < mNotification.number; i++ ) {
			if ( i > 0 ) {
				msg.append(", ");
			}
			msg.append(mNoticeMsgList.get(i));
		}
		mNotification.setLatestEventInfo(this, contentTitle, msg, mLunchIntent);
		if ( mNotiMng == null ) {
            mNotiMng = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		}
		mNotiMng.notify(_ID, mNotification);
	}

	/**
	 * Can only turn mIsAction from true to false, when no stage still has a start time above 0. It
	 * never raises the flag.
	 */
	private boolean checkEForce() {
		if ( mIsAction ) {
			mIsAction = false;
			for ( int i = 0; i < mEForceTime.length; i++ ) {
				if ( mEForceTime[i][1] > 0 ) {
					mIsAction = true;
					return mIsAction;
				}
			}
		}
		return mIsAction;
	}
	
	/**
	 * Clears the start times and flags but keeps the durations and names.
	 */
	private void initEForce() {
		for ( int i = 0; i < mEForceTime.length; i++ ) {
			mEForceTime[i][1] = 0;
			mEForceTime[i][2] = 0;
		}
		mIsAction = false;
	}

	/**
	 * Example: with start time 1000 and duration 600000, at time 601000 the difference is 600000
	 * >= 600000, so the stage is listed, its time is cleared and its flag is set. Any stage still
	 * counting sets isRun; if none remain, mIsRun becomes false and the thread exits after this
	 * pass.
	 */
	private void doAction() {
		long sysTime = System.currentTimeMillis();
		boolean isRun = false;
		boolean isNotice = false;
		for ( int i = 0; i < mEForceTime.length; i++ ) {
			if ( mEForceTime[i][2] == 0 && mEForceTime[i][1] > 0 ) {
				if ( sysTime - mEForceTime[i][1] >= mEForceTime[i][0] ) {
					mNoticeMsgList.add(mStageName[i]);
					mEForceTime[i][1] = 0;
					mEForceTime[i][2] = 1;
					isNotice = true;
				} else {
					isRun = true;
				}
			}
		}
		mIsRun = isRun;
		if ( isNotice ) {
			showNotify(NOTICE_TITLE);
			saveDataFile();
		}
	}

	/**
	 * A single read fills a 512-byte buffer. A missing file or an empty file (where read returns
	 * -1) throws, and the exception is logged, leaving the default state.
	 */
	private void loadFile() {
		FileInputStream fis = null;
		try {
			fis = openFileInput(FILE);
			byte[] b = new byte[512];
			int length = fis.read(b);
			String loadData = new String(b, 0, length);
			loadData(loadData);
		} catch (Exception err) {
			err.printStackTrace();
		} finally {
			try { if (fis != null) fis.close(); } catch (Exception ex) {}
		}
	}
	
	/**
	 * The layout is version, notice flag, count, names, count, then triples. A count above five or
	 * a short file throws, and the exception is caught, leaving the fields read so far in place.
	 * mIsAction is set when some row has flag 0 and a time above 0.
	 */
	private void loadData(String loadData) {
		String[] datas = null;
		try {
			if ( loadData != null ) {
				datas = loadData.split(";");
				if ( datas != null ) {
					int cursor = 0;
					String appVer = datas[cursor++];
					mIsNotice = StringUtil.getBooleanValue(datas[cursor++]);
					int size = StringUtil.getIntValue(datas[cursor++]);
					for ( int i = 0; i < size; i++ ) {
						mStageName[i] = datas[cursor++];
					}

					mIsAction = false;
					size = StringUtil.getIntValue(datas[cursor++]);
					for ( int i = 0; i < size; i++ ) {
						mEForceTime[i][0] = StringUtil.getLongValue(datas[cursor++]);
						mEForceTime[i][1] = StringUtil.getLongValue(datas[cursor++]);
						mEForceTime[i][2] = StringUtil.getLongValue(datas[cursor++]);
						if ( !mIsAction && mEForceTime[i][2] == 0 && mEForceTime[i][1] > 0 ) {
							mIsAction = true;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The text is encoded with the platform default charset by getBytes().
	 */
	private void saveDataFile() {
		FileOutputStream fos = null;
		File f = null;
		try {
			f = getFileStreamPath(FILE);
			if ( f != null && f.isFile() ) {
				f.delete();
			}
			fos = openFileOutput(FILE, MODE_PRIVATE);
			fos.write(getSaveData().getBytes());
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try { if ( fos != null ) fos.close(); } catch (Exception e) {}
		}
	}

	/**
	 * Produces 24 fields: version, notice flag, 5, five names, 5 and fifteen longs.
	 */
	private String getSaveData() {
		StringBuffer sb = new StringBuffer();
		sb.append(FILE_VERSION+";");
		sb.append(mIsNotice+";");
		sb.append(mStageName.length+";");
		for ( int i = 0; i < mStageName.length; i++ ) {
			sb.append(mStageName[i]+";");
		}
		sb.append(mEForceTime.length+";");
		for ( int i = 0; i < mEForceTime.length; i++ ) {
			sb.append(mEForceTime[i][0]+";");//Max
			sb.append(mEForceTime[i][1]+";");//Time
			sb.append(mEForceTime[i][2]+";");//Flag:0,1
		}
		return sb.toString();
	}


	/**
	 * A new thread starts only when none is alive and a stage is pending. The list is cleared
	 * first so the new run reports only newly finished stages. A live thread with nothing pending
	 * is stopped.
	 */
	private void startThread() {
		checkEForce();
		if ( mThread == null || !mThread.isAlive() ) {
			if ( mIsAction ) {
				mNoticeMsgList.clear();
				mIsRun = true;
				mThread = new NoticeThread();
				mThread.setPriority(Thread.MIN_PRIORITY);
				mThread.start();
			}
		} else if ( !mIsAction ){
			stopThread();
		}
	}
	/**
	 * mIsStop on the old thread is what ends it, since a doAction pass already running can set
	 * mIsRun back to true.
	 */
	private void stopThread() {
		mIsRun = false;
		if ( mThread != null ) {
			mThread.mIsStop = true;
		}
		mThread = null;
	}

	private final IRemoteService.Stub mBinder = new IRemoteService.Stub() {
		public void registerCallback(IRemoteServiceCallback cb) {
			if ( cb != null )
				mCallbacks.register(cb);
		}
		public void unregisterCallback(IRemoteServiceCallback cb) {
			if ( cb != null )
				mCallbacks.unregister(cb);
		}
		public void onService(int msg) throws RemoteException {
            GameUtil.logD("onService : "+msg);
			switch (msg) {
			case MSG_START_NOTICE:
				mIsNotice = true;
				break;
			case MSG_STOP_NOTICE:
				mIsNotice = false;
				break;
			case MSG_INIT_EFORCE:
				initEForce();
				break;
			case MSG_START_SERVICE:
				startThread();
				break;
			case MSG_STOP_SERVICE:
				stopThread();
				break;
			case MSG_SAVE_DATA:
				saveDataFile();
				break;
			case MSG_CLEAR_NOTICE:
                // cancelAll removes every notification this app posted. Clearing the list resets
                // the count shown by the next notice.
                if ( mNotiMng != null ) {
                    mNotiMng.cancelAll();
                }
                mNoticeMsgList.clear();
				break;
			default:
				break;
			}
		}
		// An out-of-range index is ignored. The flag is reset so the stage can be announced again,
		// and mIsAction is only raised here, when time is above 0.
		public void onSetEforce(int index, String stageName, long max, long time) throws RemoteException {
			if ( 0 <= index && index < mEForceTime.length ) {
				mStageName[index] = new String(stageName);
				mEForceTime[index][0] = max;
				mEForceTime[index][1] = time;
				mEForceTime[index][2] = 0;
				if ( !mIsAction ) {
					mIsAction = (time <= 0)?false:true;
				}
			} 
		}
	};
	
	class NoticeThread extends Thread {
		boolean mIsStop = false;
		@Override
		public void run() {
			while ( mIsRun && !mIsStop ) {
				doAction();
				try {
					// Skipping the sleep once mIsRun is false lets the last pass exit at once
					// instead of waiting ten seconds.
					if ( mIsRun ) {
						SystemClock.sleep(10000);
					}
				} catch (Exception e) {}
			}
		}
	}
}
