/*
 * An animated portal that sits at a set position and is drawn in two bitmap layers taken from
 * per-frame tables. setPosition places it and stops the animation by setting mFrame to -1. doOpen
 * starts the animation, and each doDrawObject call while it runs draws the current frame and then
 * advances the counter.
 */
package com.evvolia.games.taru.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.managers.PositionObject;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.ImageUtil;

public class Potal implements PositionObject {
	public static final int[][] POTAL_RSRCS = {
		{R.drawable.potal_on01, R.drawable.potal_on00, R.drawable.potal_on00, R.drawable.potal_on01},
		{R.drawable.potal_on02, R.drawable.potal_on03, R.drawable.potal_on04, R.drawable.potal_on05}
	};
	/**
	 * Indexed as [table][frame]. Table 0 holds the first layer's offsets and table 1 the second
	 * layer's offsets. Table 2 holds a one-element width that is used with table 1 for the
	 * visibility test. Each table has four frames, matching POTAL_RSRCS.
	 */
	public static final float[][][] POTAL_POS = {
			{DrawUtil.applyRate(-43, -210), DrawUtil.applyRate(-43, -208), 
				DrawUtil.applyRate(-43, -206), DrawUtil.applyRate(-43, -208)}, 
			{DrawUtil.applyRate(-111, -172), DrawUtil.applyRate(-129, -101), 
				DrawUtil.applyRate(-111, -110), DrawUtil.applyRate(-130, -172)}, 
			{{DrawUtil.applyRateW(236)}, {DrawUtil.applyRateW(240)}, 
				{DrawUtil.applyRateW(240)}, {DrawUtil.applyRateW(241) }}
		};

	float[] mPosition = null;
	int mFrame = -1;

	public void setPosition(float[] newPos) {
		mPosition = newPos;
		mFrame = -1;
	}
	public void doOpen() {
		mFrame = 0;
	}
	@Override
	public float[] getPosition() {
		return mPosition;
	}
	@Override
	public float getPositionY() {
		// The sort key is a scaled 25 units below the stored y. It needs a position to have been
		// set, which isAvailable checks.
		return mPosition[1]+DrawUtil.applyRateH(25);
	}
	@Override
	public boolean isAvailable() {
		return (mPosition != null);
	}

	@Override
	public void doDrawObject(final Canvas canvas) {
		if(mFrame >= 0) {
			Bitmap bmpPl;
			// Frames cycle through 0..3; for example, mFrame 6 gives 6 % 4 = 2.
			int frame = mFrame%POTAL_RSRCS[0].length;
			float left = mPosition[0]+POTAL_POS[1][frame][0];
			float right = left + POTAL_POS[2][frame][0];
			// When off-screen the portal is not drawn and the frame does not advance, so the
			// animation pauses out of view.
			if(!DrawUtil.isOutOfViewBounds(left, right)) {
				DrawUtil.mPaint.reset();
				DrawUtil.setXfermode(0);

				bmpPl = ImageUtil.createScaledBitmap(POTAL_RSRCS[0][frame]);
				canvas.drawBitmap(bmpPl, mPosition[0]+POTAL_POS[0][frame][0], mPosition[1]+POTAL_POS[0][frame][1], DrawUtil.mPaint);
				bmpPl = ImageUtil.createScaledBitmap(POTAL_RSRCS[1][frame]);
				canvas.drawBitmap(bmpPl, mPosition[0]+POTAL_POS[1][frame][0], mPosition[1]+POTAL_POS[1][frame][1], DrawUtil.mPaint);
				DrawUtil.mPaint.reset();

				mFrame++;
				// Wrapping at 1000 keeps the counter small, and because 1000 is a multiple of 4
				// the frame sequence stays in step.
				if(mFrame >= 1000) mFrame = 0;
			}
		}
	}
}
