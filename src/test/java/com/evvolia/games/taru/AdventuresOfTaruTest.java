/*
 * Drives the game through a StartGame host: each test launches the Activity and taps past consent.
 * It then sends taps, keys and handler messages, and pumps the main looper and the game's thread
 * in 100 ms steps until the current manager's mState, read by reflection, reaches the value it
 * wants. The save tests end the host and launch a new one within the same test. That relaunch
 * clears BaseManager's shared statics, so the values they check can only come from the saved
 * files.
 */
package com.evvolia.games.taru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evvolia.games.taru.item.Items;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.GameManager;
import com.evvolia.games.taru.managers.WorldMapManager;
import com.evvolia.games.taru.start.StartGame;
import com.evvolia.games.taru.ui.Dialog;
import com.evvolia.games.taru.ui.NpcTalk;
import com.evvolia.games.taru.ui.PopupOption;
import com.evvolia.games.taru.util.GameUtil;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The game started through its Activity: title, main menu, world map, and the save codes across starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = StartGame.BitmapSurfaceView.class)
public class AdventuresOfTaruTest {
	/**
	 * One host per test instance; the restart tests replace it, so stop ends whichever host is
	 * current.
	 */
	StartGame game = new StartGame();

	@After public void stop() { game.end(); }

	/** First start: the consent dialog's OK, then the game runs on from the notice. */
	void start() throws Exception {
		game.launch();
		// The point is in the 800x480 display coordinates that StartGame's commands use.
		game.command("tap 353 155");
	}

	BaseManager manager() { return game.mAct.mManager; }

	int state() throws Exception { return field(manager(), "mState"); }

	/** The named field of o, looked up from its class along the superclasses. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception {
		// The loop has no exit condition: it ends by returning the field, or by rethrowing at the
		// class whose superclass is null, so a misspelt name fails the test with
		// NoSuchFieldException.
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				// Lets the read pass Java's access checks for fields that are not public.
				f.setAccessible(true);
				// The cast is unchecked, so a wrong T shows up as a ClassCastException where the
				// caller assigns the result.
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) throw e;
			}
		}
	}

	/** Pumps until the game's own state holds, at most 15 s. */
	void until(Callable<Boolean> holds) throws Exception {
		// The condition is checked before each pump, so a state that already holds returns at
		// once. After 150 pumps t reaches 15000 and the assertion fails.
		for (int t = 0; !holds.call(); t += 100) {
			assertTrue("timed out", t < 15000);
			game.pump(100);
		}
	}

	void until(int state) throws Exception {
		// Inside the lambda, state() calls the method and state is the parameter.
		until(() -> state() == state);
	}

	void tap(float[] bound) throws Exception {
		// Taps the centre of a bound laid out as left, top, right, bottom: {100, 50, 300, 150}
		// gives "tap 200.0 100.0", which command parses back as floats.
		game.command("tap " + (bound[0] + bound[2]) / 2 + " " + (bound[1] + bound[3]) / 2);
	}

	/** The start's drag from the centre of from to that of to, held holdMs before it moves. */
	void longDrag(float[] from, float[] to, long holdMs) throws Exception {
		game.drag((from[0] + from[2]) / 2, (from[1] + from[3]) / 2, (to[0] + to[2]) / 2, (to[1] + to[3]) / 2, holdMs);
	}

	/**
	 * A new game (the map and Taru are statics that outlive a test) on the world map, entered by the call the main
	 * menu's start makes (that path is titleTouchToMainMenuAndStartGameToWorldMap's), its opening talk closed by BACK.
	 */
	void toWorldMap() throws Exception {
		start();
		synchronized (game.mAct.mManagers) {
			game.mAct.changeManager(BaseManager.MANAGER_ID_WORLD_MAP, 1, WorldMapManager.STATE_START);
		}
		until(() -> manager() instanceof WorldMapManager && state() == WorldMapManager.STATE_WORLD);
		NpcTalk talk = field(manager(), "mTalk");
		assertTrue(talk.isTalk(WorldMapManager.TALK_TEXTS[0]));
		game.command("key back");
		// Waits for the talk to close so each caller starts on the map with no talk open.
		until(() -> !talk.isOpen());
	}

	/** Whether the screen shows the drawable id at bound, by a pixel near its top-left corner. */
	boolean shows(float[] bound, int id) throws Exception {
		Bitmap screen = game.mSurface.frame();
		// frame copies the bitmap under the surface lock, so a half-drawn frame is never read. The
		// check only holds if the drawable is drawn unscaled at the bound's corner.
		return screen.getPixel((int) bound[0] + 3, (int) bound[1] + 3) == BitmapFactory.decodeResource(game.mAct.getResources(), id).getPixel(3, 3);
	}

	void send(int code) throws Exception {
		// The 100 ms pump gives the message time to be handled before the next assertion.
		GameUtil.setHandlerMessage(BaseManager.mHandler, code);
		game.pump(100);
	}

	@Test
	public void startsToTitleAfterConsent() throws Exception {
		start();
		until(GameManager.STATE_TITLE);
		assertTrue(game.mAct.mIsStart);
		assertSame(game.mAct.mManagers[BaseManager.MANAGER_ID_GAME], manager());
	}

	@Test
	public void titleTouchToMainMenuAndStartGameToWorldMap() throws Exception {
		start();
		until(GameManager.STATE_TITLE);
		game.command("tap 400 300");
		until(GameManager.STATE_MAIN_MENU);
		tap(GameManager.BOUND_TITLES[GameManager.TITLE_MENU_START_GAME]);
		until(GameManager.STATE_TO_GAME);
		until(() -> manager() instanceof WorldMapManager);
		assertSame(game.mAct.mManagers[BaseManager.MANAGER_ID_WORLD_MAP], manager());
	}

	@Test
	public void backOnTitleThenMainMenuOpensExitDialog() throws Exception {
		start();
		until(GameManager.STATE_TITLE);
		game.command("key back");
		// Checked with no wait, so the state change must already be made by the time the key
		// events have been handled.
		assertEquals(GameManager.STATE_MAIN_MENU, state());
		game.command("key back");
		assertTrue(manager().isDialog(Dialog.DIALOG_CLOSE_GAME));
		assertFalse(game.mAct.isFinishing());
	}

	@Test
	public void mainMenuOpensOptionsAndTheMakersGames() throws Exception {
		start();
		until(GameManager.STATE_TITLE);
		game.command("key back");
		tap(GameManager.BOUND_TITLES[GameManager.TITLE_MENU_OPTION]);
		until(GameManager.STATE_OPTION);
		int label = 0;	// the control that the music label is drawn on
		while (PopupOption.RSRCS[label] != R.drawable.popup_txt_bgm_off) label++;
		game.pump(100);
		// Music starts on, so the control shows the on image before it is tapped.
		assertTrue(shows(PopupOption.BOUNDS[label], R.drawable.popup_txt_bgm_on));
		tap(PopupOption.BOUNDS[label]);
		game.pump(100);
		assertFalse(BaseManager.mOption.isPlayMusic());
		assertTrue(BaseManager.mOption.isPlaySound());
		assertTrue(shows(PopupOption.BOUNDS[label], R.drawable.popup_txt_bgm_off));
		game.command("key back");
		until(GameManager.STATE_MAIN_MENU);
		tap(GameManager.BOUND_TITLES[GameManager.TITLE_RECOMMAND_GAME]);
		// StartGame's followIntents logs each Intent for another app as "opens " plus its URI
		// under this tag.
		until(() -> ShadowLog.getLogsForTag("StartGame").stream().anyMatch(l -> l.msg.startsWith("opens market://search")));
	}

	@Test
	public void saveByCode8IsLoadedByNextStart() throws Exception {
		start();
		// The returned count is the saved value. The 5 coins added afterwards are never saved, so
		// getting the first count back after the restart proves it was loaded from the file.
		long coins = BaseManager.mTaru.addCoins(1234);
		send(GameUtil.HANDLE_VALUE_SAVE_DATAS);
		assertTrue(game.mAct.getFileStreamPath(AdventuresOfTaru.SAVE_FILE).isFile());
		BaseManager.mTaru.addCoins(5);
		game.end();
		game = new StartGame();
		game.launch();
		assertEquals(coins, BaseManager.mTaru.getCoins());
	}

	@Test
	public void optionsSurviveRestart() throws Exception {
		start();
		BaseManager.mOption.changeVibrate();
		BaseManager.mOption.changeNotice();
		send(GameUtil.HANDLE_VALUE_SAVE_OPTION);
		game.end();
		game = new StartGame();
		game.launch();
		assertEquals(OptionDatas.OPT_OFF, BaseManager.mOption.getVibrate());
		assertEquals(OptionDatas.OPT_OFF, BaseManager.mOption.getNotice());
		// Sound was not toggled, so it must come back still on.
		assertEquals(OptionDatas.OPT_ON, BaseManager.mOption.getPlaySound());
	}

	@Test
	public void resetClearsSave() throws Exception {
		start();
		until(GameManager.STATE_TITLE);
		BaseManager.mTaru.addCoins(1234);
		send(GameUtil.HANDLE_VALUE_SAVE_DATAS);
		assertTrue(game.mAct.getFileStreamPath(AdventuresOfTaru.SAVE_FILE).isFile());
		send(GameUtil.HANDLE_VALUE_CLEAR_DATAS);
		assertFalse(game.mAct.getFileStreamPath(AdventuresOfTaru.SAVE_FILE).exists());
		// Clearing also resets the live character, not only the file, back to the base coin count.
		assertEquals(Items.BASE_COIN, BaseManager.mTaru.getCoins());
		assertTrue(manager().isDialog(Dialog.DIALOG_CLEAR_GAME_DONE));
	}

	@Test
	public void consentRefusalFinishes() throws Exception {
		game.launch();
		game.command("key back");
		// Refusing consent finishes the Activity before the game is marked as started.
		assertTrue(game.mAct.isFinishing());
		assertFalse(game.mAct.mIsStart);
	}
}
