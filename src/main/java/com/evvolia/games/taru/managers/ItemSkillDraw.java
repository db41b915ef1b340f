/*
 * Subclasses supply doDrawScene and the PositionObject methods; the constructor does nothing.
 */
package com.evvolia.games.taru.managers;

import android.graphics.Canvas;

/**
 * An item skill's own drawing: an object sorted into the scene, plus a part drawn over it.
 */
public abstract class ItemSkillDraw implements PositionObject {
	public ItemSkillDraw() {
	}
	
	public abstract void doDrawScene(Canvas canvas);
}
