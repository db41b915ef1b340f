/*
 * Robolectric tests of the stage 2 boss's states. setUp builds a stage 2 battle through
 * TaruSandbox, creates the boss, then steps frames until the battle state begins, so the boss is
 * in the battle's monster list. The tests force a boss state with setState, step frames with
 * doAction, and check the HP of the boss and of the shared static BaseManager.mTaru, and the
 * monster list.
 */
package com.evvolia.games.taru.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.evvolia.games.taru.TaruSandbox;
import com.evvolia.games.taru.creatures.Creature;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.creatures.monsters.ZombiePhone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city's boss in a battle of stage 2, fought with the attack button. */
@RunWith(RobolectricTestRunner.class)
public class ZombiePhoneTest {
	BattleManager bm;
	Monster boss;
	/**
	 * Event time in ms for the made-up touches; it goes up 500 with each press, so every press is
	 * later than the one before.
	 */
	long time = 0;

	@Before
	public void setUp() {
		bm = TaruSandbox.battle(TaruSandbox.setUp(null), 2);
		assertTrue(bm.createBossMon());
		boss = bm.mBossMon;
		assertTrue(boss instanceof ZombiePhone);
		// At most 80 frames of entrance; if the battle state never comes, the contains check below
		// fails instead of the loop running on.
		for (int i = 0; i < 80 && !bm.isState(BattleManager.STATE_BATTLE); i++)
			bm.doAction(TaruSandbox.CANVAS);
		assertTrue(bm.mMonsters.contains(boss));
	}

	/** One frame; every sixth frame Taru, standing right at the boss, presses the attack button. */
	void frame(int f) {
		// With f counting from 0, presses fall on frames 0, 6, 12 and so on, so the 18 idle frames
		// below give three presses.
		if (f % 6 == 0) {
			// Down and up 50 ms apart at the same point make one tap; the down time passed is
			// always 0.
			bm.applyTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_DOWN, 644, 404, 0));
			bm.applyTouchEvent(MotionEvent.obtain(0, time + 50, MotionEvent.ACTION_UP, 644, 404, 0));
			time += 500;
		}
		bm.doAction(TaruSandbox.CANVAS);
	}

	@Test
	public void itIsHurtOnlyWhileRecovering() {
		// A new boss starts invincible, which is why the idle frames below must leave its HP
		// unchanged.
		assertEquals(Creature.STATE_INVINCIBLE, boss.getState());
		// Puts Taru 20 pixels left of the boss at the same height.
		BaseManager.mTaru.initDatas(boss.getPositionX() - 20, boss.getPositionY(), 0);
		int full = boss.getHP();
		for (int f = 0; f < 18; f++) frame(f);	// idle: the attacks land but do nothing
		assertEquals(full, boss.getHP());
		// after its attack it recovers (17) and can be hit; Taru's punches may miss, so keep at it
		int f = 0;
		// Stops at the first frame that lowers HP, or after 300 frames; each pass puts the boss
		// back into freeze if the game moved it on, so it stays open to hits.
		for (; f < 300 && boss.getHP() == full; f++) {
			if (boss.getState() != Creature.STATE_FREEZE) boss.setState(Creature.STATE_FREEZE);
			frame(f);
		}
		assertTrue(boss.getHP() < full);
		assertTrue(boss.isInvincible());	// within its hit window
	}

	@Test
	public void itsSignalHitsTaruAndItsCallBringsAZombie() {
		// Taru's HP before the signal, compared once the signal has fallen.
		int hp = BaseManager.mTaru.getHP();
		boss.setState(Creature.STATE_ATTACK);	// the signal drops where Taru stands
		// Steps until the boss leaves the attack state, for at most 40 frames.
		for (int f = 0; f < 40 && boss.getState() == Creature.STATE_ATTACK; f++)
			bm.doAction(TaruSandbox.CANVAS);
		assertEquals(Creature.STATE_FREEZE, boss.getState());	// it recovers after its ring
		for (int f = 0; f < 20; f++) bm.doAction(TaruSandbox.CANVAS);	// while the signal falls
		assertTrue(BaseManager.mTaru.getHP() < hp);

		int monsters = bm.mMonsters.size();
		boss.setState(Creature.STATE_SUMMON_MONS);
		for (int f = 0; f < 40 && boss.getState() == Creature.STATE_SUMMON_MONS; f++)
			bm.doAction(TaruSandbox.CANVAS);
		// After summoning it goes back to invincible, the state a new boss starts in.
		assertEquals(Creature.STATE_INVINCIBLE, boss.getState());
		// The summon adds exactly one monster, and the newest one is not the boss itself.
		assertEquals(monsters + 1, bm.mMonsters.size());
		assertTrue(bm.mMonsters.lastElement() != boss);
	}
}
