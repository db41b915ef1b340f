/*
 * Runs one attack for a creature or skill over a fixed number of frames: an attack is configured
 * with a float table indexed by the constants below, per-layer image ids and offsets, a position
 * and a direction. Each frame, doAction updates the hit area (fixed, moving or spreading) and
 * plays the start sound or shake, and doDraw paints the shadow and three image layers before
 * advancing mFrame. When the frame count reaches FRAME_ATTACK the object clears itself, so
 * isEndAttack and isAvailable report it finished. isFieldBoundsIntersects and the hit list let
 * callers test targets against the current area and strike each creature at most once.
 */
package com.evvolia.games.taru.creatures;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.PositionObject;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.ImageUtil;

import java.util.Vector;

public class AttackData implements PositionObject {
	
	public static final int GUBUN = 0;
	public static final int GUBUN_TARU = 1;
	public static final int GUBUN_MONSTER = 2;
	public static final int GUBUN_NORMAL = 4;
	public static final int GUBUN_GESTURE_SKILL = 8;
	public static final int GUBUN_ITEM_SKILL = 16;
	public static final int GUBUN_INDEPENDENT = 32;
	public static final int GUBUN_BOSS_MONSTER = 64;
	
	public static final int GUBUN_TARU_NORMAL = 6;
	public static final int GUBUN_TARU_GESTURE_SKILL = 10;
	public static final int GUBUN_TARU_ITEM_SKILL = 18;
	public static final int GUBUN_MONSTER_NORMAL = GUBUN_MONSTER | GUBUN_NORMAL;
	
	public static final int TYPE = 1;
	public static final int TYPE_STOP = 0x01;
	public static final int TYPE_LEFT = 0x02;
	public static final int TYPE_RIGHT = 0x04;
	public static final int TYPE_SPREAD = 0x10;
	public static final int TYPE_MOVE = 0x08;
	public static final int TYPE_MOVE_LEFT = 0x0A;
	public static final int TYPE_MOVE_RIGHT = 0x0C;
	public static final int TYPE_SPREAD_LEFT = 0x12;
	public static final int TYPE_SPREAD_RIGHT = 0x14;
	
	public static final int HIT_TYPE = 10;
	public static final int HIT_TYPE_NORMAL = 0;
	public static final int HIT_TYPE_DOWN = 1;
	public static final int HIT_TYPE_STUN = 2;
	
	public static final int DAMAGE = 2;
	public static final int FRAME_MOTION = 3;
	public static final int FRAME_DELAY = 4;
	public static final int FRAME_ATTACK = 5;
	public static final int MOVE = 6;
	public static final int FIELD_DSTPX = 7;
	public static final int FIELD_HALFW = 8;
	public static final int FIELD_HALFH = 9;
	
	public static final int BACK_DST = 11;
	
	/**
	 * Index of an optional packed word in the attack table: the low byte holds a sound index plus
	 * one, and higher bits hold shake and fade flags. For example 0x0403 plays sound 2 and shakes.
	 */
	public static final int ADD_EFFECT = 12;
	public static final int ADD_EFFECT_SOUND = 0x00FF;
	public static final int ADD_EFFECT_SHAKE = 0x0400;
	public static final int ADD_EFFECT_FADE = 0x0800;
	public static final int ADD_EFFECT_NONE = 0x0000;
	
	/**
	 * Row indices into mRsrcAttacks and mPosAttacks; the ATTACK_EFFECT_MODE row is optional and
	 * holds one mode word per drawing layer.
	 */
	public static final int ATTACK = 0;
	public static final int ATTACK_EFFECT = 1;
	public static final int ATTACK_EFFECT_AFTER = 2;
	public static final int ATTACK_HIT = 3;
	public static final int ATTACK_EFFECT_MODE = 4;
	
	private static float[] TEMP_POINT = new float[2];
	
	/**
	 * These statics are shared by every instance and only hold the bitmap currently in use;
	 * clearBMP drops them after each draw.
	 */
	static RectF mDstBounds = new RectF();
	static Bitmap mBMP = null;
	static Bitmap mBMPEffect = null;
	static Bitmap mBMPHit = null;
	
	
	/**
	 * Attack table read at the index constants above; null means the attack has ended.
	 */
	float[] mAttack = null;
	int mDamage = 0;
	int mDirect = -1;
	/**
	 * Starts at minus FRAME_DELAY, so negative values are the wait before the attack takes effect.
	 */
	int mFrame = 0;
	int[][] mRsrcAttacks = null;
	float[][][] mPosAttacks = null;
	float[] mPosition = new float[2];
	private RectF mFieldBounds = new RectF();
	/**
	 * Set once per attack from the start position and used only for the width of the ground
	 * shadow, so it keeps the initial size even while mFieldBounds spreads.
	 */
	private RectF mShadowBounds = new RectF();
	
	Vector<Creature> mHitList = new Vector<Creature>();
	
	
	public AttackData() {
		
	}
	
	public AttackData(float x, float y, float[] attack, float addDamage, int direct,
			int[][] rsrcs, float[][][] poss) {
		setAttackData(x, y, attack, addDamage, direct, rsrcs, poss);
	}
	
	public void setAttackData(float x, float y, float[] attack, float addDamage, int direct,
			int[][] rsrcs, float[][][] poss) {
		mAttack = attack;
		// Damage is the table's base damage scaled by addDamage and truncated: base 12 with 1.5
		// gives 18.
		mDamage = (int)(mAttack[DAMAGE] * addDamage);
		mDirect = direct;
		mFrame = (int)-mAttack[FRAME_DELAY];
		mRsrcAttacks = rsrcs;
		mPosAttacks = poss;
		mPosition[0] = x;
		mPosition[1] = y;
		// The hit area stays empty until doAction reaches frame 0, so nothing can be hit during
		// the delay.
		initFieldBounds();
		setFieldBounds(mShadowBounds);
	}
	
	public void clearAttackData() {
		mAttack = null;
		mDamage = 0;
		mDirect = -1;
		mFrame = 0;
		clearBMP();
		mRsrcAttacks = null;
		mPosAttacks = null;
		mPosition[0] = 0.0f;
		mPosition[1] = 0.0f;
		initFieldBounds();
		mHitList.clear();
	}
	
	public void stopAttackData() {
		// Only stop-type attacks that are not flagged independent are cut short; moving and
		// spreading attacks keep running.
		if (mAttack != null && mAttack[TYPE] == TYPE_STOP
				&& !GameUtil.isAndValue((int)mAttack[GUBUN], GUBUN_INDEPENDENT)) {
			clearAttackData();
		}
	}
	
	public void doAction() {
		// Does nothing during the delay frames or after the attack has been cleared.
		if (mFrame >= 0 && !isEndAttack()) {
			if (mFrame == 0 && isAddEffect(ADD_EFFECT_SOUND)) {
				BaseManager.mOption.playSoundIndex(((int)mAttack[ADD_EFFECT] & ADD_EFFECT_SOUND) - 1);
			}
			
			// direction argument: 0 = right, 1 = left
			switch((int)mAttack[TYPE]) {
			// TYPE_STOP and any unlisted type fall here: the area is placed once, at frame 0, and
			// then stays put.
			default:
				if (mFrame == 0) {
					setFieldBounds();
				}
				break ;
			case TYPE_MOVE:
				setMoveFieldBounds(mDirect);
				break ;
			case TYPE_MOVE_LEFT:
				setMoveFieldBounds(1);
				break ;
			case TYPE_MOVE_RIGHT:
				setMoveFieldBounds(0);
				break ;
			case TYPE_SPREAD:
				setSpreadFieldBounds(-1);
				break ;
			case TYPE_SPREAD_LEFT:
				setSpreadFieldBounds(1);
				break ;
			case TYPE_SPREAD_RIGHT:
				setSpreadFieldBounds(0);
				break ;
			}
			
			if (isAddEffect(ADD_EFFECT_SHAKE)) {
				// Shakes across frames 0 to FRAME_ATTACK - 1 by a screen-height-scaled amount of
				// 10.
				DrawUtil.shakeViewBounds(0, (int)mAttack[FRAME_ATTACK] - 1,
						mFrame, DrawUtil.applyRateH(10.0f));
			}
		}
	}
	
	public boolean isAddEffect(int addEffect) {
		if (mAttack.length > ADD_EFFECT) {
			// The sound test takes the whole low byte as its mask, so any nonzero index counts,
			// while the other effects are tested as single flags.
			return (addEffect == ADD_EFFECT_SOUND)
					? GameUtil.isAndAnyValue((int)mAttack[ADD_EFFECT], (int)addEffect)
					: GameUtil.isAndValue((int)mAttack[ADD_EFFECT], (int)addEffect);
		}
		return false;
	}
	
	public void doDraw(Canvas canvas) {
		doDraw(canvas, 255);
	}
	
	public void doDraw(Canvas canvas, int alpha) {
		if (mRsrcAttacks != null) {
			DrawUtil.mPaint.reset();
				
			// Image frames count from the start of the delay rather than from the hit: with a
			// delay of 3, mFrame -3 draws image frame 0.
			int frame = mFrame;
			if (mAttack[FRAME_DELAY] > 0) {
				if (mFrame < 0) {
					frame += (int)mAttack[FRAME_DELAY];
				} else {
					frame += mAttack[FRAME_DELAY];
				}
			}
			
			int eAlpha = 255;
			if (mAttack[TYPE] == TYPE_MOVE || isAddEffect(ADD_EFFECT_FADE)) {
				// Fades out over the last three frames: with FRAME_ATTACK 10, frame 7 loses 51
				// alpha, frame 8 loses 102 and frame 9 loses 153.
				int tmp = (int)mAttack[FRAME_ATTACK] - frame;
				if (tmp > 0 && tmp < 4) {
					tmp = (4 - tmp) * 51;
					eAlpha = eAlpha > tmp ? eAlpha - tmp : 0;
					alpha = alpha > tmp ? alpha - tmp : 0;
				}
			}

			drawAttkShadow(canvas, frame, alpha);
			draw(canvas, ATTACK_EFFECT, frame, 0, eAlpha);
			// The main layer passes -1 (no transfer mode) while the two effect layers pass mode 0,
			// unless the effect-mode row overrides them.
			draw(canvas, ATTACK, frame, -1, alpha);
			draw(canvas, ATTACK_EFFECT_AFTER, frame, 0, eAlpha);
			
			clearBMP();
			int gubun = (int)mAttack[GUBUN];
			// When GameUtil.isAnimate is true for the owning side, the method returns before
			// advancing, so the attack holds its current frame.
			if ((gubun & GUBUN_TARU) == GUBUN_TARU ? GameUtil.isAnimate(1)
					: ((gubun & GUBUN_MONSTER) == GUBUN_MONSTER ? GameUtil.isAnimate(2) : false)) {
				return;
			}
		}
		
		mFrame++;
		// Clearing here ends the attack on the frame after the last one drawn.
		if (mFrame >= mAttack[FRAME_ATTACK]) {
			clearAttackData();
		}
	}
	
	void drawAttkShadow(Canvas canvas, int frame, int alpha) {
		int[] rsrcs = mRsrcAttacks[ATTACK];
		// The shadow appears only on frames where the main layer has an image, so gaps in the
		// animation also hide the shadow.
		if (rsrcs != null && rsrcs[frame%rsrcs.length] != 0) {
			float w = mShadowBounds.width();
			// The shadow is an ellipse box six times wider than tall, centred on the attack
			// position.
			float h = w / 6.0f;
			float x = mPosition[0] - (w / 2.0f);
			float y = mPosition[1] - (h / 2.0f);
			DrawUtil.drawShadow(canvas, x, y, w, h, alpha);
		}
	}
	
	boolean draw(Canvas canvas, int drawIndex, int frame, int xfermode, int alpha) {
		int[] rsrcs = mRsrcAttacks[drawIndex];
		float[][] poss = mPosAttacks[drawIndex];
		if (rsrcs == null || poss == null) return false;
		
		// Resource and position arrays may differ in length; each wraps with a modulo so the
		// shorter one loops.
		int rRemain = frame % rsrcs.length;
		if (rsrcs[rRemain] == 0) return false;
		int pRemain = frame % poss.length;
		if (poss[pRemain] == null) return false;
		
		DrawUtil.mPaint.reset();
		Bitmap bmp = ImageUtil.createScaledBitmap(rsrcs[rRemain]);
		TEMP_POINT[0] = poss[pRemain][0];
		// Offsets are stored to the image's bottom-left corner, so the bitmap height is subtracted
		// to get its top edge.
		TEMP_POINT[1] = poss[pRemain][1] - bmp.getHeight();
		if (mRsrcAttacks.length > ATTACK_EFFECT_MODE) {
			int effectMode = mRsrcAttacks[ATTACK_EFFECT_MODE][drawIndex];
			// Bit 0x200 of the mode word selects transfer mode 0, and the low byte is subtracted
			// from alpha and clamped at zero.
			xfermode = GameUtil.isAndValue(effectMode, 0x200) ? 0 : -1;
			if (GameUtil.isAndAnyValue(effectMode, 0xFF)) {
				alpha = alpha - (effectMode & 0xFF);
				if (alpha < 0) {
					alpha = 0;
				}
			}
		}
		
		if (xfermode != -1) {
			DrawUtil.setXfermode(xfermode);
		}
		DrawUtil.mPaint.setAlpha(alpha);
		
		if (mAttack[TYPE] == TYPE_MOVE) {
			// Moving attacks go through a matrix that mirrors the bitmap when mDirect is 1 (left).
			Matrix m = DrawUtil.createBMPMatrix(
					bmp, mPosition, TEMP_POINT, mDirect == 1);
			canvas.drawBitmap(bmp, m, DrawUtil.mPaint);
			
		} else {
			canvas.drawBitmap(bmp, 
					mPosition[0] + TEMP_POINT[0],
					mPosition[1] + TEMP_POINT[1],
					DrawUtil.mPaint);
		}
		
		// Resets the shared paint's transfer mode so later drawing is unaffected.
		DrawUtil.setXfermode(-1);
		
		return true;
	}
	
	public void addHit(float x, float y) {
	}
	
	public int[] getHitResource() {
		return mRsrcAttacks[ATTACK_HIT];
	}
	
	public int getHitResource(int frame) {
		// Returns 0 when the hit row is absent or shorter than frame, the same value used for an
		// empty frame.
		return mRsrcAttacks[ATTACK_HIT] != null
				&& mRsrcAttacks[ATTACK_HIT].length > frame
				? mRsrcAttacks[ATTACK_HIT][frame]
				: 0;
	}
	
	public float[][] getHitposition() {
		return mPosAttacks[ATTACK_HIT];
	}
	
	public Bitmap getHitBMP(int frame, RectF bound) {
		if (mRsrcAttacks[ATTACK_HIT] == null
				|| mRsrcAttacks[ATTACK_HIT].length <= frame) {
			return null;
		}
		mBMPHit = ImageUtil.createScaledBitmap(mRsrcAttacks[ATTACK_HIT][frame], bound);
		return mBMPHit;
	}
	
	public void drawHit(Canvas canvas, int frame, float x, float y) {
		if (mFrame < 0) return;
		// mDstBounds is passed as the bounds for the scaled bitmap and then moved to the hit
		// offset plus (x, y).
		mBMPHit = getHitBMP(frame, mDstBounds);
		if (mBMPHit != null) {
			float[] wh = mPosAttacks[ATTACK_HIT][frame];
			mDstBounds.offsetTo(wh[0] + x, wh[1] + y);
			canvas.drawBitmap(mBMPHit, null, mDstBounds, DrawUtil.mPaint);
			mBMPHit = null;
		}
	}
	
	public boolean isEndAttack() {
		return mAttack == null;
	}
	
	public boolean isStartAttack() {
		// True until the first advance after setup; for a zero-delay attack that means mFrame is
		// still 0.
		return mFrame <= (int)-mAttack[FRAME_DELAY];
	}
	
	public void clearBMP() {
		mBMP = null;
		mBMPEffect = null;
		mBMPHit = null;
	}
	
	void initFieldBounds() {
		mFieldBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
	}
	
	void setFieldBounds() {
		setFieldBounds(mFieldBounds);
	}
	
	void setFieldBounds(RectF rect) {
		CoordinateUtil.setCenterRectF(rect,
				mPosition[0], mPosition[1],
				mAttack[FIELD_HALFW], mAttack[FIELD_HALFH]);
	}
	
	/**
	 * Frame 0 places the area at the start position; each later frame shifts the position, hit
	 * area and shadow by MOVE, right for direct 0 and left otherwise.
	 */
	void setMoveFieldBounds(int direct) {
		if (mFrame == 0) {
			setFieldBounds();
		} else {
			float move = 0.0f;
			move = direct == 0 ? mAttack[MOVE] : -mAttack[MOVE];
			mPosition[0] += move;
			mFieldBounds.offset(move, 0.0f);
			mShadowBounds.offset(move, 0.0f);
		}
	}
	
	/**
	 * After frame 0 the area grows each frame: -1 passes both half sizes to expandRectF, 0 extends
	 * the right edge by the full width, and any other value extends the left edge.
	 */
	void setSpreadFieldBounds(int direct) {
		if (mFrame == 0) {
			setFieldBounds();
		} else {
			if (direct == -1) {
				CoordinateUtil.expandRectF(mFieldBounds,
						mAttack[FIELD_HALFW], mAttack[FIELD_HALFH]);
			} else if (direct == 0) {
				mFieldBounds.right += mAttack[FIELD_HALFW] * 2.0f;
			} else {
				mFieldBounds.left -= mAttack[FIELD_HALFW] * 2.0f;
			}
		}
	}
	
	public boolean isFieldBoundsIntersects(RectF rect) {
		// An empty area means the delay is still running or the attack was cleared.
		if (mFieldBounds.width() == 0.0f || mFieldBounds.height() == 0.0f) return false;
		
		// Works on the shared TEMP_BOUND copy and clips only the left and right edges to the
		// visible view, so the stored area is left unchanged.
		CoordinateUtil.getRectToArray(mFieldBounds, CoordinateUtil.TEMP_BOUND);
		if (CoordinateUtil.TEMP_BOUND[2] > DrawUtil.mViewBounds.right) {
			CoordinateUtil.TEMP_BOUND[2] = DrawUtil.mViewBounds.right;
		}
		
		if ((CoordinateUtil.TEMP_BOUND[0] < DrawUtil.mViewBounds.left)) {
			CoordinateUtil.TEMP_BOUND[0] = DrawUtil.mViewBounds.left;
		}
		
		return CoordinateUtil.intersects(CoordinateUtil.TEMP_BOUND, rect);
	}
	
	public void addHit(Creature creature) {
		mHitList.add(creature);
	}
	
	public boolean isHit(Creature creature) {
		int size = mHitList.size();
		for(int index = 0; index < size; index++) {
			// Compares by reference, so a creature counts as hit only if that same object was
			// added.
			if (creature == mHitList.elementAt(index)) {
				return true;
			}
		} 
		return false;
	}

	@Override
	public float[] getPosition() {
		return mPosition;
	}

	public float getPositionX() {
		return mPosition[0];
	}
	
	@Override
	public float getPositionY() {
		return mPosition[1];
	}

	@Override
	public boolean isAvailable() {
		return !isEndAttack();
	}

	@Override
	public void doDrawObject(Canvas canvas) {
		doDraw(canvas);
	}
}
