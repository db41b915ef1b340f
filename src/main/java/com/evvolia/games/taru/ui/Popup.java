/*
 * Base for modal popups: it routes key and touch input to its Dialog when one is open, otherwise
 * to its own handlers, and keeps an open, dialog or close state as bit flags. Touch handling is a
 * down, move, up cycle on the primary pointer: down picks the first bound from getTouchIndexs and
 * getTouchBounds that holds the point, move cancels it once the finger leaves that bound, and up
 * plays a sound and clears the touch data. Subclasses supply the bounds, touchable indexes,
 * drawing and doAction.
 */
package com.evvolia.games.taru.ui;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.TouchData;
import com.evvolia.games.taru.util.CoordinateUtil;

import java.util.Vector;

public abstract class Popup implements DialogListener{

	public static final int UI_NONE = -1;
	
	/**
	 * Each state is a single distinct bit, so states can be combined with addState and tested with
	 * isState.
	 */
	public static final int STATE_OPEN		=	0x01 << 10; 
	public static final int STATE_DIALOG	=	0x01 << 11; 
	public static final int STATE_CLOSE		=	0x01 << 12; 
	
	protected int mOldState = STATE_OPEN;
	protected int mState = STATE_OPEN;
	protected int mFrame = 0; 

	
    protected int mTouchUiIndex = UI_NONE;
    protected long mTouchDownTime = 0;
    protected long mTouchTime = -1;
    protected float[] mOldTouchPosition = new float[2];
    
    protected Scroll mScroll = null;

    protected Dialog mDialog = new Dialog(this);
    
    public Popup(){
    }

	public abstract void doDraw(Canvas canvas);		
	public abstract boolean doAction(Vector<TouchData> touchDatas);

    public boolean dispatchKeyEvent(KeyEvent event) {
    	// A closed popup consumes every key without acting; an open dialog takes keys before the
    	// popup does.
    	return isState(STATE_CLOSE) ? true : 
    		isOpenDialog() ? mDialog.dispatchKeyEvent(event) : doKeyAction(event);
    }
    
    /**
     * Reacts only on key release: BACK closes the popup and MENU calls doKeyMenu; every event is
     * reported handled.
     */
    protected boolean doKeyAction(KeyEvent event) {
    	boolean isHandled = true;
        final int action = event.getAction();
        
        switch (action) {
            case KeyEvent.ACTION_UP:
                if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) doKeyBack();
                else if(event.getKeyCode() == KeyEvent.KEYCODE_MENU) doKeyMenu();
                break;
        }
        return isHandled;
    }

    protected void doKeyBack() {
    	setState(STATE_CLOSE);
    }

    protected void doKeyMenu() {
    }

    
    /**
     * An empty list returns false; otherwise the touches are consumed and the list is cleared even
     * when the popup is closing, and true is returned.
     */
    public boolean doTouchsAction(Vector<TouchData> touchDatas) {
    	if(isOpenDialog())
    		return mDialog.doTouchAction(touchDatas);
    	
    	int size = touchDatas.size();
		if(size == 0)
			return false;
		
		if(!isState(Popup.STATE_CLOSE)){
			for(int i = 0 ; i < size ; i++){
				TouchData td = touchDatas.elementAt(i);
				doCheckTouch(td);
			}
		}		
		touchDatas.clear();    		
		return true;
	}
    
    boolean doCheckTouch(TouchData td){
    	boolean isHandled = false;
		final float x = td.tXs[0];
		final float y = td.tYs[0];

		switch (td.mAction) {
			case MotionEvent.ACTION_DOWN:
				// Down and up count only for action index 0; a down that hits no UI index records
				// nothing and plays no sound.
				if(td.mAtionIndex == 0){
					checkTouchDown(x, y);
					if(mTouchUiIndex != Popup.UI_NONE){
						mOldTouchPosition[0] = x;
						mOldTouchPosition[1] = y;
						mTouchDownTime = System.currentTimeMillis();
						initScrollLastTouchMoveSize();
						
						// touch down sound
						BaseManager.mOption.playSoundIndex(44);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				checkTouchMove(x, y);
				break;
			case MotionEvent.ACTION_UP:
				if(td.mAtionIndex == 0)
					checkTouchUp();
				break;
		}	
    	return isHandled;
    }
    
    /**
     * The scroll gets the new coordinate together with the one stored at touch down.
     */
    protected void setScrollPositionVertical(float y){
        if(mScroll != null)
        	mScroll.setScrollPosition(y, mOldTouchPosition[1]);
    }

    protected void setScrollPositionHorizontal(float x){
        if(mScroll != null)
        	mScroll.setScrollPosition(x, mOldTouchPosition[0]);
    }
    
    protected void initScrollLastTouchMoveSize(){
        if(mScroll != null)
        	mScroll.setLastTouchMoveSize(0.0f);
    }
    
	protected boolean checkTouchDown(float x, float y){
		mTouchUiIndex = getUiIndexContainPoint(x, y, getTouchIndexs(), getTouchBounds());
    	return true;
	}

	protected boolean checkTouchMove(float x, float y){
		if(mTouchUiIndex == Popup.UI_NONE)
			return true;
		
		// Leaving the touched bound cancels the touch, so the following up plays no sound.
		if(!CoordinateUtil.contains(getTouchBounds()[mTouchUiIndex], x, y))
			mTouchUiIndex = Popup.UI_NONE;
		
    	return true;
	}

	protected boolean checkTouchUp(){
		// touch up sound
		if(mTouchUiIndex != Popup.UI_NONE)
			BaseManager.mOption.playSoundIndex(45);
		
		initTouchData();
		return true;
	}
    
	/**
	 * Bounds are tested in touchIndexs order and the first that holds the point wins; UI_NONE
	 * entries are skipped. E.g. indexes {2, -1, 5} with the point inside both 2 and 5 give 2.
	 */
	public static int getUiIndexContainPoint(float x, float y, int[] touchIndexs, float[][] bounds){
		if(touchIndexs == null || bounds == null)
			return UI_NONE;

		for(int i = 0 ; i < touchIndexs.length ; i++){
			int indexUi = touchIndexs[i];
			if(indexUi == Popup.UI_NONE)
				continue;
			if(CoordinateUtil.contains(bounds[indexUi], x, y))
				return indexUi;
		}	
		return UI_NONE;
	}
	
    public void initTouchData(){
    	mTouchUiIndex = Popup.UI_NONE;
        mTouchDownTime = 0;
    	mTouchTime = -1;
    }
    
    protected abstract int[] getTouchIndexs();
    protected abstract float[][] getTouchBounds();

	public void openPopup() {
		initTouchData();
	}
    
	public boolean isState(int state){
		return (mState & state) == state;
	}
	
    /**
     * Replaces all bits, keeping the previous value in mOldState only when the state actually
     * changes.
     */
    public void setState(int state){
    	if(mState != state){
    		mOldState = mState;
    		mState = state;
    	}
    }
	
	public void addState(int state){
		mState |= state;
	}

	/**
	 * Subtracts only when every bit of state is already set, so clearing an absent flag cannot
	 * borrow from other bits.
	 */
	public void rmState(int state){
		if(isState(state))
			mState -= state;
	}
	
	public void openDialog(int dialog, String valueText){
		mDialog.openDialog(dialog, valueText);
	}
	public boolean isOpenDialog(){
		return mDialog.isOpen();
	}
	
	public boolean isDialog(int dialog){
		return mDialog.isDialog(dialog);
	}


}
