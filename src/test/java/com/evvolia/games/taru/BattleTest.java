/*
 * Plays battles through the live Activity, using AdventuresOfTaruTest for launching, polling and
 * reflective field reads. Each test sets its scene directly under the game loop's lock: Taru's
 * position, HP, items, the sub-map or the boss. It then lets the loop play on, and waits for the
 * battle manager's state or Taru's state to show the result. The skill test feeds a traced gesture
 * through the real input path, so the gesture overlay's own handling decides the outcome.
 */
package com.evvolia.games.taru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.evvolia.games.taru.AdventuresOfTaruTest.field;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.evvolia.games.taru.creatures.Beanstalk;
import com.evvolia.games.taru.creatures.Creature;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.creatures.Taru;
import com.evvolia.games.taru.item.Item;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.BattleManager;
import com.evvolia.games.taru.managers.WorldMapManager;
import com.evvolia.games.taru.map.BattleMap;
import com.evvolia.games.taru.map.WorldMap;
import com.evvolia.games.taru.start.StartGame;
import com.evvolia.games.taru.ui.Dialog;
import com.evvolia.games.taru.ui.GestureControl;
import com.evvolia.games.taru.ui.NpcTalk;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowUiAutomation;

/** Battles through the Activity: a stage from the world map, a fight, a KO back to the map; gesture and item skills. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = StartGame.BitmapSurfaceView.class)
public class BattleTest {
	// Control.CONTROL_BOUNDS centres: the attack button, the first gesture skill and the first item slot
	static final String ATTACK = "tap 644 404", SKILL0 = "tap 387 38", SLOT0 = "tap 320 418";
	/**
	 * Each test borrows this instance's game, its waits and its taps, and stop() ends that game.
	 */
	AdventuresOfTaruTest t = new AdventuresOfTaruTest();	// the host and its polls

	@After public void stop() { t.stop(); }

	/** Under the lock of the game's loop, as the Activity calls into the managers. */
	void locked(Runnable r) {
		// Locking mManagers keeps the game loop from running a frame while r changes battle state.
		synchronized (t.game.mAct.mManagers) {
			r.run();
		}
	}

	/** The program's own manager switch, called as the title's start or the world map's stage entry calls it. */
	void changeManager(int... args) {
		// The arguments go through unchanged, so callers pass the same values the game itself
		// passes.
		locked(() -> t.game.mAct.changeManager(args));
	}

	static NpcTalk talk(BaseManager m) throws Exception { return field(m, "mTalk"); }

	/**
	 * Goes straight from consent to the given stage, skipping the world map, and returns once the
	 * fight is running.
	 */
	BattleManager battle(int stage) throws Exception {
		t.start();
		changeManager(BaseManager.MANAGER_ID_BATTLE, stage);
		t.until(BattleManager.STATE_BATTLE);
		return (BattleManager) t.manager();
	}

	@Test
	public void stageFromWorldMapFightAndKOBackToWorldMap() throws Exception {
		t.toWorldMap();	// "start game", the opening story talk closed
		// The first tap on the forest only flies there, and flying uses fuel.
		t.tap(WorldMap.BOUNDS[WorldMap.WORLD_STAGE_FOREST]);	// fly there on fuel
		t.until(() -> BaseManager.mWorldMap.isInUi(WorldMap.WORLD_STAGE_FOREST));
		assertTrue(BaseManager.mTaru.getFuel() < Taru.BASE_FUEL);
		// A second tap on the stage the map is already showing enters the battle.
		t.tap(WorldMap.BOUNDS[WorldMap.WORLD_STAGE_FOREST]);	// and enter
		t.until(() -> t.manager() instanceof BattleManager && t.state() == BattleManager.STATE_BATTLE);
		BattleManager bm = (BattleManager) t.manager();
		assertSame(t.game.mAct.mManagers[BaseManager.MANAGER_ID_BATTLE], bm);
		assertEquals(0, BaseManager.getStageIndex());

		// Taru, put beside a monster, hits it with the attack button
		Vector<Monster> monsters = field(bm, "mMonsters");
		Monster mon = monsters.firstElement();
		int full = mon.getHP();
		// Taru is placed 20 units left of the monster on the same row, so the attack can reach it.
		locked(() -> BaseManager.mTaru.initDatas(mon.getPositionX() - 20, mon.getPositionY(), 0));
		// Attacks again on every poll until the monster's HP falls below its starting value.
		t.until(() -> {
			t.game.command(ATTACK);
			return mon.getHP() < full;
		});

		// with 1 HP and no sweet water, another's blow is a KO: the loss talk, then the world map
		Monster other = monsters.elementAt(1);
		locked(() -> {
			BaseManager.mTaru.initDatas(other.getPositionX() - 20, other.getPositionY(), 0);
			// Subtracting Taru's own count brings the sweet water to zero.
			BaseManager.mTaru.addMuanDanMul(-BaseManager.mTaru.getMuanDanMul());
			// Adding some EXP makes the KO's EXP reset visible in the check further down.
			BaseManager.mTaru.addExp(10, false);
			BaseManager.mTaru.setHP(1);
		});
		t.until(BattleManager.STATE_TARU_KO);
		assertTrue(talk(bm).isTalk(BattleManager.TALK_TEXTS[0]));
		assertTrue(talk(bm).isOpenPayPopup());	// sweet water for sale, for the talk's 10 s
		// The loss talk runs for some time, so this pumps in 1 s steps for up to 30 s.
		for (int s = 0; s < 30 && !(t.manager() instanceof WorldMapManager); s++) t.game.pump(1000);
		assertTrue(t.manager() instanceof WorldMapManager);
		assertEquals(0, BaseManager.mTaru.getExp());
		t.until(WorldMapManager.STATE_WORLD);
		// Back on the world map, Taru's HP is full again.
		assertEquals(BaseManager.mTaru.getHPFull(), BaseManager.mTaru.getHP());
	}

	@Test
	public void portalTakesTaruToTheNextSubMapAndSaves() throws Exception {
		BattleManager bm = battle(0);
		BattleMap map = field(bm, "mMap");
		// path starts at the first entry of the current path array that is not 0; with no such
		// entry the loop below runs past the array.
		int from = field(map, "mStagePos"), path = 0;
		while (map.getCurrentPath()[path] == 0) path++;
		float[] at = map.getPathPosition(path);
		locked(() -> {	// the sub-map cleared, Taru on its portal
			map.setMapClear();
			BaseManager.mTaru.initDatas(at[0], at[1], 0);
		});
		// Waits until mStagePos has moved away from the starting sub-map and the battle is running
		// again.
		t.until(() -> (int) field(map, "mStagePos") != from && t.state() == BattleManager.STATE_BATTLE);
		assertTrue(t.game.mAct.getFileStreamPath(AdventuresOfTaru.SAVE_FILE).isFile());	// the autosave, code 8
	}

	@Test
	public void bossDownGiftThenBackToWorldMapWithTheStageCleared() throws Exception {
		BattleManager bm = battle(0);
		BattleMap map = field(bm, "mMap");
		// field() can only read, so mStagePos is set through its Field object directly.
		Field pos = BattleMap.class.getDeclaredField("mStagePos");
		pos.setAccessible(true);
		locked(() -> {	// the boss's sub-map, its monsters gone, and the boss
			try {
				// Checked reflection exceptions cannot leave the Runnable, so they are wrapped.
				pos.set(map, field(map, "mBossPos"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Rebuilds the sub-map's objects for the boss position, then spawns the boss, which
			// must report success.
			bm.createPositionObjects(false);
			assertTrue(bm.createBossMon());
		});
		t.until(BattleManager.STATE_BATTLE);
		Monster boss = field(bm, "mBossMon");
		// The boss is put straight into its death state instead of being fought down.
		locked(() -> boss.setStateInitFrame(Creature.STATE_DEATH));
		t.until(BattleManager.STATE_STAGE_CLEAR_RESULT);
		assertTrue(BaseManager.mTaru.isClearStage(0));
		// The ranked result gets 3 s to finish drawing before the tap that moves on.
		t.game.pump(3000);	// the ranked result drawn in full
		t.game.command("tap 400 240");	// on to its gift
		t.until(bm::isOpenDialog);
		t.game.pump(1000);
		// The gift dialog's first button finishes the stage and returns to the world map.
		t.tap(Dialog.BOUND_DIALOG[Dialog.DIALOG_UI_BUTTON_1]);
		t.until(() -> t.manager() instanceof WorldMapManager);
	}

	@Test
	public void gestureSkillDrawnOnTheOverlayAndBeanstalk() throws Exception {
		BattleManager bm = battle(0);
		GestureControl gc = field(bm, "mGestureCtrl");
		GestureView view = (GestureView) t.game.mAct.findViewById(R.id.gestureView);
		assertFalse(view.isEnabled());
		// Filling the combo condition to its maximum makes the first gesture skill usable.
		locked(() -> BaseManager.mTaru.addGSkillCondValue(Taru.GSKILL_COND_COMBO, BaseManager.mTaru.getGSkillCondMaxValue(Taru.GSKILL_COND_COMBO)));

		// the skill button opens the scroll; once its sign is shown, code 2 enables the overlay
		t.game.command(SKILL0);
		// Both the enabled overlay and the end-sign state must hold before tracing, or the touches
		// would be ignored.
		t.until(() -> gc.isEnabledView() && (int) field(gc, "mState") == GestureControl.STATE_END_SIGN);
		assertEquals(BattleManager.STATE_GESTURE, t.state());
		// Opening the skill spends the combo condition, taking it back to 0.
		assertEquals(0, BaseManager.mTaru.getGSkillCondCnt(Taru.GSKILL_COND_COMBO));
		// the shown sign traced along its template, in a 300 x 300 box on the screen
		int[][] points = GestureControl.PATH_POINTS[(int) field(gc, "mSignIndex")];
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			// The first point is the touch-down, the last the lift, and every point between is a
			// move, spaced 10 ms apart.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// The template points are shifted by 250 and 90 onto the screen.
			MotionEvent e = MotionEvent.obtain(down, down + i * 10, action, 250 + points[i][0], 90 + points[i][1], 0);
			ShadowUiAutomation.injectInputEvent(e);
			e.recycle();
		}
		t.until(() -> BaseManager.mTaru.getState() == Creature.STATE_GESTURE_SKILL);	// the skill of a drawn sign
		assertEquals(BattleManager.STATE_BATTLE, t.state());
		assertTrue(gc.isSuccess());
		// After the skill fires, the overlay is disabled again.
		assertFalse(view.isEnabled());	// code 4

		// the beanstalk from an item slot: its scene starts and ends
		t.until(() -> BaseManager.mTaru.isNormalAction());
		// The one-element array lets the lambda hand back the added item.
		Item[] beans = new Item[1];	// the beans of the beanstalk, item skill 15, in the first slot
		locked(() -> BaseManager.mTaru.setItemSlot(beans[0] = BaseManager.mTaru.addItem(61), 61, 4));
		int count = beans[0].getItemCount();
		t.game.command(SLOT0);
		t.until(() -> field(bm, "mItemSkill") instanceof Beanstalk);
		assertEquals(Creature.STATE_ITEM_SKILL, BaseManager.mTaru.getState());
		Beanstalk bean = field(bm, "mItemSkill");
		// Waits until the beanstalk scene has ended and Taru has left the item skill.
		t.until(() -> !bean.isAvailable() && !BaseManager.mTaru.isItemSkill());
		// Using the slot spent exactly one bean.
		assertEquals(count - 1, beans[0].getItemCount());
	}
}
