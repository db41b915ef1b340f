/*
 * Floating combat feedback for one hit: initData arms an instance with the target's box, amount,
 * direction and optional hit-effect frames, and each doDraw call draws one animation step and
 * advances mFrame. For frames 0 to 9 the number moves along an arc while shrinking and fading,
 * with a critical or miss label rising above it. On the next call the instance resets to
 * DAMAGE_TYPE_NONE, which isEndDamage reports, so the same object can be armed again.
 */
package com.evvolia.games.taru.creatures;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.ImageUtil;

/**
 * 伤害数值及命中效果显示类.
 */
public class Damage {
	/**
	 * Number of frames the number and label are drawn; the call at frame 10 resets the instance.
	 */
	static final int MAX_DAMAGE_FRAME=10;
	public static final int DAMAGE_GUBUN_TARU=0;
	public static final int DAMAGE_GUBUN_MONSTER=1;
	public static final int DAMAGE_TYPE_NONE=-1;
	public static final int DAMAGE_TYPE_NORMAL=0;
	public static final int DAMAGE_TYPE_CRITICAL=1;
	public static final int DAMAGE_TYPE_MISS=2;
	/**
	 * Caps how far above the box bottom the number sits, scaled by the screen height rate.
	 */
	public static final float MAX_TOP=(float)DrawUtil.applyRateH(150);
	
	int mGubun = DAMAGE_GUBUN_MONSTER;
	int mType = DAMAGE_TYPE_NONE;
	float[] mPosition= new float[2];
	int mDamage=0;
	int mFrame=0;
	int mDirect=0;
	
	/**
	 * Hit-effect bitmap ids and per-frame x,y offsets; mPosHits needs an entry for every frame
	 * index drawn from mRsrcHits.
	 */
	int mRsrcHits[] = null;
	float mPosHits[][] = null;
	float[] mPositionHit= new float[2];

	public Damage() {}
	public Damage(int pGubun,int pType,RectF pPosition, 
			int pDamage,int pDirect,
			int[] rsrcHits,float[][] posHits) {
		initData(pGubun,pType,pPosition,
				pDamage,pDirect,
				rsrcHits,posHits);
	}
	public void initData(int pGubun,int pType,RectF pPosition, 
			int pDamage,int pDirect,
			int[] rsrcHits,float[][] posHits) {
		mGubun = pGubun;
		mType = pType;
		mPosition[0] = pPosition.left+pPosition.width()/2;
		// Example: with a box 400 tall and MAX_TOP of 150, the number anchors 150 above the bottom
		// and the hit effect 75 above it, halfway up the clamped part.
		float pTop = pPosition.height()>MAX_TOP ? MAX_TOP : pPosition.height();
		mPosition[1] = pPosition.bottom-pTop; 
		mDamage = pDamage;
		mDirect = pDirect;
		
		mRsrcHits = rsrcHits; 
		mPosHits = posHits;
		mPositionHit[0] = mPosition[0];
		mPositionHit[1] = pPosition.bottom-pTop/2;

		// Only critical hits on monsters make the device vibrate.
		if(mType==Damage.DAMAGE_TYPE_CRITICAL && mGubun == Damage.DAMAGE_GUBUN_MONSTER) {
			BaseManager.mOption.vibrate(500);
		}
	}
	/**
	 * Marks the instance finished without clearing position or hit frames; the full initData
	 * overwrites those when the instance is armed again.
	 */
	public void initData() {
		mType = DAMAGE_TYPE_NONE;
		mDamage=0;
		mFrame = 0;
	}
	public boolean isEndDamage() {
		return mType == DAMAGE_TYPE_NONE;
	}
	/**
	 * Returns the current frame for a critical hit on a monster and -1 for anything else.
	 */
	public int critical() {
		return (mType==Damage.DAMAGE_TYPE_CRITICAL && mGubun == Damage.DAMAGE_GUBUN_MONSTER)?  mFrame : -1;
	}
	/**
	 * Scratch point shared by all instances; its contents matter only within one doDraw call.
	 */
	private static float[] TEMP_POINT = new float[2];
	public void doDraw(Canvas g) {
		if(isEndDamage()) return;
		
		// The hit effect plays only for positive damage, so misses and zero damage show none; its
		// sound plays once, on frame 0.
		if(mDamage>0 && mRsrcHits!=null && mFrame<mRsrcHits.length) {
			if(mFrame==0) BaseManager.mOption.playSoundIndex(19);
			DrawUtil.mPaint.reset();
			float pX=mPositionHit[0];
			float pY=mPositionHit[1]; 
			int pFlip=0;
			
			pY+=mPosHits[mFrame][1];
			// Direction 1 mirrors both the bitmap and the x offset.
			if(mDirect==1) {
				pFlip=1;
				pX-=mPosHits[mFrame][0];
			} else {
				pX+=mPosHits[mFrame][0];
			}
			DrawUtil.setXfermode(0);
			DrawUtil.drawBitmapFlip(g, DrawUtil.mPaint, mRsrcHits[mFrame],pX,pY,pFlip);
			DrawUtil.setXfermode(-1);
		}
		if(mFrame<Damage.MAX_DAMAGE_FRAME) {
			GameUtil.copyArray(TEMP_POINT, mPosition);

			DrawUtil.mPaint.reset();
			// Alpha stays 255 through frame 4, then drops: frame 5 gives 127, frame 9 gives 42.
			DrawUtil.mPaint.setAlpha(255/(mFrame<=3 ? 1:(mFrame-3)));
			int pNumberImg;
			
			if(mDamage>0) {
				float pDistance = DrawUtil.applyRateW(50);
				TEMP_POINT[0]+=mDirect==0 ? pDistance:-pDistance;
				// The angle starts at pi/2 and turns pi/10 per frame, negated when mDirect is 0,
				// after the start point was shifted by pDistance toward the side set by mDirect.
				float pRadian=(0.31415927f*mFrame+1.5707964f)*(mDirect==0 ? -1:1);
				CoordinateUtil.getRadianToPosition(pRadian, pDistance, TEMP_POINT);
				
				// Scale is 2 through frame 4 and falls to 1 at frame 8 (2/(8/4)).
				float pScale=2/(mFrame<=3 ? 1 : (mFrame/4.0f));
				// Taru's damage and monster damage use different number image sets.
				pNumberImg = mGubun==DAMAGE_GUBUN_TARU ? R.drawable.num_cnt100:R.drawable.num_cnt000;
				DrawUtil.drawNumber(g,DrawUtil.mPaint,mDamage,TEMP_POINT,DrawUtil.applyRateW(3), pScale, 1, pNumberImg, 0);
			}
			// Critical gets its own label; any other non-normal type, miss included, uses the miss
			// image.
			if(mType!=DAMAGE_TYPE_NORMAL) {
				int pTxtIdx = mType==DAMAGE_TYPE_CRITICAL ? R.drawable.txt_critical : R.drawable.txt_miss;
				GameUtil.copyArray(TEMP_POINT, mPosition);
				Bitmap image = ImageUtil.createScaledBitmap(pTxtIdx, 2);
				// The label sits above the number's anchor and rises 5 scaled pixels per frame.
				TEMP_POINT[1]=mPosition[1]-image.getHeight()-(mFrame*DrawUtil.applyRateH(5));
				g.drawBitmap(image,mPosition[0]-image.getWidth()/2,TEMP_POINT[1],DrawUtil.mPaint);
			}
			
			mFrame++;
		} else {
			// The call after frame 9 draws nothing and resets the instance, ending it.
			initData();
		}
	}
}
