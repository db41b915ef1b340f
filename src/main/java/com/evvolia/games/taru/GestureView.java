/*
 * A gesture overlay that draws both recognized and uncertain strokes in black, set once at
 * construction.
 */
package com.evvolia.games.taru;

import android.content.Context;
import android.gesture.GestureOverlayView;
import android.graphics.Color;
import android.util.AttributeSet;

public class GestureView extends GestureOverlayView{

	public GestureView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setUncertainGestureColor(Color.BLACK);
		setGestureColor(Color.BLACK);
	}
}
