/*
 * Stand-in for the LG U+ OZ store licence service's AIDL interface, com.lgt.arm.ArmInterface (a
 * carrier app's bound service; not on Maven Central). Only the members arm/ArmCheckLG uses. The
 * licence service is not on this machine: asInterface gives an interface served in this process,
 * whose executeArm always refuses, whatever the ID.
 */
package com.lgt.arm;

import android.os.IBinder;
import android.os.RemoteException;

public interface ArmInterface {
	/** Returns 1 when the app is licensed, else an error code (0xf00000xx). */
	int executeArm(String ID) throws RemoteException;

	public static abstract class Stub implements ArmInterface {
		/**
		 * Ignores the binder; AIDL's asInterface returns null for a null binder.
		 */
		public static ArmInterface asInterface(IBinder obj) {
			return new Stub() {
				@Override
				public int executeArm(String ID) {
					// 구매이력 없음
					return 0xf0000009;
				}
			};
		}
	}
}
