/*
 * Each object gives its position, whether it is available, and draws itself onto a given Canvas.
 */
package com.evvolia.games.taru.managers;

import android.graphics.Canvas;

/**
 * An object of the battle scene, drawn in order of getPositionY (larger Y later).
 */
public interface PositionObject {
	public float[] getPosition();
	public float getPositionY();
	public boolean isAvailable();
	public void doDrawObject(Canvas canvas);
}
