/*
 * A SurfaceView whose lockCanvas and unlockCanvas wrap the holder taken at construction. Callers
 * draw between the two calls and skip the frame when lockCanvas returns null.
 */
package com.evvolia.games.taru;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evvolia.games.taru.util.GameUtil;

public class GameView extends SurfaceView{

	SurfaceHolder mSurfaceHolder = null;
	
	Context mContext = null;
	Resources mResource = null;
	
	Canvas mLockCanvas = null;
	
	public GameView(Context context, AttributeSet attrs){
		super(context, attrs);

		mSurfaceHolder = getHolder();
		mContext = context;
		mResource = mContext.getResources();
		
	}
	/**
	 * Errors from the holder are logged and reported as null rather than thrown.
	 */
	public Canvas lockCanvas(){
		Canvas rc = null;
		try{
			rc = mSurfaceHolder.lockCanvas();
		}catch(Exception e){
			GameUtil.logE("lockCanvas Fail!!!!!");
			rc = null;
		}
		
		return rc;
	}
	
	public void unlockCanvas(Canvas c){
		if(c == null) return;
		mSurfaceHolder.unlockCanvasAndPost(c);
	}
}
