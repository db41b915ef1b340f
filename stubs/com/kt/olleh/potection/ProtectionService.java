/*
 * Stand-in for the KT olleh market licence SDK, com.kt.olleh.potection.ProtectionService (the
 * package really is spelled "potection"; not on Maven Central). Only the members arm/ArmCheckKT
 * uses. The olleh licence server is not on this machine: verifyApp always refuses.
 */
package com.kt.olleh.potection;

import android.content.Context;

public class ProtectionService {
	private static ProtectionService sProtection;

	public static ProtectionService getProtection() {
		if (sProtection == null) {
			sProtection = new ProtectionService();
		}
		return sProtection;
	}

	/** Returns 0 for a licensed app; this stand-in always answers -1 (not licensed). */
	public int verifyApp(Context context) {
		return -1;
	}
}
