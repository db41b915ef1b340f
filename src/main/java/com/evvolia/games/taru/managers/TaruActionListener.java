/*
 * A single callback that takes an int action code from Taru.
 */
package com.evvolia.games.taru.managers;

/**
 * Told by Taru when one of its actions ends (15: the level-up motion).
 */
public interface TaruActionListener {
	public void onTaruAction(int action);
}
