/*
 * Turns a single-pointer MotionEvent stream into one gesture state: down, up, tap, repeated tap or
 * slice, plus a move bit. Each down restarts the point list, and moves and the up append to it, so
 * getDownXY and getLastXY give the gesture's start and end. isNewTouch stays true after a handled
 * event until the caller calls useTouch.
 */
package com.evvolia.games.taru.ui;

import android.view.MotionEvent;

import com.evvolia.games.taru.util.CoordinateUtil;

import java.util.Vector;

public class TouchControl {
	public static final int TOUCH_COUNT = 3;
	public static final int TOUCH_NONE = 0;
	public static final int TOUCH_DOWN = 1;
	public static final int TOUCH_LONG_DOWN = 2;
	public static final int TOUCH_UP = 3;
	public static final int TOUCH_TAP = 4;
	public static final int TOUCH_SLICE = 5;
	public static final int TOUCH_SEQ_DOWN = 6;
	public static final int TOUCH_SEQ_TAP = 7;
	/**
	 * A bit OR-ed onto the state, so the kind of down survives movement until the up strips it.
	 */
	public static final int TOUCH_MOVE = 0x80;
	
	int mTouch = 0;
	long mDownTime = 0;
	long mLastTime = 0;
	int mTapCnt = 0;
	boolean mIsNew = false;
	
	Vector<float[]> mPoints = new Vector<float[]>();

	public TouchControl(){
		initDatas();
	}
	
	public void initDatas(){
		mTouch = 0;
		mDownTime = 0;
		mLastTime = 0;
		mTapCnt = 0;
		mPoints.clear();
	}
	
	public int getTouch(){ return mTouch; };
	public Vector<float[]> getPoints(){ return mPoints; };
	public float[] getDownXY(){ return (mPoints.size() <= 0) ? null : mPoints.elementAt(0); };
	public float[] getLastXY(){ int cnt = mPoints.size(); return (cnt <=0 ) ? null : mPoints.elementAt(cnt-1); };
	public boolean isNewTouch(){ return mIsNew; };
	public void useTouch(){ mIsNew = false; };
	public int getTabCnt(){ return mTapCnt; };
	
	public void touch(MotionEvent event){
		long t = event.getEventTime();
		float x = event.getX();
		float y = event.getY();
		
		switch( event.getAction() ){
		case MotionEvent.ACTION_DOWN:
			// The 200 ms counts from the previous down, because mDownTime changes only on down. A
			// late down after a tap resets the tap count.
			if( (mTouch == TOUCH_TAP) || (mTouch == TOUCH_SEQ_TAP) ){
				if( t - mDownTime < 200 )
					mTouch = TOUCH_SEQ_DOWN;	// SEQ-DOWN
				else{
					mTouch = TOUCH_DOWN;
					mTapCnt = 0;
				}
			}
			else{
				mTouch = TOUCH_DOWN;
				mTapCnt = 0;
			}
			mPoints.clear();
			mPoints.add( new float[]{x, y} );
			mDownTime = t;
			break;
		case MotionEvent.ACTION_UP:
			int useT = mTouch;
			// A moved gesture that ends within 100 ms of the down and more than 10 units from the
			// start becomes a slice. useT NONE then skips the tap checks. Otherwise the move bit
			// is removed, e.g. 0x81 back to DOWN, and the gesture is classified normally.
			if( (mTouch & TOUCH_MOVE) == TOUCH_MOVE ){
				useT -= TOUCH_MOVE;
				if( t - mDownTime < 100){
					float[] xy = mPoints.elementAt(0);
					if( CoordinateUtil.moveDistance( xy[0], xy[1], x, y, true ) > 10 ){
						mTouch = TOUCH_SLICE;
						useT = TOUCH_NONE;
					}
				}
			}
			if( useT == TOUCH_DOWN ){	// single tap
				// A release within 100 ms of the down counts as a tap; a slower one is a plain up.
				if( t - mDownTime < 100 ){
					mTouch = TOUCH_TAP;
					mTapCnt = 1;
				}
				else
					mTouch = TOUCH_UP;
			}
			else if( useT == TOUCH_SEQ_DOWN ){	// multiple tap
				float[] xy = mPoints.elementAt(0);
				// A repeated tap must release within 10 units of its own down and within 100 ms to
				// raise the count.
				if( (CoordinateUtil.moveDistance( xy[0], xy[1], x, y, true ) < 10)
					&& (t - mDownTime < 100) ){	// add tap count
					mTouch = TOUCH_SEQ_TAP;
					mTapCnt += 1;
				}
				else
					mTouch = TOUCH_UP;
			}
			else{
				// Any other state becomes an up, while NONE keeps the slice.
				if( useT != TOUCH_NONE )
					mTouch = TOUCH_UP;
			}
			mPoints.add( new float[]{x, y} );
			break;
		case MotionEvent.ACTION_MOVE:
			mTouch |= TOUCH_MOVE;
			mPoints.add( new float[]{x, y} );
			break;
		default:
			// Other actions leave the state and points alone and clear the new-touch flag.
			mIsNew = false;
			return;
		}
		mIsNew = true;
		mLastTime = event.getEventTime();
	}
}
