package com.evvolia.games.taru.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.evvolia.games.taru.AdventuresOfTaru;
import com.evvolia.games.taru.R;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.service.IRemoteService;
import com.evvolia.games.taru.service.NoticeService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the game under Robolectric, its host, and plays commands, one a line, from the file named by
 * -Dstart.commands or from standard input: tap X Y, drag X1 Y1 X2 Y2 [HOLD_MS] (press, hold still HOLD_MS, then
 * move), key back|menu, wait MS, shot NAME, quit (coordinates in the 800x480 display). As a phone, it runs an
 * Activity of the game's package that the game starts for result and hands its result back, and logs an Intent
 * for another app. Not a test: main runs it through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = StartGame.BitmapSurfaceView.class)
public class StartGame {
	static final int W = 800, H = 480, STEP = 10;
	static final String TAG = "StartGame";

	public static void main(String[] args) {
		Result r = new JUnitCore().run(StartGame.class);
		for (Failure f : r.getFailures()) System.err.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	/** The display's surface for a SurfaceView: an 800x480 bitmap, locked while the game draws. */
	public static class BitmapHolder extends ShadowSurfaceView.FakeSurfaceHolder {
		final Bitmap mBitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		final ReentrantLock mLock = new ReentrantLock();
		@Override public Canvas lockCanvas() { mLock.lock(); return new Canvas(mBitmap); }
		@Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		@Override public void unlockCanvasAndPost(Canvas c) { mLock.unlock(); }
		@Override public Rect getSurfaceFrame() { return new Rect(0, 0, W, H); }
		public Bitmap frame() { mLock.lock(); try { return mBitmap.copy(Bitmap.Config.ARGB_8888, true); } finally { mLock.unlock(); } }
	}

	@Implements(SurfaceView.class)
	public static class BitmapSurfaceView extends ShadowSurfaceView {
		final BitmapHolder mHolder = new BitmapHolder();
		@Implementation @Override protected SurfaceHolder getHolder() { return mHolder; }
	}

	public AdventuresOfTaru mAct;
	public BitmapHolder mSurface;
	ActivityController<AdventuresOfTaru> mController;
	/** The game's own Activity that the game started for result, running over it. */
	public ActivityController<? extends Activity> mCalled;

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		File data = new File(System.getProperty("start.data", "target/start-data"));
		mirror(data, RuntimeEnvironment.getApplication().getFilesDir());
		launch();
		String file = System.getProperty("start.commands", "");
		BufferedReader in = new BufferedReader(file.isEmpty() ? new InputStreamReader(System.in) : new FileReader(file));
		String line;
		while (!mAct.isFinishing() && (line = in.readLine()) != null && command(line)) pump(0);
		end();
		mirror(RuntimeEnvironment.getApplication().getFilesDir(), data);
	}

	/** The host's part of a start: media info, NoticeService's binder, the Activity and its surface. */
	public void launch() {
		// ShadowMediaPlayer schedules a looping player's next loop twice at each loop's end, so the game's looping
		// music would double its queued events every loop: the media last longer than any play.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		bindNoticeService();
		// As a new process: the first manager the Activity builds makes the shared objects anew.
		BaseManager.mWorldMap = null;
		BaseManager.mTaru = null;
		BaseManager.mCharPopup = null;
		BaseManager.mBattleUi = null;
		mController = Robolectric.buildActivity(AdventuresOfTaru.class).setup();
		mAct = mController.get();
		mSurface = ((BitmapSurfaceView) Shadow.extract(mAct.findViewById(R.id.gameView))).mHolder;
		for (SurfaceHolder.Callback cb : mSurface.getCallbacks()) cb.surfaceCreated(mSurface);
		for (SurfaceHolder.Callback cb : mSurface.getCallbacks()) cb.surfaceChanged(mSurface, PixelFormat.RGBA_8888, W, H);
	}

	/** Plays one command line; false at quit. */
	public boolean command(String line) throws Exception {
		String[] a = line.trim().split("\\s+");
		if (a[0].isEmpty() || a[0].startsWith("#")) return true;
		System.out.println("> " + line.trim());
		if (a[0].equals("quit")) return false;
		try {
			if (a[0].equals("tap")) { touch(MotionEvent.ACTION_DOWN, f(a[1]), f(a[2])); pump(50); touch(MotionEvent.ACTION_UP, f(a[1]), f(a[2])); }
			else if (a[0].equals("drag")) drag(f(a[1]), f(a[2]), f(a[3]), f(a[4]), a.length > 5 ? Long.parseLong(a[5]) : 0);
			else if (a[0].equals("key")) { key(KeyEvent.ACTION_DOWN, a[1]); pump(50); key(KeyEvent.ACTION_UP, a[1]); }
			else if (a[0].equals("wait")) pump(Long.parseLong(a[1]));
			else if (a[0].equals("shot")) shot(a[1]);
			else System.out.println("unknown command: " + line);
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			System.out.println("bad command: " + line);
		}
		return true;
	}

	/** Pauses, destroys the surface (the game's loop stops) and ends the Activity. */
	public void end() {
		if (mCalled != null) mCalled.pause().stop().destroy();
		else mController.pause();
		for (SurfaceHolder.Callback cb : mSurface.getCallbacks()) cb.surfaceDestroyed(mSurface);
		mController.stop().destroy();
	}

	/** Robolectric creates no service on bind: NoticeService's binder is handed to the game's bind. */
	static void bindNoticeService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent(IRemoteService.class.getName()).setPackage(app.getPackageName());
		IBinder binder = Robolectric.buildService(NoticeService.class, bind).create().get().onBind(bind);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, NoticeService.class), binder);
	}

	/** The phone's storage: the game's files are kept in the data folder between starts. */
	static void mirror(File from, File to) throws IOException {
		to.mkdirs();
		for (File f : to.listFiles()) f.delete();
		File[] files = from.listFiles();
		if (files != null) for (File f : files) Files.copy(f.toPath(), new File(to, f.getName()).toPath());
	}

	static float f(String s) { return Float.parseFloat(s); }

	/** Runs the main looper's due work, then for ms lets the game's own thread run in step with the clock. */
	public void pump(long ms) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		followIntents();
		for (long t = 0; t < ms; t += STEP) {
			Thread.sleep(STEP);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
			followIntents();
		}
	}

	/**
	 * As a phone: an Activity of the game's package that the game starts for result runs over the paused game, and
	 * its result goes back to the game when it finishes; an Intent for another app is logged, as what would open.
	 */
	void followIntents() throws ClassNotFoundException {
		if (mAct == null) return;	// not launched
		ShadowActivity game = shadowOf(mAct);
		if (mCalled != null && mCalled.get().isFinishing()) {
			Activity called = mCalled.get();
			mCalled.pause().stop().destroy();
			mCalled = null;
			int code = shadowOf(called).getResultCode();
			Log.i(TAG, "result " + code + " of " + called.getClass().getName());
			game.receiveResult(called.getIntent(), code, shadowOf(called).getResultIntent());
			mController.resume();
		}
		ShadowActivity.IntentForResult call = game.getNextStartedActivityForResult();
		if (call != null && mCalled == null && call.intent.getComponent() != null
				&& call.intent.getComponent().getPackageName().equals(mAct.getPackageName())) {
			game.getNextStartedActivity();	// the same start
			mController.pause();
			mCalled = Robolectric.buildActivity(Class.forName(call.intent.getComponent().getClassName()).asSubclass(Activity.class), call.intent).setup();
		}
		for (Intent i; (i = game.getNextStartedActivity()) != null; ) Log.i(TAG, "opens " + i.toUri(0));
	}

	long mDownTime;

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) mDownTime = now;
		MotionEvent e = MotionEvent.obtain(mDownTime, now, action, x, y, 0);
		ShadowUiAutomation.injectInputEvent(e);
		e.recycle();
	}

	/** Press, hold still holdMs, then move in ten steps and let go. */
	public void drag(float x1, float y1, float x2, float y2, long holdMs) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		pump(holdMs);
		for (int i = 1; i <= 10; i++) { pump(20); touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10); }
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	void key(int action, String name) {
		int code = name.equals("back") ? KeyEvent.KEYCODE_BACK : name.equals("menu") ? KeyEvent.KEYCODE_MENU : -1;
		if (code < 0) { System.out.println("unknown key: " + name); return; }
		long now = SystemClock.uptimeMillis();
		ShadowUiAutomation.injectInputEvent(new KeyEvent(now, now, action, code, 0));
	}

	/** What the display shows: the surface, then every window over it (the Activity's without its background). */
	public void shot(String name) throws Exception {
		Bitmap screen = mSurface.frame();
		Canvas c = new Canvas(screen);
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (!root.isShown() || root.getWidth() == 0) continue;
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
			if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawColor((int) (lp.dimAmount * 255) << 24);
			View v = root == mAct.getWindow().getDecorView() ? mAct.findViewById(android.R.id.content) : root;
			int[] at = new int[2];
			v.getLocationOnScreen(at);
			c.save();
			c.translate(at[0], at[1]);
			v.draw(c);
			c.restore();
		}
		File out = new File(System.getProperty("start.shots", "target/shots"), name + ".png");
		out.getParentFile().mkdirs();
		try (OutputStream os = new FileOutputStream(out)) { screen.compress(Bitmap.CompressFormat.PNG, 100, os); }
		System.out.println("shot " + out);
	}
}
