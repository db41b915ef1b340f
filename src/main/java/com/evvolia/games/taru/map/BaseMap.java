/*
 * Holds map id constants and a background bitmap that doDraw builds lazily from the map resource
 * and draws into a shared bounds rectangle. The other methods are empty or return null, so they
 * serve as hooks that subclasses can override.
 */
package com.evvolia.games.taru.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.ImageUtil;

public class BaseMap {
	public static final String[] MAP_NAME = { "", "", "",
        "", "", "" };

	public static final int MAP_NONE = -1;
	
	public static final int MAP_FOREST = 0;
	public static final int MAP_BEACH = 1;
	public static final int MAP_CITY = 2;
	public static final int MAP_PLANET = 3;
	public static final int MAP_CAVE = 4;
	public static final int MAP_WORLD = 5;
	
	public static final int STATE_NONE = 0;
	public static final int STATE_SCROLL = 1;
	
	int mState = STATE_NONE;
	int mFrame = 0;
	int mMapRsrcId = 0;
	
	/**
	 * Static, so every BaseMap instance shares one background bitmap. Whichever instance draws
	 * first builds it from its own mMapRsrcId, and it stays until clearBitmap resets it.
	 */
	static Bitmap mBitmapBG = null;
	
	static RectF mDstBounds = new RectF();
	
	public BaseMap() {
		createDatas();
	}
	
	/**
	 * createDatas runs after mMapRsrcId is assigned, so an override can already use the id.
	 */
	public BaseMap(int rsrcId) {
		mMapRsrcId = rsrcId;
		createDatas();
	}
	
	public void createDatas() {
	}
	
	public void doDraw(final Canvas canvas) {
		DrawUtil.mPaint.reset();
		if(mBitmapBG == null) {
			mBitmapBG = ImageUtil.createScaledBitmap(mMapRsrcId, mDstBounds);
		}
		
		canvas.drawBitmap(mBitmapBG, null, mDstBounds, DrawUtil.mPaint);
	}

	/**
	 * Dropping the reference makes the next doDraw rebuild the bitmap, for example after the map
	 * resource changes.
	 */
	public void clearBitmap() {
		if(mBitmapBG != null) {
			mBitmapBG = null;
		}
	}
	
	public void initMap() {
	}
	
	public void setLoadData() {
	}
	
	public void setSaveData() {
	}
	
	public int[] getTouchIndexs() {
		return null;
	}
	
	public int[] getTouchIndexsPremium() {
		return null;
	}
	
	public float[] getTouchBounds(int touchIndex) {
		return null;
	}
	
	public void doDrawOpening(final Canvas canvas) {
	}
	
	public void doDraw(final Canvas canvas, int touchIndex) {
	}
}
