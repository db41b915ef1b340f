/*
 * Builds a stage-0 battle in the sandbox and feeds it hand-built MotionEvents at fixed
 * design-space points for the pad, the attack button, the face menu and the path-map button.
 * applyTouchEvent only queues events in mTouchDatas, and each doAction drains the queue into
 * BattleUi and Control. Assertions therefore follow a doAction, and an empty queue shows that
 * every event was handled.
 */
package com.evvolia.games.taru.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import com.evvolia.games.taru.TaruSandbox;
import com.evvolia.games.taru.creatures.Creature;
import com.evvolia.games.taru.ui.Control;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touches from the view through BattleManager's queue and BattleUi into Control (800x480 design space). */
@RunWith(RobolectricTestRunner.class)
public class BattleInputTest {
	/**
	 * Centres in 800x480 design space. A finger at PAD[0] + 50 lies right of the pad centre, which
	 * steers at pi/2.
	 */
	static final float[] PAD = {131, 381}, ATTACK = {644, 404}, MENU = {59, 62}, PATHMAP = {50, 128};
	BattleManager bm;

	@Before
	public void setUp() {
		bm = TaruSandbox.battle(TaruSandbox.setUp(null), 0);
	}

	/** One event; xy holds each pointer's x and y, pointer ids 0, 1, ... */
	void touch(int action, long time, float... xy) {
		int n = xy.length / 2;
		PointerProperties[] props = new PointerProperties[n];
		PointerCoords[] coords = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new PointerProperties();
			props[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		bm.applyTouchEvent(MotionEvent.obtain(0, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	void tap(long time, float[] at) {
		touch(MotionEvent.ACTION_DOWN, time, at[0], at[1]);
		// The up comes 50 ms after the down, and one doAction then handles both.
		touch(MotionEvent.ACTION_UP, time + 50, at[0], at[1]);
		bm.doAction(TaruSandbox.CANVAS);
	}

	@Test
	public void secondFingerDownReachesControlWhileTheFirstSteers() {
		touch(MotionEvent.ACTION_DOWN, 0, PAD[0] + 50, PAD[1]);
		// The second finger's index, 1, goes in the action's upper bits. The event carries both
		// pointers, as a real multi-touch event does.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10,
				PAD[0] + 50, PAD[1], ATTACK[0], ATTACK[1]);
		bm.doAction(TaruSandbox.CANVAS);

		Control con = BaseManager.mBattleUi.getControl();
		assertEquals(Control.ATTACK_1, con.getAttack());
		assertEquals(Math.PI / 2, con.getRadian(), 1e-4);	// the first finger still holds the pad, to the right
		assertEquals(Creature.STATE_ATTACK, BaseManager.mTaru.getState());
		assertTrue(bm.mTouchDatas.isEmpty());
	}

	@Test
	public void padTapsMenuAndMapButtons() {
		Control con = BaseManager.mBattleUi.getControl();
		// a tap, then a down within 400 ms of the first down and a quick release: Taru dashes
		tap(0, PAD);
		assertEquals(Control.TOUCH_TAP, con.getStickTouch());
		// This down at 300 ms is within 400 ms of the first down at 0, so the stick reads
		// TOUCH_SEQ_DOWN, and the quick release at 350 ms makes Taru dash.
		touch(MotionEvent.ACTION_DOWN, 300, PAD[0] + 50, PAD[1]);
		bm.doAction(TaruSandbox.CANVAS);
		assertEquals(Control.TOUCH_SEQ_DOWN, con.getStickTouch());
		touch(MotionEvent.ACTION_UP, 350, PAD[0] + 50, PAD[1]);
		bm.doAction(TaruSandbox.CANVAS);
		assertEquals(Creature.STATE_DASH, BaseManager.mTaru.getState());
		// a second tap later than that is a plain tap again
		tap(2000, PAD);
		// This down comes 500 ms after the one at 2000, past the 400 ms window, so it stays a
		// plain tap.
		tap(2500, PAD);
		assertEquals(Control.TOUCH_TAP, con.getStickTouch());
		// a finger that slides off the path-map button does nothing; a tap toggles the map
		touch(MotionEvent.ACTION_DOWN, 3000, PATHMAP[0], PATHMAP[1]);
		touch(MotionEvent.ACTION_MOVE, 3020, 400, 240);
		touch(MotionEvent.ACTION_UP, 3040, 400, 240);
		bm.doAction(TaruSandbox.CANVAS);
		// After the slide the map is still on; only the tap below turns it off.
		assertTrue(BaseManager.mBattleUi.isPathMapOn());
		tap(3100, PATHMAP);
		assertFalse(BaseManager.mBattleUi.isPathMapOn());

		// the face opens the character popup
		tap(3200, MENU);
		assertTrue(bm.isState(BaseManager.STATE_STATUS_MENU));
	}

	@Test
	public void aFourthFingerIsLeftOut() {
		float[] xy = {PAD[0] + 50, PAD[1], 400, 100, 420, 100, ATTACK[0], ATTACK[1]};
		touch(MotionEvent.ACTION_DOWN, 0, xy[0], xy[1]);
		// Each pointer-down carries every finger down so far: copyOf takes 2 * i + 2 values, that
		// is i + 1 pointers.
		for (int i = 1; i < 4; i++)
			touch(MotionEvent.ACTION_POINTER_DOWN | (i << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10 * i, Arrays.copyOf(xy, 2 * i + 2));
		// Lifting pointer index 3, the attack finger, leaves the attack at 0, so the fourth finger
		// never reached Control.
		touch(MotionEvent.ACTION_POINTER_UP | (3 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, xy);
		bm.doAction(TaruSandbox.CANVAS);

		Control con = BaseManager.mBattleUi.getControl();
		assertEquals(0, con.getAttack());
		assertEquals(Math.PI / 2, con.getRadian(), 1e-4);	// the first finger still holds the pad
		assertTrue(bm.mTouchDatas.isEmpty());
	}
}
