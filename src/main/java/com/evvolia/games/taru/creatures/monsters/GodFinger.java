/*
 * Runs a boss that drops in from the top, then keeps jumping onto Taru's position and striking
 * there. doAction moves the state machine on by frame counts: 16 → 20 → 4, then whatever
 * getAttackState picks. From 5 or 18 it goes to 17 and back to 20, and from 19 it summons and goes
 * to 20. doDraw works out where the sprite is drawn in each state and, in the jump state, snaps
 * mPosition onto Taru. All art, bounds and attack layout come from the static tables handed to
 * BossMon.
 */
package com.evvolia.games.taru.creatures.monsters;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.AttackData;
import com.evvolia.games.taru.creatures.BossMon;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;

public class GodFinger extends BossMon {
	public static final int FRAME_ATTACK = 5;
	/**
	 * Length of jump state 4 in frames. doAction leaves the state at this count, and doDraw splits
	 * it at FRAME_JUMP / 2 = 10: frames 0 to 9 rise and frames 10 to 19 fall.
	 */
	public static final int FRAME_JUMP = 20;
	public static final int FRAME_FAKE = 5;

	/**
	 * Sprites chosen by the motion index from doDraw, matched entry for entry with MOTION_BOUNDS;
	 * doDraw only ever picks index 0, 1 or 2.
	 */
	static final int[] RSRCS = { R.drawable.mon_godfinger00,
			R.drawable.mon_godfinger01, R.drawable.mon_godfinger00,
			R.drawable.mon_godfinger00 };

	static final float[][] MOTION_BOUNDS = {
			DrawUtil.applyRateBoundRect(-51.f, -355.f, 166.f, 358.f),
			DrawUtil.applyRateBoundRect(-119.f, -356.f, 260.f, 359.f),
			DrawUtil.applyRateBoundRect(-83.f, -255.f, 166.f, 358.f),
			DrawUtil.applyRateBoundRect(-177.f, -157.f, 358.f, 166.f), };
	static final float[][][] MOTION_POSITIONS = { { DrawUtil.applyRate(662.f,
			10.f) }, };
	/**
	 * One attack set, index 0. Entries 1 and 2 are four-frame sprite lists whose offsets sit in
	 * the same entries of POSITION_ATTACKS, and entry 3 reuses the shared hit sprites and
	 * positions.
	 */
	static final int[][][] RSRC_ATTACKS = { {
			null,
			new int[] { R.drawable.mon_godfinger02, R.drawable.mon_godfinger02,
					R.drawable.mon_godfinger03, R.drawable.mon_godfinger03, },
			new int[] { R.drawable.mon_godfinger04, R.drawable.mon_godfinger04,
					R.drawable.mon_godfinger05, R.drawable.mon_godfinger05, },
			HIT_RSRC[0],
			new int[] { 0, 512, 0, 512 }, }, };
	public static final float[][][][] POSITION_ATTACKS = { {
			null,
			new float[][] { DrawUtil.applyRate(-67.f, 37.f),
					DrawUtil.applyRate(-67.f, 37.f),
					DrawUtil.applyRate(-83.f, 17.f),
					DrawUtil.applyRate(-83.f, 17.f), },
			new float[][] { DrawUtil.applyRate(-91.f, -36.f),
					DrawUtil.applyRate(-91.f, -36.f),
					DrawUtil.applyRate(-118.f, -23.f),
					DrawUtil.applyRate(-118.f, -23.f), },
			HIT_POSITION[0], }, };
	static final float[][] ATTACKS = { {
			6.f,
			1.f,
			1.f,
			0.f,
			0.f,
			4.f,
			0.f,
			0,
			DrawUtil.applyRateW(60.f),
			DrawUtil.applyRateH(40.f),
			1.f,
			DrawUtil.applyRateW(20),
			1084.f,
	}, };
	static final float[] WIDTH_HEIGHT = DrawUtil.applyRate(165.f, 120.f);
	static final int[] PROPERTIES = { //
	40, // life;
			120, // value_attk;
			20, // speed;
			25, // value_def;
			10, // value_attk;
			1, // property;
	};

	public GodFinger() {
		super(WIDTH_HEIGHT, PROPERTIES, null, null, null, null, null, ATTACKS,
				RSRC_ATTACKS, POSITION_ATTACKS);
		// Starts against the right edge of the view, pulled in by the width of the first motion
		// bound. The y value is replaced while drawing state 16.
		float posx = DrawUtil.mViewBounds.right
				- CoordinateUtil.getBoundWidth(MOTION_BOUNDS[0]), posy = DrawUtil
				.getMoveBoundCenterY();
		initDatas(posx, posy, 1);
		setState(16);
	}

	@Override
	public boolean setState(int state) {
		// State sounds play only when the parent accepts the change.
		if (!super.setState(state))
			return false;

		switch (mState) {
		case 16:
			BaseManager.mOption.playSoundIndex(58);
			break;
		case 20:
			BaseManager.mOption.playSoundIndex(61);
			break;
		}

		return true;
	}

	@Override
	public boolean isInvincible() {
		// No damage is taken while airborne in jump state 4.
		return super.isInvincible() || mState == 4;
	}

	@Override
	public void doAction(boolean isCheckOnlyHit) {
		// When checkAttack handles this frame, the state machine below is skipped.
		if (checkAttack(isCheckOnlyHit))
			return;

		switch (mState) {
		case 4:
			if (mFrame >= FRAME_JUMP) {
				// Once the jump lands, getAttackState picks the next state; only state 5 loads
				// attack data 0 with the monster's attack value.
				int nstate = getAttackState(true, false);
				setState(nstate);

				if (mState == 5)
					setAttackData(0, mValueAttk);
			}
			break;
		case 5:
			if (mFrame >= FRAME_ATTACK)
				setState(17);
			break;
		case 16:
			if (mFrame >= 40)
				setState(20);
			break;
		case 17:
			// While hit, the hit position is updated every frame and the 30-frame check that leads
			// to state 20 is not made.
			if (isHit())
				setHitPositionBackDst();
			else {
				if (mFrame >= 30) {
					setState(20);
				}
			}
			break;
		case 18:
			if (mFrame >= FRAME_FAKE) {
				setState(17);
			}
			break;
		case 19:
			if (mFrame >= 10) {
				createSummonMons(mPosition);
				setState(20);
			}
			break;
		case 20:
			// The next jump waits while Taru is invincible, so state 20 can last longer than 20
			// frames.
			if (!BaseManager.mTaru.isInvincible()) {
				if (mFrame >= 20) {
					setState(4);
				}
			}
			break;
		}
	}

	@Override
	protected void doHit(AttackData attk, int pageindex, int type) {
		super.doHit(attk, pageindex, type);
		// Hits of type 2 play no sound.
		if (type != 2) {
			BaseManager.mOption.playSoundIndex(60);
		}
	}

	@Override
	public void doDraw(Canvas canvas) {
		int motionindex = 0, rotation = 0, xfermode = -1;

		float posx = mPosition[0], posy = mPosition[1];
		switch (mState) {
		case 4:
			// rises during the first half, then drops onto Taru's position
			if (mFrame < FRAME_JUMP / 2) {
				// For example, frame 3 draws the sprite 300 scaled units above mPosition.
				posy -= DrawUtil.applyRateH(100.f) * mFrame;
			} else {
				// mPosition moves onto Taru only in the draw pass at exactly frame 10 and is
				// clamped by checkMoveBound. The height then counts down from 1000 scaled units at
				// frame 10 to 100 at frame 19.
				if (mFrame == FRAME_JUMP / 2) {
					GameUtil.copyArray(mPosition,
							BaseManager.mTaru.getPosition());
					checkMoveBound();
					posx = mPosition[0];
					posy = mPosition[1];
				}
				posy -= DrawUtil.applyRateH(100.f) * (FRAME_JUMP - mFrame);
			}
			break;
		case 5:
		case 18:
		case 19:
			break;
		case 13:
			if (isHit())
				xfermode = 7;
			else {
				motionindex = 2;
				rotation = 90;
			}
			break;
		case 16:
			// Slides down from y 0 to the move-area centre over the same 40 frames that doAction
			// waits; at frame 20 it is halfway.
			posy = mFrame * DrawUtil.getMoveBoundCenterY() / 40.f;
			break;
		case 17:
			if (isHit())
				xfermode = 7;
			break;
		case 20:
			motionindex = 1;
			break;
		default:
			// Any other state draws nothing and skips checkEndMotion.
			return;
		}

		DrawUtil.mPaint.reset();

		// 결과적으로 drawbounds를 재조정함
		GameUtil.copyArray(CoordinateUtil.TEMP_BOUND,
				MOTION_BOUNDS[motionindex]);
		CoordinateUtil.moveBound(CoordinateUtil.TEMP_BOUND, posx, posy);

		// 그림자 기준은 y를 bounds.top 그대로 사용
		mShadowBounds.set(CoordinateUtil.TEMP_BOUND[0], mBoundField.top,
				CoordinateUtil.TEMP_BOUND[2], mBoundField.bottom);

		DrawUtil.drawShadow(canvas, mShadowBounds, getAlpha());

		// A second shadow marks the strike strip from getAttackBounds.
		DrawUtil.drawShadow(canvas, getAttackBounds(), getAlpha());

		int alpha = getAlpha();
		if (alpha != 255)
			DrawUtil.mPaint.setAlpha(alpha);

		if (xfermode != -1)
			DrawUtil.setXfermode(xfermode);

		if (rotation == 0) {
			DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, RSRCS[motionindex],
					CoordinateUtil.TEMP_BOUND);
		} else {
			DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, RSRCS[motionindex],
					CoordinateUtil.TEMP_BOUND, 1, rotation, 0);
		}

		drawAttackDatas(canvas);

		checkEndMotion();
	}

	@Override
	public int getMonsterIndex() {
		return 1040;
	}

	@Override
	protected RectF getAttackBounds() {
		// Keeps the full height of mBoundField but only 24 scaled units either side of the x
		// position. mDstBounds is reused, so each call overwrites the rectangle it returned
		// before.
		mDstBounds.set(mBoundField);
		final float w = DrawUtil.applyRateW(24.f);

		mDstBounds.left = mPosition[0] - w;
		mDstBounds.right = mPosition[0] + w;
		return mDstBounds;
	}
}
