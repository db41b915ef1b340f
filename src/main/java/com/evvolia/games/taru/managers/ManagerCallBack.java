/*
 * Implemented by AdventuresOfTaru, which sets up the chosen manager before making it current.
 */
package com.evvolia.games.taru.managers;

/**
 * Switches the running manager: args[0] is MANAGER_ID_GAME, MANAGER_ID_WORLD_MAP or
 * MANAGER_ID_BATTLE, followed by (1, state) for the world map or (stage) for a battle.
 */
public interface ManagerCallBack {
	public void changeManager(int... args);
}
