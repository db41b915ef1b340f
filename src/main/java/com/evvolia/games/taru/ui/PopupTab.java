/*
 * Feeds queued touch records to a subclass's down, up and move handlers in order, then empties the
 * queue. Down and up reach the handlers only when mAtionIndex is 0, while moves pass for any
 * index, always with the first stored coordinate.
 */
package com.evvolia.games.taru.ui;

import android.view.MotionEvent;

import com.evvolia.games.taru.managers.TouchData;

import java.util.Vector;

public abstract class PopupTab {
	protected abstract boolean checkTouchDown(float tx, float ty );
	protected abstract boolean checkTouchUp();
	protected abstract boolean checkTouchMove( float tX, float tY );
	
	/**
	 * Returns false only for an empty queue; otherwise it dispatches every record and clears the
	 * caller's vector.
	 */
	public boolean doTouchsAction(Vector<TouchData> touchDatas){
		int cnt = touchDatas.size();
		if( cnt == 0 )
			return false;
		for( int i = 0; i < cnt; i++ ){
			TouchData td = touchDatas.elementAt(i);
			doCheckTouch( td );
		}
		touchDatas.clear();
		return true;
	}

	boolean doCheckTouch( TouchData td ){
		boolean isAction = false;
		float tX = td.tXs[0];
		float tY = td.tYs[0];
		switch( td.mAction ){
		case MotionEvent.ACTION_DOWN:
			if( td.mAtionIndex == 0 )
				checkTouchDown( tX, tY );
			break;
		case MotionEvent.ACTION_UP:
			if( td.mAtionIndex == 0 )
				checkTouchUp();
			break;
		case MotionEvent.ACTION_MOVE:
			checkTouchMove( tX, tY );
			break;
		}
		return isAction;
	}
}
