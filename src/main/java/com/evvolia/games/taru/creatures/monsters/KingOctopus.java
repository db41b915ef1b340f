/*
 * A boss monster that enters from the right edge of the view, walks left to a fixed stop point,
 * then moves between idle, attack and summon states. Its states are numeric codes: setState picks
 * each state's motion and sound, and doAction advances states on frame counts. Static tables of
 * drawable ids and scaled offsets are indexed by the motion number passed to setMotionData. While
 * the monster is hit, the hit row replaces the current motion and effect rows. Attack data is
 * aimed at the player's current position and is drawn as part of mSortObjects. State 19 keeps the
 * monster it summons in mSummonMon.
 */
package com.evvolia.games.taru.creatures.monsters;

import android.graphics.Canvas;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.AttackData;
import com.evvolia.games.taru.creatures.BossMon;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.util.DrawUtil;

public class KingOctopus extends BossMon {
	
	/**
	 * Each row is indexed by the motion number given to setMotionData: 0 stop, 1 walk, 2 hit, 4
	 * down hit, 6 attack and 7 special. The null rows are motion numbers that have no frames. Most
	 * images appear twice in a row, so each image holds for two frames of the sequence.
	 */
	final static int[][][] MOTIONS = {
		// S_STOP
		{{R.drawable.mon_koct_stop00, R.drawable.mon_koct_stop00, R.drawable.mon_koct_stop01, R.drawable.mon_koct_stop01, R.drawable.mon_koct_stop02, R.drawable.mon_koct_stop02}, null},
		// S_WALK
		{{R.drawable.mon_koct_walk00, R.drawable.mon_koct_walk00, R.drawable.mon_koct_walk01, R.drawable.mon_koct_walk01, R.drawable.mon_koct_walk02, R.drawable.mon_koct_walk02}, null},
		// S_HIT
		{{R.drawable.mon_koct_hit00, R.drawable.mon_koct_hit00, R.drawable.mon_koct_hit00, R.drawable.mon_koct_hit00}, null},
		null,
		// S_DOWN_HIT
		{{R.drawable.mon_koct_hit00}, null},
		null,
		// S_ATTACK
		{{R.drawable.mon_koct_attack00, R.drawable.mon_koct_attack00, R.drawable.mon_koct_attack01, R.drawable.mon_koct_attack01, R.drawable.mon_koct_attack00, R.drawable.mon_koct_attack00, R.drawable.mon_koct_attack01, R.drawable.mon_koct_attack01}, null},
		// S_SPECIAL
		{{R.drawable.mon_koct_attack00, R.drawable.mon_koct_attack00, R.drawable.mon_koct_attack01, R.drawable.mon_koct_attack01, R.drawable.mon_koct_attack00, R.drawable.mon_koct_attack00, R.drawable.mon_koct_attack01, R.drawable.mon_koct_attack01}, null},
		null,
	};

	/**
	 * Holds one scaled draw offset per frame, parallel to the first array of the matching MOTIONS
	 * row, so a frame added there needs an offset here at the same position.
	 */
	final static float[][][] MOTION_POSITIONS = {
		// S_STOP
		{DrawUtil.applyRate(-153, 84), DrawUtil.applyRate(-153, 84), DrawUtil.applyRate(-153, 83), DrawUtil.applyRate(-153, 83), DrawUtil.applyRate(-154, 91), DrawUtil.applyRate(-154, 91)},
		// S_WALK
		{DrawUtil.applyRate(-153, 84), DrawUtil.applyRate(-153, 84), DrawUtil.applyRate(-153, 84), DrawUtil.applyRate(-153, 84), DrawUtil.applyRate(-154, 92), DrawUtil.applyRate(-154, 92)},
		// S_HIT
		{DrawUtil.applyRate(-148, 84), DrawUtil.applyRate(-153, 84), DrawUtil.applyRate(-148, 84), DrawUtil.applyRate(-153, 84)},
		null,
		// S_DOWN_HIT
		{DrawUtil.applyRate(-153, 84)},
		null,
		// S_ATTACK
		{DrawUtil.applyRate(-195, 107), DrawUtil.applyRate(-195, 107), DrawUtil.applyRate(-185, 105), DrawUtil.applyRate(-185, 105), DrawUtil.applyRate(-195, 107), DrawUtil.applyRate(-195, 107), DrawUtil.applyRate(-185, 105), DrawUtil.applyRate(-185, 105)},
		// S_SPECIAL
		{DrawUtil.applyRate(-195, 107), DrawUtil.applyRate(-195, 107), DrawUtil.applyRate(-185, 105), DrawUtil.applyRate(-185, 105), DrawUtil.applyRate(-195, 107), DrawUtil.applyRate(-195, 107), DrawUtil.applyRate(-185, 105), DrawUtil.applyRate(-185, 105)},
		null,
	};
	/**
	 * Each value equals the frame count of the matching MOTIONS row, for example 8 for attack and
	 * 0 for the null rows.
	 */
	final static int[] MOTION_LENGTHS = {6, 6, 4, 0, 1, 0, 8, 8, 0,};

	/**
	 * Each frame entry is a list of pairs: a drawable id followed by 0. The hit rows add a second
	 * pair, so they draw two images per frame.
	 */
	final static int[][][] EFFECTS = {
		// S_STOP
		{{R.drawable.mon_koct_walk03, 0}, {R.drawable.mon_koct_walk03, 0}, {R.drawable.mon_koct_walk03, 0}, {R.drawable.mon_koct_walk03, 0}},
		// S_WALK
		{{R.drawable.mon_koct_walk03, 0}, {R.drawable.mon_koct_walk03, 0}, {R.drawable.mon_koct_walk03, 0}, {R.drawable.mon_koct_walk03, 0}},
		// S_HIT
		{{R.drawable.mon_koct_walk03, 0, R.drawable.mon_koct_hit01, 0}, {R.drawable.mon_koct_walk03, 0, R.drawable.mon_koct_hit01, 0}, {R.drawable.mon_koct_walk03, 0, R.drawable.mon_koct_hit02, 0}, {R.drawable.mon_koct_walk03, 0, R.drawable.mon_koct_hit02, 0}},
		null,
		// S_DOWN_HIT
		{{R.drawable.mon_koct_walk03, 0, R.drawable.mon_koct_hit02, 0},},
		null,
		// S_ATTACK
		{{R.drawable.mon_koct_walk03, 0}, {R.drawable.mon_koct_walk03, 0}, {R.drawable.mon_koct_walk03, 0}, {R.drawable.mon_koct_walk03, 0}},
		// S_SPECIAL
		{{R.drawable.mon_koct_walk03, 0}, {R.drawable.mon_koct_walk03, 0}, {R.drawable.mon_koct_walk03, 0}, {R.drawable.mon_koct_walk03, 0}},
		null,
	};
	/**
	 * Holds one scaled offset for each drawable pair in the matching EFFECTS entry, so hit frames
	 * carry two offsets and the other motions carry one.
	 */
	final static float[][][][] EFFECT_POSITIONS = {
		// S_STOP
		{{DrawUtil.applyRate(-46,-203)}, {DrawUtil.applyRate(-46,-213)}, {DrawUtil.applyRate(-46,-223)}, {DrawUtil.applyRate(-46,-213)}},
		// S_WALK
		{{DrawUtil.applyRate(-46,-134)}, {DrawUtil.applyRate(-46,-144)}, {DrawUtil.applyRate(-46,-154)}, {DrawUtil.applyRate(-46,-144)}},
		// S_HIT
		{{DrawUtil.applyRate(-41,-134), DrawUtil.applyRate(46,-51)}, {DrawUtil.applyRate(-46,-150), DrawUtil.applyRate(41,-51)}, {DrawUtil.applyRate(-41,-165), DrawUtil.applyRate(43,-40)}, {DrawUtil.applyRate(-46,-150), DrawUtil.applyRate(38,-40)}},
		null,
		// S_DOWN_HIT
		{{DrawUtil.applyRate(-46,52), DrawUtil.applyRate(38,-40)},},
		null,
		// S_ATTACK
		{{DrawUtil.applyRate(-46,-170)}, {DrawUtil.applyRate(-46,-190)}, {DrawUtil.applyRate(-46,-210)}, {DrawUtil.applyRate(-46,-190)}},
		// S_SPECIAL
		{{DrawUtil.applyRate(-46,-170)}, {DrawUtil.applyRate(-46,-190)}, {DrawUtil.applyRate(-46,-210)}, {DrawUtil.applyRate(-46,-190)}},
		null,
	};
	
	/**
	 * Row 0 serves state 5 and row 1 serves state 19, chosen in setAttackData. In row 0 the first
	 * sequence starts with 14 zero ids and then has 10 images, so the projectile images appear
	 * only from entry 14 onward.
	 */
	final static int[][][] RSRC_ATTACKS = {
		// S_ATTACK
		{{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, R.drawable.attack_koct00, R.drawable.attack_koct00, R.drawable.attack_koct01, R.drawable.attack_koct01, R.drawable.attack_koct02, R.drawable.attack_koct02, R.drawable.attack_koct01, R.drawable.attack_koct01, R.drawable.attack_koct00, R.drawable.attack_koct00}, null, {R.drawable.attack_koct03, R.drawable.attack_koct03, R.drawable.attack_koct03, R.drawable.attack_koct03}, HIT_RSRC[0], {0, 0, 0}},
		// S_SPECIAL
		{null, null, {R.drawable.attack_koct03, R.drawable.attack_koct03, R.drawable.attack_koct03, R.drawable.attack_koct03}, HIT_RSRC[0], {0, 0, 0}},
	};

	/**
	 * Parallel to RSRC_ATTACKS. The null offsets in row 0 line up with its 14 zero ids.
	 */
	final static float[][][][] POSITION_ATTACKS = {
		// S_ATTACK
		{{null, null, null, null, null, null, null, null, null, null, null, null, null, null, DrawUtil.applyRate(-37, -1), DrawUtil.applyRate(-37, -1), DrawUtil.applyRate(-35, 4), DrawUtil.applyRate(-35, 4), DrawUtil.applyRate(-51, 8), DrawUtil.applyRate(-51, 8), DrawUtil.applyRate(-35, 4), DrawUtil.applyRate(-35, 4), DrawUtil.applyRate(-37, -1), DrawUtil.applyRate(-37, -1),}, null, {DrawUtil.applyRate(-85, 25), DrawUtil.applyRate(-85, 22), DrawUtil.applyRate(-85, 25), DrawUtil.applyRate(-85, 22)}, HIT_POSITION[0],},
		// S_SPECIAL
		{null, null, {DrawUtil.applyRate(-85, 25), DrawUtil.applyRate(-85, 22), DrawUtil.applyRate(-85, 25), DrawUtil.applyRate(-85, 22)}, HIT_POSITION[0],},
	};
	
	/**
	 * One parameter row per attack, picked by the same index as RSRC_ATTACKS and POSITION_ATTACKS.
	 */
	final static float[][] ATTACKS = {
		{38, 1, 1, 0, 14, 10, 0, 0, DrawUtil.applyRateW(80.0f), DrawUtil.applyRateH(25.0f), 1, DrawUtil.applyRateW(30.0f), 1075},
		{38, 1, 0, 0, 0, 10, 0, 0, 0, 0, 0, 0, 1024},
	};
	
	final static float[] WIDTH_HEIGHT = DrawUtil.applyRate(300, 180);
	final static int[] PROPERTIES = {20, 90, 12, 10, 10, 3,};
	final static float[] POSITION = DrawUtil.applyRate(690, 310);
	
	//////// Member Variables
	Monster mSummonMon = null;
	
	public KingOctopus() {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, null, EFFECTS, EFFECT_POSITIONS, ATTACKS, RSRC_ATTACKS, POSITION_ATTACKS);
		// Starts exactly at the right edge of the view. The walk-in in state 16 then pulls it
		// left.
		setPosition(DrawUtil.mViewBounds.right, POSITION[1], 0, false);
		
		initDatas();
		// The monster begins in state 16, which uses the walk motion.
		setState(16);
	}

	@Override
	public int getMonsterIndex() {
		return 272;
	}
	
	@Override
	public void setFieldData(float[] palPos) {
		setFieldData(palPos, 4.0f);
	}
	
	@Override
	protected void setMotion() {
		setMotionData(0);
	}
	
	@Override
	public boolean setState(int state) {
		// State-specific setup runs only if the base class accepts the state change, and the
		// result reports that acceptance.
		boolean result = false;
		
		if (super.setState(state)) {
			switch (mState) {
			// Attack data is set before the motion because setAttackData reads mState: state 5
			// uses ATTACKS[0] and state 19 uses ATTACKS[1].
			case 5:
				setAttackData();
				setMotionData(6);
				BaseManager.mOption.playSoundIndex(51);
				break;
			case 13      :	setMotionData(2);	break;
			case 16:
				setMotionData(1);
				BaseManager.mOption.playSoundIndex(49);
				break;
			case 17      :	setMotionData(1);	break;
			case 19:
				setAttackData();
				setMotionData(6);
				BaseManager.mOption.playSoundIndex(51);
				break;
			case 20      :	
				setMotionData(0);	
				BaseManager.mOption.playSoundIndex(53);
				break;
			}
			result = true;
		}
		
		return result;
	}
	
	@Override
	public void doAction(boolean isChkPos) {
		// The state logic runs only when checkAttack returns false.
		if (!checkAttack(isChkPos)) {
			switch (mState) {
			case 5:
				// The attack motion has 8 frames, so once frame 8 is reached the monster drops to
				// state 17.
				if (mFrame >= getMotionLength(6)) {
					setState(17);
				}
				break;
			case 13:
				if (mFrame >= getMotionLength(2)) {
					// Switches to the single-frame down-hit motion without changing state.
					setMotionData(4);
				}
				break;
			case 16:
				// The walk-in lasts at most 40 frames, whatever the position. Until then the
				// monster steps left by mMoveSpeed while X is greater than the view's right edge
				// minus POSITION[0], and setBounds keeps its bounds in step with each move.
				if (mFrame >= 40) {
					setState(20);
				} else if (DrawUtil.mViewBounds.right - POSITION[0] < mPosition[0]) {
					mPosition[0] -= mMoveSpeed;
					setBounds();
				}
				break;
			case 17 :
				// The 30-frame wait only ends while the monster is not being hit.
				if (!isHit()) {
					if (mFrame >= 30) {
						setState(20);
					}
				}
				break;
			case 19:
				if (mFrame >= getMotionLength(6)) {
					// The summoned monster appears at the base attack's position once the 8-frame
					// motion has finished.
					mSummonMon = createSummonMons(getBaseAttack().getPosition());
					setState(20);
				}
				break;
			case 20:
				// Waits at least 20 frames and also until the player is not invincible.
				// getAttackState then chooses the next attack state.
				if (mFrame >= 20 && !BaseManager.mTaru.isInvincible()) {
					setState(getAttackState(false, true));
				}
				break;
			}
		}
	}
	
	@Override
	protected void doHit(AttackData attk, int direct, int type) {
		super.doHit(attk, direct, type);
		
		// A hit of type 2 plays no hit sound.
		if (type != 2) {
			BaseManager.mOption.playSoundIndex(52);
		}
	}
	
	@Override
	protected int getMotionRsrc(int frame) {
		return isHit() ? MOTIONS[2][0][mHitFrame%MOTIONS[2].length] : super.getMotionRsrc(frame);
	}

	@Override
	public float[] getMotionPosition() {
		// While hit, the offset cycles with mHitFrame: for example, mHitFrame 5 gives 5 % 4 = 1,
		// which selects the scaled offset (-153, 84).
		return isHit() ? MOTION_POSITIONS[2][mHitFrame%MOTION_POSITIONS[2].length] : super.getMotionPosition(mFrame);
	}

	@Override
	protected void drawMotionEffects(Canvas cv, float addPos, boolean isRear) {
		if (mRSRC_EFFECTS != null && mPOS_EFFECTS != null) {
			int motionIndex = mMotion.mMotionIndex;
			int effectIndex = mFrame;
			// While hit, effects come from the hit row and step with mHitFrame instead of mFrame.
			if (isHit()) {
				motionIndex = 2;
				effectIndex = mHitFrame;
			}
			drawMotionEffects(cv, mRSRC_EFFECTS[motionIndex], mPOS_EFFECTS[motionIndex], effectIndex, addPos, isRear);
		}
	}
	
	protected void setAttackData() {
		// Aims the attack at the player's position at the moment the attack state begins.
		setAttackData(getBaseAttack(), BaseManager.mTaru.getPositionX(), BaseManager.mTaru.getPositionY());
	}
	
	protected void setAttackData(AttackData attkData, float tickX, float tickY) {
		int idx = (mState==19) ? 1 : 0;
		attkData.setAttackData(tickX, tickY, ATTACKS[idx], mValueAttk, mDirection, RSRC_ATTACKS[idx], POSITION_ATTACKS[idx]);
		// The attack starts acting at once. The indexOf check keeps a reused AttackData from being
		// added to mSortObjects twice.
		attkData.doAction();
		if (mSortObjects.indexOf(attkData) < 0) {
			mSortObjects.addElement(attkData);
		}
	}
	
	@Override
	public void drawAttackDatas(Canvas cv) {
		// attacks are drawn through mSortObjects
	}
	
}
