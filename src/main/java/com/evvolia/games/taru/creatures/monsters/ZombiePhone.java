/*
 * Defines one boss as tables handed to BossMon, plus a small state machine. MOTIONS,
 * MOTION_POSITIONS, EFFECTS and EFFECT_POSITIONS are indexed by motion number. setState picks a
 * motion for each state, and doAction, called every frame, moves between states by frame counts.
 * setAttackData aims the reused base attack at Taru when state 5 or 19 begins, and mSortObjects
 * draws it. While the boss is hit, the hit images and offsets replace those of the current motion.
 */
package com.evvolia.games.taru.creatures.monsters;

import android.graphics.Canvas;

import com.evvolia.games.taru.OptionDatas;
import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.AttackData;
import com.evvolia.games.taru.creatures.BossMon;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.util.DrawUtil;

/**
 * The city's boss: walks in from the right edge (16), idles invincible (20), rings a signal down
 * onto Taru (5) or calls a zombie there (19), then recovers (17) and can be hit.
 */
public class ZombiePhone extends BossMon {
	
	/**
	 * Indexed by motion number: 0 stop, 1 walk, 2 hit, 4 down hit, 6 attack, 7 special; 3, 5 and 8
	 * are unused. Listing an image twice in a row holds it twice as long.
	 */
	final static int[][][] MOTIONS = {
		// S_STOP
		{{R.drawable.mon_zphone_stop00, R.drawable.mon_zphone_stop00, R.drawable.mon_zphone_stop01, R.drawable.mon_zphone_stop01}, null},
		// S_WALK : appear
		{{R.drawable.mon_zphone_appear00, R.drawable.mon_zphone_appear00, R.drawable.mon_zphone_appear01, R.drawable.mon_zphone_appear01, R.drawable.mon_zphone_appear02, R.drawable.mon_zphone_appear02}, null},
		// S_HIT
		{{R.drawable.mon_zphone_hit00, R.drawable.mon_zphone_hit00, R.drawable.mon_zphone_hit01, R.drawable.mon_zphone_hit01}, null},
		null,
		// S_DOWN_HIT
		{{R.drawable.mon_zphone_hit01}, null},
		null,
		// S_ATTACK
		{{R.drawable.mon_zphone_attack00, R.drawable.mon_zphone_attack00, R.drawable.mon_zphone_attack01, R.drawable.mon_zphone_attack01, R.drawable.mon_zphone_attack00, R.drawable.mon_zphone_attack00, R.drawable.mon_zphone_attack01, R.drawable.mon_zphone_attack01}, null},
		// S_SPECIAL
		{{R.drawable.mon_zphone_attack00, R.drawable.mon_zphone_attack00, R.drawable.mon_zphone_attack01, R.drawable.mon_zphone_attack01, R.drawable.mon_zphone_attack00, R.drawable.mon_zphone_attack00, R.drawable.mon_zphone_attack01, R.drawable.mon_zphone_attack01}, null},
		null,
	};

	/**
	 * Draw offset per frame, scaled by DrawUtil.applyRate, in the same motion order as MOTIONS.
	 */
	final static float[][][] MOTION_POSITIONS = {
		// S_STOP
		{DrawUtil.applyRate(-153, 84), DrawUtil.applyRate(-153, 84), DrawUtil.applyRate(-153, 83), DrawUtil.applyRate(-153, 83)},
		// S_WALK
		{DrawUtil.applyRate(-153, 84), DrawUtil.applyRate(-153, 84), DrawUtil.applyRate(-153, 84), DrawUtil.applyRate(-153, 84), DrawUtil.applyRate(-154, 92), DrawUtil.applyRate(-154, 92)},
		// S_HIT
		{DrawUtil.applyRate(-148, 84), DrawUtil.applyRate(-153, 84), DrawUtil.applyRate(-148, 84), DrawUtil.applyRate(-153, 84)},
		null,
		// S_DOWN_HIT
		{DrawUtil.applyRate(-153, 84)},
		null,
		// S_ATTACK
		{DrawUtil.applyRate(-195, 107), DrawUtil.applyRate(-195, 107), DrawUtil.applyRate(-185, 105), DrawUtil.applyRate(-185, 105)},
		// S_SPECIAL
		{DrawUtil.applyRate(-195, 107), DrawUtil.applyRate(-195, 107), DrawUtil.applyRate(-185, 105), DrawUtil.applyRate(-185, 105)},
		null,
	};

	/**
	 * The screen glow (mon_zphone00..02) over the body; none while hit or knocked out.
	 */
	final static int[][] GLOW = {{R.drawable.mon_zphone00, 0x200}, {R.drawable.mon_zphone01, 0x200}, {R.drawable.mon_zphone02, 0x200}, {R.drawable.mon_zphone01, 0x200}};
	final static float[][][] GLOW_POSITIONS = {{DrawUtil.applyRate(-46, -170)}, {DrawUtil.applyRate(-46, -170)}, {DrawUtil.applyRate(-46, -170)}, {DrawUtil.applyRate(-46, -170)}};
	
	/**
	 * Index 0, 1, 6 and 7 match the stop, walk, attack and special motions.
	 */
	final static int[][][] EFFECTS = {GLOW, GLOW, null, null, null, null, GLOW, GLOW, null,};
	final static float[][][][] EFFECT_POSITIONS = {GLOW_POSITIONS, GLOW_POSITIONS, null, null, null, null, GLOW_POSITIONS, GLOW_POSITIONS, null,};
	
	/**
	 * Row 0 (state 5): a ring marks Taru's spot from the start, the signal (attack_zphone00..13)
	 * drops in over the last 4 delay frames and the 10 attack frames, with its burst behind it.
	 * Row 1 (state 19): only the calling mark, where the zombie is summoned.
	 */
	final static int[][][] RSRC_ATTACKS = {
		// S_ATTACK
		{{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, R.drawable.attack_zphone00, R.drawable.attack_zphone01, R.drawable.attack_zphone02, R.drawable.attack_zphone03, R.drawable.attack_zphone04, R.drawable.attack_zphone05, R.drawable.attack_zphone06, R.drawable.attack_zphone07, R.drawable.attack_zphone08, R.drawable.attack_zphone09, R.drawable.attack_zphone10, R.drawable.attack_zphone11, R.drawable.attack_zphone12, R.drawable.attack_zphone13}, {R.drawable.attack_e_zphone00, R.drawable.attack_e_zphone00, R.drawable.attack_e_zphone01, R.drawable.attack_e_zphone01, R.drawable.attack_e_zphone02, R.drawable.attack_e_zphone02, R.drawable.attack_e_zphone03, R.drawable.attack_e_zphone03}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, R.drawable.attack_e_zphone10, R.drawable.attack_e_zphone11, R.drawable.attack_e_zphone12, R.drawable.attack_e_zphone13, R.drawable.attack_e_zphone12, R.drawable.attack_e_zphone11, R.drawable.attack_e_zphone10, R.drawable.attack_e_zphone11, R.drawable.attack_e_zphone12, R.drawable.attack_e_zphone13}, HIT_RSRC[0], {0, 0x200, 0x200}},
		// S_SPECIAL
		{null, null, {R.drawable.attack_e_zphone20, R.drawable.attack_e_zphone20, R.drawable.attack_e_zphone20, R.drawable.attack_e_zphone20}, HIT_RSRC[0], {0, 0, 0}},
	};

	/**
	 * Lines up with RSRC_ATTACKS part by part, with null where the image part is null; the fifth
	 * part of RSRC_ATTACKS has no position here.
	 */
	final static float[][][][] POSITION_ATTACKS = {
		// S_ATTACK
		{{DrawUtil.applyRate(-37, -1)}, {DrawUtil.applyRate(-85, 25), DrawUtil.applyRate(-85, 22)}, {DrawUtil.applyRate(-51, 8)}, HIT_POSITION[0],},
		// S_SPECIAL
		{null, null, {DrawUtil.applyRate(-85, 25), DrawUtil.applyRate(-85, 22), DrawUtil.applyRate(-85, 25), DrawUtil.applyRate(-85, 22)}, HIT_POSITION[0],},
	};
	
	/**
	 * Row 0 is used in state 5 and row 1 in state 19; setAttackData picks the row.
	 */
	final static float[][] ATTACKS = {
		{38, 1, 1, 0, 14, 10, 0, 0, DrawUtil.applyRateW(80.0f), DrawUtil.applyRateH(25.0f), 1, DrawUtil.applyRateW(30.0f), 1024},
		{38, 1, 0, 0, 0, 10, 0, 0, 0, 0, 0, 0, 1024},
	};
	
	/**
	 * Body size of 300 by 180 before scaling.
	 */
	final static float[] WIDTH_HEIGHT = DrawUtil.applyRate(300, 180);
	final static int[] PROPERTIES = {30, 100, 15, 15, 12, 3,};
	/**
	 * X is a distance back from the right bound, where the walk stops; Y is the scaled spawn
	 * height.
	 */
	final static float[] POSITION = DrawUtil.applyRate(690, 310);
	
	public ZombiePhone() {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, null, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		// Starts at the right bound of the view, so it walks in from the edge.
		setPosition(DrawUtil.mViewBounds.right, POSITION[1], 0, false);
		
		initDatas();
		// State 16 picks the walking motion and plays the appearance sound.
		setState(16);
	}

	@Override
	public int getMonsterIndex() {
		return MONSTER_ZOMBIPHONE;
	}
	
	@Override
	public void setFieldData(float[] palPos) {
		setFieldData(palPos, 4.0f);
	}
	
	@Override
	protected void setMotion() {
		// Motion 0, the stop motion, is the default.
		setMotionData(0);
	}
	
	@Override
	public boolean setState(int state) {
		// The state work below runs only if BossMon accepted the change.
		if (!super.setState(state)) {
			return false;
		}
		
		switch (mState) {
		// The attack is set up before the motion, so the mark is placed at Taru's spot as the
		// state begins; 5 uses motion 6, 19 uses motion 7, and both play the same sound.
		case 5:
		case 19:
			setAttackData();
			setMotionData(mState == 5 ? 6 : 7);
			BaseManager.mOption.playSoundIndex(OptionDatas.SND_BOSS2_ZPHONE_ATTACK);
			break;
		// Hit: motion 2; doAction moves on to motion 4 when it ends.
		case 13:
			setMotionData(2);
			break;
		case 16:
			setMotionData(1);
			BaseManager.mOption.playSoundIndex(OptionDatas.SND_BOSS2_ZPHONE_APPEAR);
			break;
		case 17:
			setMotionData(0);
			break;
		case 20:
			setMotionData(0);
			BaseManager.mOption.playSoundIndex(OptionDatas.SND_BOSS2_ZPHONE_INVINCIBLE);
			break;
		}
		return true;
	}
	
	@Override
	public void doAction(boolean isChkPos) {
		// While checkAttack reports true, the state logic below is skipped for that frame.
		if (checkAttack(isChkPos)) {
			return;
		}
		
		switch (mState) {
		case 5:
			// When the attack motion ends, the boss recovers in state 17.
			if (mFrame >= getMotionLength(6)) {
				setState(17);
			}
			break;
		case 13:
			if (mFrame >= getMotionLength(2)) {
				// State 13 stays; only the picture changes, to the single down-hit image.
				setMotionData(4);
			}
			break;
		case 16:
			// walks in from the right edge until POSITION[0] from it; the appearance ends at 40
			if (mFrame >= 40) {
				setState(20);
			} else if (DrawUtil.mViewBounds.right - POSITION[0] < mPosition[0]) {
				mPosition[0] -= mMoveSpeed;
				setBounds();
			}
			break;
		case 17:
			// Recovery lasts at least 30 frames and does not end while a hit is playing.
			if (!isHit() && mFrame >= 30) {
				setState(20);
			}
			break;
		case 19:
			// the zombie it calls comes where the calling mark was set
			if (mFrame >= getMotionLength(7)) {
				createSummonMons(getBaseAttack().getPosition());
				setState(20);
			}
			break;
		case 20:
			// Idles for at least 20 frames and keeps waiting while Taru is invincible; then
			// getAttackState picks the next state.
			if (mFrame >= 20 && !BaseManager.mTaru.isInvincible()) {
				setState(getAttackState(false, true));
			}
			break;
		}
	}
	
	@Override
	protected void doHit(AttackData attk, int direct, int type) {
		super.doHit(attk, direct, type);
		// Type 2 hits play no damage sound.
		if (type != 2) {
			BaseManager.mOption.playSoundIndex(OptionDatas.SND_BOSS2_ZPHONE_DMG);
		}
	}
	
	@Override
	protected int getMotionRsrc(int frame) {
		// While hit, mHitFrame picks the image modulo 4, so mHitFrame 5 gives index 1, which is
		// hit00.
		return isHit() ? MOTIONS[2][0][mHitFrame%MOTIONS[2][0].length] : super.getMotionRsrc(frame);
	}

	@Override
	public float[] getMotionPosition() {
		// The offset follows the same rule: index 5 % 4 = 1 gives the scaled (-153, 84).
		return isHit() ? MOTION_POSITIONS[2][mHitFrame%MOTION_POSITIONS[2].length] : super.getMotionPosition(mFrame);
	}

	@Override
	protected void drawMotionEffects(Canvas cv, float addPos, boolean isRear) {
		// no glow while hit
		if (!isHit()) {
			super.drawMotionEffects(cv, addPos, isRear);
		}
	}
	
	protected void setAttackData() {
		AttackData attkData = getBaseAttack();
		// state 19 takes the second row of ATTACKS, RSRC_ATTACKS and POSITION_ATTACKS
		int idx = (mState==19) ? 1 : 0;
		// The target is Taru's position when the state begins; mValueAttk and mDirection are the
		// monster's own.
		attkData.setAttackData(BaseManager.mTaru.getPositionX(), BaseManager.mTaru.getPositionY(), ATTACKS[idx], mValueAttk, mDirection, RSRC_ATTACKS[idx], POSITION_ATTACKS[idx]);
		attkData.doAction();
		// the base attack is reused, so it joins mSortObjects once
		if (mSortObjects.indexOf(attkData) < 0) {
			mSortObjects.addElement(attkData);
		}
	}
	
	@Override
	public void drawAttackDatas(Canvas cv) {
		// attacks are drawn through mSortObjects
	}
	
}
