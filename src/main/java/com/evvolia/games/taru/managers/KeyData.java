/*
 * Keeps a state value given by the caller with the key's action and code, and nothing else of the
 * event.
 */
package com.evvolia.games.taru.managers;

import android.view.KeyEvent;

/**
 * A key copied out of a KeyEvent when it is queued.
 */
public class KeyData {
	public int mState;
	public int mAction;
	public int mKeyCode;
	
	public KeyData(int state, KeyEvent e) {
		mState = state;
		mAction = e.getAction();
		mKeyCode = e.getKeyCode();
	}
}
