/*
 * Callback reporting whether a payment for a money code succeeded.
 */
package com.evvolia.games.taru.pay;

public interface PayResultCallback
{
	public void payResult(int moneyCode, boolean result);
}
