/*
 * Copies every pointer's id and coordinates, the masked action and the index of the acting
 * pointer, so getX and getY return the finger that caused the event.
 */
package com.evvolia.games.taru.managers;

import android.view.MotionEvent;

/**
 * A touch copied out of a MotionEvent when it is queued, because the framework recycles the
 * event before the draw side reads it. A secondary finger's down/up arrives as ACTION_DOWN /
 * ACTION_UP with mAtionIndex != 0.
 */
public class TouchData {
	public int mState;
	public int mAction;
	public int mAtionIndex;
	public int mPointCnt;
	public int[] mPointIds;
	public float[] tXs;
	public float[] tYs;
	public long mEventTime;
	
	public TouchData(int state, MotionEvent e) {
		mState = state;
		
		int action = e.getAction();
		mAction = action & MotionEvent.ACTION_MASK;
		// Example: a second finger going down gives ACTION_POINTER_DOWN with index 1 after the
		// shift, and the action is folded to ACTION_DOWN.
		mAtionIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		if(mAction==MotionEvent.ACTION_POINTER_DOWN)	mAction = MotionEvent.ACTION_DOWN;
		else if(mAction==MotionEvent.ACTION_POINTER_UP)	mAction = MotionEvent.ACTION_UP;
		
		mPointCnt = e.getPointerCount();
		mPointIds = new int[mPointCnt];
		tXs = new float[mPointCnt];
		tYs = new float[mPointCnt];
		for(int i=0; i<mPointCnt; i++) {
			mPointIds[i] = e.getPointerId(i);
			tXs[i] = e.getX(i);
			tYs[i] = e.getY(i);
		}
		
		mEventTime = e.getEventTime();
	}
	
	/**
	 * ACTION_MOVE carries no index bits, so for moves this reads pointer 0.
	 */
	public float getX() { return tXs[mAtionIndex]; }
	public float getY() { return tYs[mAtionIndex]; }
}
