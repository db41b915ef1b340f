/*
 * Hosts the game in one Activity: onCreate fills BaseManager's static fields, loads the options
 * and the save, and builds the three managers; a consent dialog and a carrier licence check must
 * pass before mIsStart lets the frame loop draw. A thread started with each surface runs the
 * current manager's doAction every frame. Touches, BACK/MENU keys, lifecycle calls, pay results
 * and Handler messages reach that same manager from the main thread, all under the mManagers lock.
 * On pause and on resume the Activity binds NoticeService briefly, to hand it data or to silence
 * it.
 */
package com.evvolia.games.taru;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.evvolia.games.taru.arm.ArmCheckKT;
import com.evvolia.games.taru.arm.ArmCheckLG;
import com.evvolia.games.taru.arm.ArmCheckSK;
import com.evvolia.games.taru.creatures.Taru;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.BattleManager;
import com.evvolia.games.taru.managers.GameManager;
import com.evvolia.games.taru.managers.ManagerCallBack;
import com.evvolia.games.taru.managers.WorldMapManager;
import com.evvolia.games.taru.map.BaseMap;
import com.evvolia.games.taru.network.RankRegCL;
import com.evvolia.games.taru.pay.LguCharge;
import com.evvolia.games.taru.pay.PayResultCallback;
import com.evvolia.games.taru.service.IRemoteService;
import com.evvolia.games.taru.service.NoticeService;
import com.evvolia.games.taru.telecom.TelecomUtil;
import com.evvolia.games.taru.util.AgreedUsePersonInfo;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.IOUtil;
import com.evvolia.games.taru.util.IOUtilBinary;
import com.evvolia.games.taru.util.ImageUtil;
import com.google.android.gcm.GCMRegistrar;
import com.google.iap.act.actGoogleInApp;

/**
 * Main Activity: sets the globals, runs the frame loop on GameView's surface, forwards input to the
 * current manager and answers the managers' handler codes.
 */
public class AdventuresOfTaru extends Activity implements ManagerCallBack, SurfaceHolder.Callback, Runnable,
		AgreedUsePersonInfo.AgreedCallback, PayResultCallback {
	static final String SAVE_FILE = "taru.dat";
	static final String OPTION_FILE = "option.dat";
	// The stores' licence and billing ids are not in the code; the pay type names the product.
	static final String ARM_AID = "";
	static final String PAY_APPID = "";
	static final String PAY_CODE = "taru_pay";
	
	// Also the lock of every call into the managers: the frame loop runs on its own thread.
	BaseManager[] mManagers = new BaseManager[BaseManager.MANAGER_SIZE];
	/**
	 * The manager that gets frames, input and lifecycle calls; in this class it is replaced only
	 * in onCreate and changeManager.
	 */
	BaseManager mManager = null;
	GameView mGameView = null;
	TStoreGC mTStoreGC = null;
	Thread mThread = null;
	/**
	 * Written by the UI thread and read by the frame loop, hence volatile; surfaceDestroyed clears
	 * it to end the loop.
	 */
	volatile boolean mIsRun = false;
	/**
	 * Stays false until the start Runnable in callbackAgreed runs; until then the loop only
	 * sleeps.
	 */
	volatile boolean mIsStart = false;
	/**
	 * Read by mConnection when the binding comes in, not when bindNoticeService is called.
	 */
	boolean mIsPause = false;
	
	/**
	 * Created on the main thread, so the managers' messages are handled there. An action equal to
	 * one of the cases is handled alone; any other value falls through to the bit tests below.
	 */
	final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int action = msg.getData().getInt(GameUtil.HANDLE_KEY_ACTION);
			synchronized (mManagers) {
				switch (action) {
				case GameUtil.HANDLE_VALUE_OPEN_GESTURE:
					((BattleManager) mManagers[BaseManager.MANAGER_ID_BATTLE]).openGesture();
					return;
				case GameUtil.HANDLE_VALUE_CLOSE_GESTURE:
					((BattleManager) mManagers[BaseManager.MANAGER_ID_BATTLE]).closeGesture();
					return;
				case GameUtil.HANDLE_VALUE_CLEAR_DATAS:
					IOUtilBinary.isExistFile(AdventuresOfTaru.this, SAVE_FILE, true);
					BaseManager.mWorldMap.initTaruPosition();
					BaseManager.mTaru.clearDatas();
					// Once the save, the world-map position and Taru's data are reset, the current
					// manager gets the same code back.
					mManager.resultHandle(action);
					return;
				case GameUtil.HANDLE_VALUE_PAY:
					openPay(msg.getData().getInt(GameUtil.HANDLE_KEY_PAY_TYPE));
					return;
				case GameUtil.HANDLE_VALUE_RECOMMAND_GAME:
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Evvolia")));
					return;
				case GameUtil.HANDLE_VALUE_INIT_SKGC:
					// Created once, and only when TStoreGC.isSKT() is true; later messages keep
					// the existing object.
					if (TStoreGC.isSKT() && mTStoreGC == null) mTStoreGC = new TStoreGC(AdventuresOfTaru.this);
					return;
				case GameUtil.HANDLE_VALUE_SKGC:
					mTStoreGC.startGC();
					return;
				}
				// 1, 8 and 16 are bit flags: 25 saves the options and the game, then closes.
				if (GameUtil.isAndValue(action, GameUtil.HANDLE_VALUE_SAVE_OPTION))
					IOUtil.saveDataFile(AdventuresOfTaru.this, OPTION_FILE, BaseManager.mOption.getSaveData());
				if (GameUtil.isAndValue(action, GameUtil.HANDLE_VALUE_SAVE_DATAS)) saveGame();
				if (GameUtil.isAndValue(action, GameUtil.HANDLE_VALUE_CLOSE)) finish();
			}
		}
	};
	
	/**
	 * Any action other than HANDLE_VALUE_SHOW_TAD hides the ad layout with GONE, so it takes no
	 * layout space.
	 */
	final Handler mHandlerAD = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			findViewById(R.id.adLayout).setVisibility(msg.getData().getInt(GameUtil.HANDLE_KEY_ACTION)
					== GameUtil.HANDLE_VALUE_SHOW_TAD ? View.VISIBLE : View.GONE);
		}
	};
	
	/**
	 * Bound on pause to hand the evil forces to NoticeService and start it, on resume to stop its
	 * notices.
	 */
	final ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			IRemoteService remote = IRemoteService.Stub.asInterface(service);
			try {
				// Pause: each evil force index goes out with its map name, its maximum and its
				// current value. Notices then start or stop according to the option, and finally
				// the service is told to save.
				if (mIsPause) {
					for (int i = 0; i < BaseManager.mTaru.mEForces.length; i++)
						remote.onSetEforce(i, BaseMap.MAP_NAME[i], Taru.getMaxEforce(i), BaseManager.mTaru.getEForce(i));
					remote.onService(BaseManager.mOption.isNotice() ? NoticeService.MSG_START_NOTICE : NoticeService.MSG_STOP_NOTICE);
					remote.onService(NoticeService.MSG_SAVE_DATA);
				} else {
					// Resume: the service stops and clears the notices it has shown.
					remote.onService(NoticeService.MSG_STOP_SERVICE);
					remote.onService(NoticeService.MSG_CLEAR_NOTICE);
				}
			} catch (Exception e) {
				// A failed remote call is only printed; the unbind and the start below still run.
				e.printStackTrace();
			}
			// Unbound first: the started service runs its thread only while nobody is bound.
			getApplicationContext().unbindService(this);
			// Started only on pause, so the service stays started after the unbind.
			if (mIsPause) getApplicationContext().startService(new Intent(AdventuresOfTaru.this, NoticeService.class));
		}
		public void onServiceDisconnected(ComponentName name) {
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set before any manager class loads: their static bounds are scaled at class load.
		ImageUtil.mResources = getResources();
		Display display = getWindowManager().getDefaultDisplay();
		DrawUtil.setCanvasSize(display.getWidth(), display.getHeight());
		BaseManager.mContext = this;
		BaseManager.mHandler = mHandler;
		BaseManager.mHandlerAD = mHandlerAD;
		BaseManager.mMngCallback = this;
		BaseManager.mOption = new OptionDatas(this);
		BaseManager.mOption.initOptions(this);
		BaseManager.mOption.setLoadData(IOUtil.loadDataFile(this, OPTION_FILE));
		GameUtil.setPhoneNo(((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getLine1Number());
		
		setContentView(R.layout.main);
		mGameView = (GameView) findViewById(R.id.gameView);
		// The Activity takes the surface callbacks, which start and stop the frame loop thread.
		mGameView.getHolder().addCallback(this);
		
		// IOUtilBinary holds the save before the managers are built, because WorldMapManager reads
		// from it.
		loadGame();
		// GameManager first: it clears mIsPremium, which WorldMapManager loads from the save.
		mManagers[BaseManager.MANAGER_ID_GAME] = new GameManager();
		mManagers[BaseManager.MANAGER_ID_WORLD_MAP] = new WorldMapManager();
		mManagers[BaseManager.MANAGER_ID_BATTLE] = new BattleManager((GestureView) findViewById(R.id.gestureView));
		// A View does not read android:enabled: the overlay is off until code 2 opens it.
		findViewById(R.id.gestureView).setEnabled(false);
		// The title manager is current from the start, so lifecycle calls that come before the
		// consent already have a target.
		mManager = mManagers[BaseManager.MANAGER_ID_GAME];
		
		// The answer comes back through callbackAgreed.
		AgreedUsePersonInfo.openAgreedDialog(this, this);
	}
	
	/**
	 * After the consent, the store's licence check; the game starts only in its Runnable.
	 */
	public void callbackAgreed(boolean agreed) {
		if (!agreed) {
			finish();
			return;
		}
		Runnable start = new Runnable() {
			public void run() {
				// From the next pass on, the loop locks the canvas and draws.
				mIsStart = true;
				if (GCMRegistrar.getRegistrationId(AdventuresOfTaru.this).equals(""))
					GCMRegistrar.register(AdventuresOfTaru.this, GCMIntentService.PROJECT_ID);
				// The notice is fetched on its own thread because network calls are refused on the
				// main thread; an nRet of 0 or less clears the notice.
				new Thread() {
					public void run() {
						// platform 5: Google Play
						RankRegCL.stNotify notify = RankRegCL.GetGameNofity(GameUtil.SERVER_GAME_ID, 5, !GameUtil.IS_STORE);
						GameManager.setNotice(notify.nRet > 0 ? notify.strNofity : "");
					}
				}.start();
			}
		};
		// SK is checked first, then KT, then LG; any other carrier starts at once with no check.
		if (TelecomUtil.isSK()) new ArmCheckSK().checkLicense(this, ARM_AID, start);
		else if (TelecomUtil.isKT()) ArmCheckKT.checkLicense(this, start);
		else if (TelecomUtil.isLG()) new ArmCheckLG().checkLicense(this, ARM_AID, start);
		else start.run();
	}
	
	/**
	 * Reads SAVE_FILE into IOUtilBinary and takes the version that saveGame wrote first, so that
	 * later reads begin at the managers' data.
	 */
	void loadGame() {
		IOUtilBinary.loadDataFile(this, SAVE_FILE);
		IOUtilBinary.getLoadVersion();
	}
	
	/**
	 * Writes the version, then each manager's data in index order; anything that reads the file
	 * must keep the same order.
	 */
	void saveGame() {
		IOUtilBinary.startIO();
		IOUtilBinary.setSaveVersion();
		for (int i = 0; i < mManagers.length; i++) mManagers[i].setSaveData();
		IOUtilBinary.saveDataFile(this, SAVE_FILE);
	}
	
	/**
	 * (0) title; (1, 1, state) world map reloaded from the save, (1, -1, state) not; (2, stage) battle.
	 */
	public void changeManager(int... args) {
		// Example: (1, 1, 3) reloads the save, hands it to the world map and calls initManager(3);
		// (2, 5) sets up stage 5 in the battle manager.
		switch (args[0]) {
		case BaseManager.MANAGER_ID_GAME:
			mManagers[args[0]].initManager();
			break;
		case BaseManager.MANAGER_ID_WORLD_MAP:
			if (args[1] == 1) {
				loadGame();
				mManagers[args[0]].setLoadData();
			}
			mManagers[args[0]].initManager(args[2]);
			break;
		case BaseManager.MANAGER_ID_BATTLE:
			((BattleManager) mManagers[args[0]]).initStageData(args[1]);
			break;
		}
		// The new manager becomes current only after its setup has run.
		mManager = mManagers[args[0]];
	}
	
	/**
	 * The product id is PAY_CODE followed by the type, so type 2 gives taru_pay2. On LG phones
	 * LguCharge reports through the listener, where errCode 0 means paid. Elsewhere the in-app
	 * Activity starts with payType as its request code, so onActivityResult can pass it back.
	 */
	void openPay(final int payType) {
		if (TelecomUtil.isLG()) {
			LguCharge.charge(new LguCharge.IChargeEventListener() {
				public void onEvent(int errCode, int value) {
					payResult(payType, errCode == 0);
				}
			}, this, PAY_APPID, GameUtil.SERVER_GAME_ID, PAY_CODE + payType, TelecomUtil.getPayPrice(payType), 4, GameUtil.IS_TEST);
		} else {
			startActivityForResult(new Intent(this, actGoogleInApp.class).putExtra(actGoogleInApp.msKeyProduct, PAY_CODE + payType), payType);
		}
	}
	
	/**
	 * Taken under the lock like every other manager call, so it never runs in the middle of a
	 * frame.
	 */
	public void payResult(int moneyCode, boolean result) {
		synchronized (mManagers) {
			mManager.donePay(moneyCode, result);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode carries the payType back, since openPay is the only caller of
		// startActivityForResult here; only RESULT_OK counts as paid.
		payResult(requestCode, resultCode == RESULT_OK);
	}
	
	/**
	 * Frame loop, from surfaceCreated to surfaceDestroyed.
	 */
	public void run() {
		// Example: if getFMSApplyRate gives 50 and a frame took 20 ms, the loop sleeps 30 ms; a
		// frame slower than 50 ms is followed at once.
		while (mIsRun) {
			long time = System.currentTimeMillis();
			if (mIsStart) {
				// A null canvas skips the drawing, but DrawUtil.addFrame still counts the pass.
				Canvas canvas = mGameView.lockCanvas();
				if (canvas != null) {
					synchronized (mManagers) {
						mManager.doAction(canvas);
					}
					// The FPS text is drawn outside the lock; only the manager's own work holds
					// it.
					BaseManager.drawFPS(canvas, time);
					mGameView.unlockCanvas(canvas);
				}
				DrawUtil.addFrame();
			}
			time = OptionDatas.getFMSApplyRate() - (System.currentTimeMillis() - time);
			if (time > 0) {
				try {
					Thread.sleep(time);
				} catch (InterruptedException e) {
				}
			}
		}
	}
	
	/**
	 * Each surface gets a new thread; surfaceDestroyed has already joined the previous one.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		mIsRun = true;
		mThread = new Thread(this);
		mThread.start();
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) {
		mIsRun = false;
		try {
			// Waiting for the loop to end stops it from drawing on a surface that is gone once
			// this method returns.
			mThread.join();
		} catch (InterruptedException e) {
		}
	}
	
	/**
	 * Every touch goes to the current manager; BattleManager hands strokes on to the gesture overlay.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// super is not called, so child views get no touch through the normal dispatch.
		synchronized (mManagers) {
			return mManager.applyTouchEvent(event);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only BACK and MENU reach the manager, on press and on release alike; the manager tells
		// them apart by the event's action.
		if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) return super.onKeyDown(keyCode, event);
		synchronized (mManagers) {
			return mManager.applyKeyEvent(event);
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) return super.onKeyUp(keyCode, event);
		synchronized (mManagers) {
			return mManager.applyKeyEvent(event);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Lifecycle calls reach only the current manager, not the others.
		mManager.start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mManager.resume();
		// false: the binding stops the notice service and clears its notices.
		bindNoticeService(false);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mManager.pause();
		// true: the binding hands over the evil forces and starts the service.
		bindNoticeService(true);
	}
	
	void bindNoticeService(boolean isPause) {
		mIsPause = isPause;
		// Bound through the application context because mConnection unbinds through it, and bind
		// and unbind must use the same context; BIND_AUTO_CREATE creates the service if needed.
		getApplicationContext().bindService(new Intent(IRemoteService.class.getName()).setPackage(getPackageName()), mConnection, BIND_AUTO_CREATE);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		mManager.stop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The TStoreGC object exists only if HANDLE_VALUE_INIT_SKGC created it.
		BaseManager.mOption.clearMedia();
		if (mTStoreGC != null) mTStoreGC.destoryGC();
	}
}
