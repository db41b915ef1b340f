/*
 * Gives tests that run managers without the StartGame Activity the static state those managers
 * read. A bare Activity supplies the resources, canvas size, context, handlers and options, and
 * the shared game objects are nulled so that the first manager rebuilds them. battle then builds a
 * BattleManager on a stage and steps it towards its battle state.
 */
package com.evvolia.games.taru;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.BattleManager;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.ImageUtil;

import org.robolectric.Robolectric;

/**
 * The globals the Activity sets before it builds the managers. Robolectric keeps one class loader
 * per configuration, so every test class calls setUp before it touches the game.
 */
public class TaruSandbox {
	/**
	 * Draws go to one bare Canvas; the tests check game state, not the image.
	 */
	public static final Canvas CANVAS = new Canvas();

	public static Activity setUp(Handler handler) {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		ImageUtil.mResources = act.getResources();
		// 800x480 is the design space that the tests' touch coordinates use.
		DrawUtil.setCanvasSize(800, 480);
		BaseManager.mContext = act;
		// With no handler given, manager posts go to the main looper, which Robolectric runs in
		// the test thread.
		BaseManager.mHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
		BaseManager.mHandlerAD = BaseManager.mHandler;
		BaseManager.mOption = new OptionDatas(act);
		BaseManager.mOption.initOptions(act);
		// the first manager built makes a fresh Taru, HUD, popup and world map
		BaseManager.mTaru = null;
		BaseManager.mBattleUi = null;
		BaseManager.mCharPopup = null;
		BaseManager.mWorldMap = null;
		return act;
	}

	/** A battle in the stage, past its fade-in, with no monsters spawned. */
	public static BattleManager battle(Activity act, int stage) {
		BattleManager bm = new BattleManager(new GestureView(act, null));
		bm.initStageData(stage);
		bm.createPositionObjects(false);
		// At most 50 steps, and it returns even if STATE_BATTLE was never reached; callers that
		// need it must check.
		for (int i = 0; i < 50 && !bm.isState(BattleManager.STATE_BATTLE); i++)
			bm.doAction(CANVAS);
		return bm;
	}
}
