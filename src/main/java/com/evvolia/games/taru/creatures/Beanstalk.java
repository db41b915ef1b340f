/*
 * Plays the bean-stalk item skill as a scripted animation centred on screen: doDrawObject advances
 * two static frame counters and draws the stalk layers listed for the current frame, and
 * doDrawScene draws four beans that drop in, land and play out their own short sequence. The bean
 * counter trails the stalk counter by five frames. Both draw paths record the range of bitmap
 * cache indices they fill, and isAvailable frees those ranges once the stalk counter passes FRAME.
 */
package com.evvolia.games.taru.creatures;

import android.graphics.Canvas;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.ItemSkillDraw;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.ImageUtil;

public class Beanstalk extends ItemSkillDraw {
	
	/**
	 * One row per stalk frame, each listing the images drawn in that frame from back to front.
	 */
	public static final int[][] DRAWS = {
		{R.drawable.effect_iskill001, R.drawable.effect_iskill000},
		{R.drawable.effect_iskill003, R.drawable.effect_iskill002},
		{R.drawable.effect_iskill005, R.drawable.effect_iskill004},
		{R.drawable.effect_iskill007, R.drawable.effect_iskill006},
		{R.drawable.effect_iskill008, R.drawable.effect_iskill010, R.drawable.effect_iskill009},
		{R.drawable.effect_iskill007, R.drawable.effect_iskill008, R.drawable.effect_iskill009},
		{R.drawable.effect_iskill007, R.drawable.effect_iskill006},
		{R.drawable.effect_iskill007, R.drawable.effect_iskill008, R.drawable.effect_iskill009},
		{R.drawable.effect_iskill007, R.drawable.effect_iskill006},
		{R.drawable.effect_iskill007, R.drawable.effect_iskill008, R.drawable.effect_iskill009},
		{R.drawable.effect_iskill007, R.drawable.effect_iskill006},
		{R.drawable.effect_iskill007, R.drawable.effect_iskill008, R.drawable.effect_iskill009},
		{R.drawable.effect_iskill007, R.drawable.effect_iskill006},
		{R.drawable.effect_iskill007, R.drawable.effect_iskill008, R.drawable.effect_iskill009},
		{R.drawable.effect_iskill007, R.drawable.effect_iskill006},
		{R.drawable.effect_iskill007, R.drawable.effect_iskill008, R.drawable.effect_iskill009},
		{R.drawable.effect_iskill007, R.drawable.effect_iskill006},
		{R.drawable.effect_iskill007, R.drawable.effect_iskill008, R.drawable.effect_iskill009},
		{R.drawable.effect_iskill007, R.drawable.effect_iskill006},
		{R.drawable.effect_iskill008, R.drawable.effect_iskill010, R.drawable.effect_iskill009},
		{R.drawable.effect_iskill007, R.drawable.effect_iskill009},
		{R.drawable.effect_iskill010, R.drawable.effect_iskill009},
	};
	
	/**
	 * Bean images by stage: row 0 is the falling or landing bean and each later row is one frame
	 * further after landing.
	 */
	public static final int[][] DRAW_BEANS = {
		{
			R.drawable.effect_iskill012,
			R.drawable.effect_iskill011,
			R.drawable.effect_iskill015
		},
		{
			R.drawable.effect_iskill017,
			R.drawable.effect_iskill011,
			R.drawable.effect_iskill013
		},
		{
			R.drawable.effect_iskill017,
			R.drawable.effect_iskill011,
		},
		{
			R.drawable.effect_iskill018,
			R.drawable.effect_iskill011,
		},
		{
			R.drawable.effect_iskill018,
			R.drawable.effect_iskill013
		},
		{
                R.drawable.effect_iskill014
        }
    };
	/**
	 * The last valid stalk frame index, one less than the number of rows in DRAWS.
	 */
	public static final int FRAME = DRAWS.length - 1;
	
	/**
	 * Transfer mode per image, indexed by the image's offset from effect_iskill000; -1 means none.
	 */
	public static final int[] XFERMODES = {
		-1,
		0,
		-1,
		0,
		-1,
		0,
		-1,
		0,
		-1,
		-1,
		0,
		-1,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
	};
	
	/**
	 * Draw offsets per image, indexed like XFERMODES and scaled to the screen.
	 */
	public static final float[][] POSITIONS = {
		DrawUtil.applyRate(-65.0f, -111.0f),
		DrawUtil.applyRate(-71.0f, -116.0f),
		DrawUtil.applyRate(-69.0f, -243.0f),
		DrawUtil.applyRate(-75.0f, -248.0f),
		DrawUtil.applyRate(-79.0f, -368.0f),
		DrawUtil.applyRate(-85.0f, -368.0f),
		DrawUtil.applyRate(-81.0f, -368.0f),
		DrawUtil.applyRate(-84.0f, -368.0f),
		DrawUtil.applyRate(-80.0f, -368.0f),
		DrawUtil.applyRate(-46.0f, -9.0f),
		DrawUtil.applyRate(-85.0f, -368.0f),
		DrawUtil.applyRate(-55.0f, -131.0f),
		DrawUtil.applyRate(-61.0f, -138.0f),
		DrawUtil.applyRate(-61.0f, -138.0f),
		DrawUtil.applyRate(-98.0f, -181.0f),
		DrawUtil.applyRate(-48.0f, -249.0f),
		DrawUtil.applyRate(-48.0f, -249.0f),
		DrawUtil.applyRate(-111.0f, -31.0f),
		DrawUtil.applyRate(-111.0f, -31.0f),
		DrawUtil.applyRate(-111.0f, -44.0f),
	};
	
	private static final float[] POSITION = {
		DrawUtil.mCanvasHalfWidth,
		DrawUtil.applyRateH(365.0f)
	};
	/**
	 * Vertical distance a bean falls per frame.
	 */
	private static final float DROP_GAP = DrawUtil.mMBlockH * 3.0f;
	/**
	 * Each bean gives its landing x, landing y and the bean frame at which it lands.
	 */
	private static final float[][] POSITION_BEANS = {
		{
			DrawUtil.mCanvasHalfWidth - DrawUtil.applyRateW(170.0f),
			POSITION[1] - DrawUtil.mMBlockH,
			4.0f
		},
		{
			DrawUtil.mCanvasHalfWidth + DrawUtil.applyRateW(180.0f),
			POSITION[1] + (DrawUtil.mMBlockH * 1.5f),
			5.0f
		},
		{
			DrawUtil.mCanvasHalfWidth - DrawUtil.applyRateW(290.0f),
			POSITION[1] + DrawUtil.mMBlockH,
			6.0f
		},
		{
			DrawUtil.mCanvasHalfWidth + DrawUtil.applyRateW(300.0f),
			POSITION[1] - (DrawUtil.mMBlockH * 1.8f),
			7.0f
		}
	};
	
	/**
	 * The counters are static, so every instance shares them, and the constructor resets them for
	 * a new cast.
	 */
	private static int mFrame = -1;
	private static int mFrameBean = -6;
	
	private int mBmpObjSIndex = -1;
	private int mBmpObjEIndex = -1;
	private int mBmpScnSIndex = -1;
	private int mBmpScnEIndex = -1;
	
	public Beanstalk() {
		mFrame = -1;
		mFrameBean = -6;
		initBmpIndexs();
	}
	
	private void initBmpIndexs() {
		mBmpObjSIndex = -1;
		mBmpObjEIndex = -1;
		mBmpScnSIndex = -1;
		mBmpScnEIndex = -1;
	}
	
	@Override
	public float[] getPosition() {
		return POSITION;
	}

	@Override
	public float getPositionY() {
		return POSITION[1];
	}

	@Override
	public boolean isAvailable() {
		if (mFrame <= FRAME) {
			return true;
		}
		// Frees the cached bitmaps this skill loaded, then forgets the ranges so a second call
		// frees nothing.
		if (mBmpObjSIndex != -1) ImageUtil.clearBitmaps(mBmpObjSIndex, mBmpObjEIndex);
		if (mBmpScnSIndex != -1) ImageUtil.clearBitmaps(mBmpScnSIndex, mBmpScnEIndex);
		initBmpIndexs();
		return false;
	}

	@Override
	public void doDrawObject(Canvas canvas) {
		// The check runs before the increment, so the sound starts on the second call, when stalk
		// frame 1 is drawn.
		if (mFrame == 0) BaseManager.mOption.playSoundIndex(24);
		mFrame++;
		mFrameBean++;
		if (mFrame <= FRAME) {
			DrawUtil.mPaint.reset();
			
			// This records the bitmap cache index before the first drawing and after the latest
			// one. That range is what isAvailable clears when the skill ends.
			if (mBmpObjSIndex == -1) mBmpObjSIndex = ImageUtil.getBitmapLastIndex();
			
			// The horizontal centre is shifted by the view's left edge so the stalk stays fixed on
			// screen.
			float x = DrawUtil.mViewBounds.left + POSITION[0];
			for(int index = 0; index < DRAWS[mFrame].length; index++) {
				// offset from the resource id of the first effect image
				int resIndex = DRAWS[mFrame][index] - R.drawable.effect_iskill000;
				DrawUtil.setXfermode(XFERMODES[resIndex]);
				DrawUtil.drawBitmap(canvas, DrawUtil.mPaint,
						DRAWS[mFrame][index],
						x + POSITIONS[resIndex][0],
						POSITION[1] + POSITIONS[resIndex][1]);
			}
			
			mBmpObjEIndex = ImageUtil.getBitmapLastIndex();
		}
	}

	@Override
	public void doDrawScene(Canvas canvas) {
		
		// Beans are drawn only once their counter reaches 0, five frames after the stalk starts.
		if (mFrameBean >= 0 && mFrameBean <= FRAME) {
			DrawUtil.mPaint.reset();
			
			// Same bookkeeping as the stalk path: the cache range used by bean drawing is recorded
			// so isAvailable can free it.
			if (mBmpScnSIndex == -1) mBmpScnSIndex = ImageUtil.getBitmapLastIndex();
			
			for(int index = 0; index < POSITION_BEANS.length; index++) {
				// Frames left before this bean lands; positive means still falling, zero means
				// landing, negative means frames since landing.
				int drawIndex = (int)POSITION_BEANS[index][2] - mFrameBean;
				float x = POSITION_BEANS[index][0] + DrawUtil.mViewBounds.left;
				float y = POSITION_BEANS[index][1];
				if (drawIndex < 0) {
					drawIndex = -drawIndex;
				} else if (drawIndex > 0) {
					// A falling bean uses stage 0 but is raised by one DROP_GAP per frame still to
					// fall: a bean landing at 4 seen at bean frame 1 is three gaps above its
					// landing spot.
					y -= DROP_GAP * drawIndex;
					drawIndex = 0;
				}
				if (drawIndex == 1) {
					// The landing sound plays one frame after touchdown, when the second stage is
					// drawn.
					BaseManager.mOption.playSoundIndex(23);
				}
				// Once the frames since landing reach the number of stages (six), the bean is no
				// longer drawn.
				if (drawIndex < DRAW_BEANS.length) {
					for(int draw = 0; draw < DRAW_BEANS[drawIndex].length; draw++) {
						int resIndex = DRAW_BEANS[drawIndex][draw] - R.drawable.effect_iskill000;
						DrawUtil.setXfermode(XFERMODES[resIndex]);
						DrawUtil.drawBitmap(canvas, DrawUtil.mPaint,
								DRAW_BEANS[drawIndex][draw],
								x + POSITIONS[resIndex][0],
								y + POSITIONS[resIndex][1]);
					}
				}
			}
			
			mBmpScnEIndex = ImageUtil.getBitmapLastIndex();
		}
	}
}
