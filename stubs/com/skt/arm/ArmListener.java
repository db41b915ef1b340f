/*
 * Stand-in for the SK T store licence (ARM) SDK's listener, com.skt.arm.ArmListener (not on Maven
 * Central). Only the member arm/ArmCheckSK uses.
 */
package com.skt.arm;

public interface ArmListener {
	/** Called once the licence check has an answer in ArmManager.nNetState and sResMsg. */
	void onArmResult();
}
