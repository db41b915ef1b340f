/*
 * Callback for dialog actions and for drawing a dialog's icons.
 */
package com.evvolia.games.taru.ui;

import android.graphics.Canvas;

public interface DialogListener {
	public void onDialogAction(int dialogType, int arg1);
	public void doDrawIcon(Canvas canvas, int index, float[] iconRect);
}
