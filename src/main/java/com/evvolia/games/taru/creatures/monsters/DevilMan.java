/*
 * Defines a boss monster that runs a state machine keyed on frame counts. The constructor places
 * it and enters the appear state 16. From there, doAction advances each state by mFrame and moves
 * on through setState, which picks a motion and plays a sound. Static tables indexed by motion
 * number (body sprites, offsets and effect layers) are handed to BossMon and looked up by motion
 * index and frame. In attack state 5, setAttackData fires a run of falling strikes at the player,
 * reusing ended AttackData objects from mAttacks. While hit, the sprite, offset and effect lookups
 * switch to the hit motion timed by mHitFrame.
 */
package com.evvolia.games.taru.creatures.monsters;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.AttackData;
import com.evvolia.games.taru.creatures.BossMon;
import com.evvolia.games.taru.creatures.Monster;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

public class DevilMan extends BossMon {

	/**
	 * Body sprite frames per motion index; each entry holds a frame list and a null slot. The null
	 * entries sit at indexes 3, 5 and 8, which setMotionData is never given here. Motions 0 and 1
	 * share the same eight frames and differ only in their EFFECTS rows.
	 */
	static final int[][][] MOTIONS = {
		{ // 0::STOP
			{
				R.drawable.mon_devil_stop01, R.drawable.mon_devil_stop01
				, R.drawable.mon_devil_stop01, R.drawable.mon_devil_stop01
				, R.drawable.mon_devil_stop01, R.drawable.mon_devil_stop01
				, R.drawable.mon_devil_stop00, R.drawable.mon_devil_stop00
			},
			null
		},
		{ // 1::STOP
			{
				R.drawable.mon_devil_stop01, R.drawable.mon_devil_stop01
				, R.drawable.mon_devil_stop01, R.drawable.mon_devil_stop01
				, R.drawable.mon_devil_stop01, R.drawable.mon_devil_stop01
				, R.drawable.mon_devil_stop00, R.drawable.mon_devil_stop00
			},
			null
		},
		{ // 2::HIT
			{
				R.drawable.mon_devil_stop01, R.drawable.mon_devil_stop01
				, R.drawable.mon_devil_stop01, R.drawable.mon_devil_stop00
			},
			null
		},
		null,
		{ // 4
			{
				R.drawable.mon_devil_stop00
			},
			null
		},
		null,
		{ // 6::ATTACK
			{
				R.drawable.mon_devil_attack00, R.drawable.mon_devil_attack00
				, R.drawable.mon_devil_attack00, R.drawable.mon_devil_attack00
				, R.drawable.mon_devil_attack00, R.drawable.mon_devil_attack00
				, R.drawable.mon_devil_attack00, R.drawable.mon_devil_attack00
				, R.drawable.mon_devil_attack00, R.drawable.mon_devil_attack00
			},
			null
		},
		{ // 7::SUMMON
			{
				R.drawable.mon_devil_attack00, R.drawable.mon_devil_attack00
				, R.drawable.mon_devil_attack00, R.drawable.mon_devil_attack00
				, R.drawable.mon_devil_attack00, R.drawable.mon_devil_attack00
				, R.drawable.mon_devil_attack00, R.drawable.mon_devil_attack00
				, R.drawable.mon_devil_attack00, R.drawable.mon_devil_attack00
			},
			null
		},
		null,
	};
	/**
	 * Per-frame draw offsets for each motion, one per MOTIONS frame. For motions 0 and 1 the
	 * second value runs 0, 2, 4, 6, 6, 4, 2, 0, so the body bobs and returns over eight frames
	 * while the first value stays at -143.
	 */
	static final float[][][] MOTION_POSITIONS = {
		{ // 0
			DrawUtil.applyRate(-143, 0), DrawUtil.applyRate(-143, 2), DrawUtil.applyRate(-143, 4),
			DrawUtil.applyRate(-143, 6), DrawUtil.applyRate(-143, 6), DrawUtil.applyRate(-143, 4),
			DrawUtil.applyRate(-143, 2), DrawUtil.applyRate(-143, 0)
		},
		{ // 1
			DrawUtil.applyRate(-143, 0), DrawUtil.applyRate(-143, 2), DrawUtil.applyRate(-143, 4),
			DrawUtil.applyRate(-143, 6), DrawUtil.applyRate(-143, 6), DrawUtil.applyRate(-143, 4),
			DrawUtil.applyRate(-143, 2), DrawUtil.applyRate(-143, 0)
		},
		{ // 2
			DrawUtil.applyRate(-143, 0), DrawUtil.applyRate(-143, 0),
			DrawUtil.applyRate(-143, 0), DrawUtil.applyRate(-143, 0),
		},
		null,
		{ // 4
			DrawUtil.applyRate(-143, 0)
		},
		null,
		{ // 6
			DrawUtil.applyRate(-143, 0), DrawUtil.applyRate(-143, 0), DrawUtil.applyRate(-143, 0),
			DrawUtil.applyRate(-143, 0), DrawUtil.applyRate(-143, 0), DrawUtil.applyRate(-143, 0),
			DrawUtil.applyRate(-143, 0), DrawUtil.applyRate(-143, 0), DrawUtil.applyRate(-143, 0),
			DrawUtil.applyRate(-143, 0)
		},
		{ // 7
			DrawUtil.applyRate(-143, 0), DrawUtil.applyRate(-143, 0), DrawUtil.applyRate(-143, 0),
			DrawUtil.applyRate(-143, 0), DrawUtil.applyRate(-143, 0), DrawUtil.applyRate(-143, 0),
			DrawUtil.applyRate(-143, 0), DrawUtil.applyRate(-143, 0), DrawUtil.applyRate(-143, 0),
			DrawUtil.applyRate(-143, 0)
		},
		null,
	};
	/**
	 * Frame counts per motion index, equal to the lengths of the frame lists in MOTIONS, e.g. 10
	 * for motion 6.
	 */
	static final int[] MOTION_LENGTHS = {
		8, 8, 4, 0, 1, 0, 10, 10, 0,
	};
	/**
	 * Strikes after the first in one attack state; doAction leaves state 5 once mAttackCnt passes
	 * this, so five strikes of 10 frames each are fired.
	 */
	static final int COUNT_ATTACK = 4;

	/**
	 * Effect layers per motion and frame, drawn on top of the body sprite. Each frame row is a run
	 * of drawable and int pairs, and null rows are frames with no layer. Motion 1 adds the
	 * summon00 layer on frames 0, 1, 4 and 5, which is all that sets it apart from motion 0.
	 */
	static final int[][][] EFFECTS = { 
		{ // 0:STOP
			{R.drawable.mon_devil_stop02, 0x200}, {R.drawable.mon_devil_stop02, 0x200},
			{R.drawable.mon_devil_stop03, 0x200}, {R.drawable.mon_devil_stop03, 0x200},
			{R.drawable.mon_devil_stop04, 0x200}, {R.drawable.mon_devil_stop04, 0x200},
			null, null,
		},
		{	// 1:STOP
			{
				R.drawable.mon_devil_summon00, 0x5000, R.drawable.mon_devil_stop02, 0x200,
			}, {
				R.drawable.mon_devil_summon00, 0x5000, R.drawable.mon_devil_stop02, 0x200,
			}, {
				R.drawable.mon_devil_stop03, 0x200,
			}, {
				R.drawable.mon_devil_stop03, 0x200,
			}, {
				R.drawable.mon_devil_summon00, 0x5000, R.drawable.mon_devil_stop04, 0x200,
			}, {
				R.drawable.mon_devil_summon00, 0x5000, R.drawable.mon_devil_stop04, 0x200,
			},
			null, null,
		},
		{	// 2:HIT
			{
				R.drawable.mon_devil_hit00, 0,
			}, {
				R.drawable.mon_devil_hit00, 0,
			},
			null, null,
		},
		null,
		{	// 4
			{
				R.drawable.mon_devil_hit00, 0,
			}
		},
		null,
		{	// 6:ATTACK
			{
				R.drawable.mon_devil_attack03, 0, R.drawable.mon_devil_attack01, 0x200,
			}, {
				R.drawable.mon_devil_attack03, 0, R.drawable.mon_devil_attack01, 0x200,
			}, {
				R.drawable.mon_devil_attack04, 0, R.drawable.mon_devil_attack02, 0x200,
			}, {
				R.drawable.mon_devil_attack04, 0, R.drawable.mon_devil_attack02, 0x200,
			}, {
				R.drawable.mon_devil_attack04, 0, R.drawable.mon_devil_attack01, 0x200,
			}, {
				R.drawable.mon_devil_attack04, 0, R.drawable.mon_devil_attack01, 0x200,
			}, {
				R.drawable.mon_devil_attack04, 0, R.drawable.mon_devil_attack02, 0x200,
			}, {
				R.drawable.mon_devil_attack04, 0, R.drawable.mon_devil_attack02, 0x200,
			}, {
				R.drawable.mon_devil_attack04, 0, R.drawable.mon_devil_attack01, 0x200,
			}, {
				R.drawable.mon_devil_attack04, 0, R.drawable.mon_devil_attack01, 0x200,
			}, 
		},
		{	// 7:SUMMON
			{
				R.drawable.mon_devil_summon00, 0x5000, R.drawable.mon_devil_attack01, 0x200,
			}, {
				R.drawable.mon_devil_summon00, 0x5000, R.drawable.mon_devil_attack01, 0x200,
			}, {
				R.drawable.mon_devil_attack02, 0x200,
			}, {
				R.drawable.mon_devil_attack02, 0x200,
			},
		},
		null,
	};
	/**
	 * Offsets for the EFFECTS layers, one per drawable and int pair in the matching EFFECTS row,
	 * so both tables must keep the same shape.
	 */
	static final float[][][][] EFFECT_POSITIONS = {
		{ // 0:STOP
			{
				DrawUtil.applyRate(-1, -132) }, {
				DrawUtil.applyRate(-1, -132) }, {
				DrawUtil.applyRate(6, -137) }, {
				DrawUtil.applyRate(6, -137) }, {
				DrawUtil.applyRate(0, -152) }, {
				DrawUtil.applyRate(0, -152) },
			null, null,
		},
		{	// 1:STOP
			{
				DrawUtil.applyRate(-174, 25), DrawUtil.applyRate(-1, -132),
			}, {
				DrawUtil.applyRate(-174, 25), DrawUtil.applyRate(-1, -132),
			}, {
				DrawUtil.applyRate(6, -137),
			}, {
				DrawUtil.applyRate(6, -137),
			}, {
				DrawUtil.applyRate(-174, 25), DrawUtil.applyRate(0, -152),
			}, {
				DrawUtil.applyRate(-174, 25), DrawUtil.applyRate(0, -152),
			},
			null, null,
		},
		{	// 2:HIT
			{
				DrawUtil.applyRate(-143, 0),
			}, {
				DrawUtil.applyRate(-143, 0),
			},
			null, null,
		},
		null,
		{	// 4
			{
				DrawUtil.applyRate(-143, 0),
			} 
		},
		null,
		{	// 6:ATTACK
			{
				DrawUtil.applyRate(-245, -177), DrawUtil.applyRate(-18, -201),
			}, {
				DrawUtil.applyRate(-245, -177), DrawUtil.applyRate(-18, -201),
			}, {
				DrawUtil.applyRate(-271, -24), DrawUtil.applyRate(-25, -201),
			}, {
				DrawUtil.applyRate(-271, -24), DrawUtil.applyRate(-25, -201),
			}, {
				DrawUtil.applyRate(-271, -24), DrawUtil.applyRate(-25, -201),
			}, {
				DrawUtil.applyRate(-271, -24), DrawUtil.applyRate(-25, -201),
			}, {
				DrawUtil.applyRate(-271, -24), DrawUtil.applyRate(-25, -201),
			}, {
				DrawUtil.applyRate(-271, -24), DrawUtil.applyRate(-25, -201),
			}, {
				DrawUtil.applyRate(-271, -24), DrawUtil.applyRate(-25, -201),
			}, {
				DrawUtil.applyRate(-271, -24), DrawUtil.applyRate(-25, -201),
			} 
		},
		{	// 7:SUMMON
			{
				DrawUtil.applyRate(-174, 25), DrawUtil.applyRate(-18, -201),
			}, {
				DrawUtil.applyRate(-174, 25), DrawUtil.applyRate(-18, -201),
			}, {
				DrawUtil.applyRate(-25, -201),
			}, {
				DrawUtil.applyRate(-25, -201),
			}, 
		},
		null,
	};

	/**
	 * Single attack parameter row, passed as ATTACKS[0] to each AttackData together with
	 * RSRC_ATTACKS[0] and POSITION_ATTACKS[0].
	 */
	static final float[][] ATTACKS = {
		{
			38.0f, 1.0f, 1.0f, 0
			, 15.0f, 5.0f,
			0, 0, DrawUtil.applyRateW(50), DrawUtil.applyRateH(25)
			, 1.0f
			, DrawUtil.applyRateW(30), 1084.0f
		},
	};
	static final float[] WIDTH_HEIGHT = DrawUtil.applyRate(310, 380);
	static final int[] PROPERTIES = {
		50, 100, 30, 50, 15, 3 
	};
	static final float[] POSITION = DrawUtil.applyRate(400, 350);
	/**
	 * Strike animation of 20 frames: 18 of attack_devil00 and then 2 of attack_devil01. The fourth
	 * slot reuses the inherited HIT_RSRC[0].
	 */
	static final int[][][] RSRC_ATTACKS = {
		{
			{
			 	R.drawable.attack_devil00, R.drawable.attack_devil00
			 	, R.drawable.attack_devil00, R.drawable.attack_devil00
			 	, R.drawable.attack_devil00, R.drawable.attack_devil00
			 	, R.drawable.attack_devil00, R.drawable.attack_devil00
			 	, R.drawable.attack_devil00, R.drawable.attack_devil00
			 	, R.drawable.attack_devil00, R.drawable.attack_devil00
			 	, R.drawable.attack_devil00, R.drawable.attack_devil00
			 	, R.drawable.attack_devil00, R.drawable.attack_devil00
			 	, R.drawable.attack_devil00, R.drawable.attack_devil00
			 	, R.drawable.attack_devil01, R.drawable.attack_devil01
			},
			null,
			null,
			HIT_RSRC[0],
		},
	};
	/**
	 * Strike offsets matching RSRC_ATTACKS frame by frame. The y value climbs from -480 to 0 in
	 * steps of 30 over the first 17 frames, so the bolt drops onto the target. The last three
	 * frames, with small x and y shifts, give a short jolt on impact.
	 */
	public static final float[][][][] POSITION_ATTACKS = {
		{
			{
				DrawUtil.applyRate(-38, -480), DrawUtil.applyRate(-38, -450), DrawUtil.applyRate(-38, -420)
				, DrawUtil.applyRate(-38, -390), DrawUtil.applyRate(-38, -360), DrawUtil.applyRate(-38, -330)
				, DrawUtil.applyRate(-38, -300), DrawUtil.applyRate(-38, -270), DrawUtil.applyRate(-38, -240)
				, DrawUtil.applyRate(-38, -210), DrawUtil.applyRate(-38, -180), DrawUtil.applyRate(-38, -150)
				, DrawUtil.applyRate(-38, -120), DrawUtil.applyRate(-38, -90), DrawUtil.applyRate(-38, -60)
				, DrawUtil.applyRate(-38, -30), DrawUtil.applyRate(-38, 0), DrawUtil.applyRate(-38, -5)
				, DrawUtil.applyRate(-7, 0), DrawUtil.applyRate(0, 5),
			},
			null,
			null,
			HIT_POSITION[0],
		},
	};

	/**
	 * Set to the monster returned by createSummonMons when the summon motion ends in state 19.
	 */
	Monster mSummonMon = null;

	/**
	 * Hands the static tables to BossMon and places the monster at POSITION, measured from the
	 * left edge of mViewBounds. It then enters appear state 16, which also starts the fade-in in
	 * getAlpha.
	 */
	public DevilMan() {
		super(WIDTH_HEIGHT, PROPERTIES, MOTIONS, MOTION_POSITIONS, null
			  , EFFECTS, EFFECT_POSITIONS
			  , ATTACKS 
			  , RSRC_ATTACKS
			  , POSITION_ATTACKS
		);
		
		setPosition(DrawUtil.mViewBounds.left + POSITION[0], POSITION[1], 0, true);
		initDatas();
		
		setState(16);
	}

	@Override
	public void setFieldData(float[] motionRate) {
		setFieldData(motionRate, 4.0f);
	}

	protected void setMotion() {
		setMotionData(0);
	}

	@Override
	protected void stopAttacks() {
	}

	/**
	 * Strikes fired so far in the current attack state; setState(5) resets it to 0 and doAction
	 * raises it after each 10-frame strike.
	 */
	int mAttackCnt = 0;

	/**
	 * Applies the per-state motion and sound only when BossMon accepts the change; a refused state
	 * leaves both untouched and returns false.
	 */
	public boolean setState(int state) {
		if(super.setState(state)) {
			switch(mState) {
			case 16: // appear
				setMotionData(0);
				BaseManager.mOption.playSoundIndex(62);
				break;
			case 17:
				setMotionData(0);
				break;
			case 19: // summon
				setMotionData(7);
				BaseManager.mOption.playSoundIndex(64);
				break;
			case 20:
				setMotionData(0);
				BaseManager.mOption.playSoundIndex(66);
				break;
			case 5: // attack
				// Reset before setAttackData so the first strike lands exactly on the player, with
				// no random offset.
				mAttackCnt = 0;
				setAttackData();
				setMotionData(6);
				break;
			case 13:
				setMotionData(2);
				break;
			}
			return true;
		}
		return false;
	}

	public void doAction(boolean onlyCheckHit) {
		// When checkAttack returns true, none of the state logic below runs on this call.
		if(checkAttack(onlyCheckHit))
			return;
		switch(mState) {
		case 16:
			// The >= 40 test comes first, so at frame 32 the monster switches to motion 1, adding
			// the summon layer, eight frames before it moves to state 20. By frame 32 the fade-in
			// alpha has also reached full.
			if(mFrame >= 40) setState(20);
			else if(mFrame == 32) {
				setMotionData(1);
			}
			break;
		case 17:
			if(!isHit() && mFrame >= 30) {
				setState(20);
			}
			break;
		case 20:
			if(mFrame >= 20) {
				if(!BaseManager.mTaru.isInvincible()) {
					// While the player is invincible this test fails on every call, so the monster
					// stays idle in state 20 until that ends.
					setState(getAttackState(false, true));
				}
			}
			break;
		case 5:
			// After each 10-frame strike the count rises. With COUNT_ATTACK at 4, counts 1 to 4
			// restart the frame and fire a new strike, and count 5 moves to state 17.
			if(mFrame >= getMotionLength(6)) {
				mAttackCnt++;
				if(mAttackCnt > COUNT_ATTACK) setState(17);
				else {
					mFrame = 0;
					setAttackData();
				}
			}
			// Shakes the view during every strike, passing the current frame and the strike length
			// less one.
			DrawUtil.shakeViewBounds(2, getMotionLength(6) - 1, mFrame, DrawUtil.applyRateH(10));
			break;
		case 13:
			// Once the 4-frame hit motion has played, the monster holds the single-frame motion 4.
			if(mFrame >= getMotionLength(2)) {
				setMotionData(4);
			}
			break;
		case 19:
			if(mFrame >= getMotionLength(7)) {
				// After the 10-frame summon motion, the summoned monster is created at this
				// monster's current position.
				mSummonMon = createSummonMons(mPosition);
				setState(20);
			}
			break;
		}
	}

	protected void doHit(AttackData attk, int direct, int dmgType) {
		super.doHit(attk, direct, dmgType);
		// Plays the hit sound for every damage type except 2.
		if(dmgType != 2) BaseManager.mOption.playSoundIndex(65);
	}

	protected int getMotionRsrc(int frame) {
		// While hit, the body sprite comes from the hit motion indexed by mHitFrame instead of
		// mFrame, so a hit overrides the current motion without replacing it.
		return isHit() ? MOTIONS[2][0][mHitFrame % MOTIONS[2].length] : super.getMotionRsrc(frame);
	}

	public float[] getMotionPosition() {
		return isHit() ? MOTION_POSITIONS[2][mHitFrame % MOTION_POSITIONS[2].length] : super.getMotionPosition(mFrame);
	}

	protected int getAlpha() {
		// In state 13, two of every four values of mFrameContinue draw at 0x30, giving a blink.
		// The others fade toward full: 2 gives 0xFF - 30 * 7 = 45, and 31 gives 248.
		if(mState == 13) {
			// blink while fading
			if(mFrameContinue % 4 < 2) return 0x30;
			else return 0xFF - (32 - mFrameContinue) * 7;
		}
		// Frame 10 gives alpha 80; at frame 32 the product 256 is capped to 0xFF.
		if(isState(16)) {
			// fade in on appearance
			int alpha = mFrame * 8; return alpha > 0xFF ? 0xFF : alpha;
		}
		return 0xFF;
	}

	protected void drawCreature(Canvas cvs, Paint paint
	                            , int rsrcId, RectF dstRect, float degree
	                            , int alpha, boolean isDrawShadow) {
		// Blend value passed to the overload: 0x1000 by default, 0 while attacking or summoning,
		// and 0x200 while idle in state 20.
		int blendColor = 0x1000;
		if(isState(5) || isState(19)) {
			blendColor = 0;
		}
		else if(isState(20)) blendColor = 0x200;
		drawCreature(cvs, paint, rsrcId, dstRect, degree, alpha, blendColor, isDrawShadow);
	}

	protected void drawMotionEffects(Canvas cvs, float degree, boolean isDraw) {
		if(mRSRC_EFFECTS != null && mPOS_EFFECTS != null) {
			int lastIdx = mMotion.mMotionIndex;
			int frame = mFrame;
			// A hit replaces the current motion's effects with the motion 2 hit effects, timed by
			// mHitFrame.
			if(isHit()) { lastIdx = 2; frame = mHitFrame; }
			drawMotionEffects(cvs, mRSRC_EFFECTS[lastIdx], mPOS_EFFECTS[lastIdx], frame, degree, isDraw);
		}
	}

	/**
	 * Aims one strike at the player's current position and hands it to an AttackData. It reuses
	 * the first object in mAttacks whose attack has ended and appends a new one only when none
	 * has, so the list grows only as far as overlapping strikes need.
	 */
	protected void setAttackData() {
		BaseManager.mOption.playSoundIndex(63);
		int cnt = mAttacks.size();
		float posX = BaseManager.mTaru.getPositionX()
		, posY = BaseManager.mTaru.getPositionY();

		// later strikes land at a random offset around the player, kept inside the bounds
		if(mAttackCnt > 0) {
			// The offset is a random RATE_VALUES entry minus entry 100, so drawing index 100
			// leaves that axis unchanged. Afterwards x is clamped to mViewBounds and y to
			// mMoveBounds.
			posX += DrawUtil.RATE_VALUES[GameUtil.getRandomIntValue(0, 200)][0] - DrawUtil.RATE_VALUES[100][0];
			posY += DrawUtil.RATE_VALUES[GameUtil.getRandomIntValue(0, 200)][1] - DrawUtil.RATE_VALUES[100][1];
			if(posX < DrawUtil.mViewBounds.left) posX = DrawUtil.mViewBounds.left;
			else if(posX > DrawUtil.mViewBounds.right) posX = DrawUtil.mViewBounds.right;
			if(posY < DrawUtil.mMoveBounds.top) posY = DrawUtil.mMoveBounds.top;
			else if(posY > DrawUtil.mMoveBounds.bottom) posY = DrawUtil.mMoveBounds.bottom;
		}
		AttackData attk;
		for(int i = 0; i < cnt; i++) {
			attk = mAttacks.elementAt(i);
			if(attk.isEndAttack()) {
				setAttackData(attk, posX, posY); return;
			}
		}
		attk = new AttackData();
		mAttacks.addElement(attk);
		setAttackData(attk, posX, posY);
	}

	protected void setAttackData(AttackData attkData, float posX, float posY) {
		// Configures the strike and runs its first step at once through doAction. It adds the
		// strike to mSortObjects only if absent, since a reused object may already be there.
		attkData.setAttackData(posX, posY
			      , ATTACKS[0], mValueAttk, mDirection
			      , RSRC_ATTACKS[0], POSITION_ATTACKS[0] 
		);
		attkData.doAction();
		if(mSortObjects.indexOf(attkData) < 0) mSortObjects.addElement(attkData);
	}

	public int getMonsterIndex() {
		return 2064;
	}


	/**
	 * No body here; setAttackData registers each strike in mSortObjects instead.
	 */
	@Override
	public void drawAttackDatas(Canvas cvs) {
	}

}
