/*
 * Stand-in for the LG U+ billing app's bound service interface, com.lguplus.common.bill.IBillSocket
 * (AIDL of a carrier app; not on Maven Central). Only the members pay/LguCharge uses. The billing
 * app and its bill server are not on this machine: asInterface gives a socket served in this
 * process, which never goes on the network and answers each charge request itself, UNPAID (the
 * approved amount in the reply is 0). Only a test's own call to Stub.setPaidForTest(true) makes
 * it approve the amount asked.
 */
package com.lguplus.common.bill;

import android.os.IBinder;
import android.os.RemoteException;

public interface IBillSocket {
	boolean connect(String appId, String hostIp, int port) throws RemoteException;

	boolean writeBytes(byte[] buf) throws RemoteException;

	/** Reads the reply to the last request into buf; returns its length, or -1. */
	int readBytes(byte[] buf) throws RemoteException;

	String getLastErrorMsg() throws RemoteException;

	void close() throws RemoteException;

	public static class Stub implements IBillSocket {
		private static boolean sPaidForTest = false;

		private boolean mConnected;
		private byte[] mRequest;
		private String mLastErrorMsg = "";

		/** Test only: true makes the bill server approve the charges that follow, false refuses them. */
		public static void setPaidForTest(boolean paid) {
			sPaidForTest = paid;
		}

		/**
		 * Ignores the binder and never returns null; AIDL's asInterface returns null for a null
		 * binder and otherwise passes calls to the bound service.
		 */
		public static IBillSocket asInterface(IBinder obj) {
			return new Stub();
		}

		@Override
		public boolean connect(String appId, String hostIp, int port) {
			mConnected = true;
			return true;
		}

		@Override
		public boolean writeBytes(byte[] buf) {
			if (!mConnected) {
				mLastErrorMsg = "not connected";
				return false;
			}
			mRequest = buf.clone();
			return true;
		}

		/** The reply is the request (36 bytes) with bytes 32-35 holding the approved amount. */
		@Override
		public int readBytes(byte[] buf) {
			if (!mConnected || mRequest == null) {
				mLastErrorMsg = "no request";
				return -1;
			}
			System.arraycopy(mRequest, 0, buf, 0, mRequest.length);
			if (!sPaidForTest) {
				for (int i = 32; i < 36; i++) {
					buf[i] = 0;
				}
			}
			return mRequest.length;
		}

		@Override
		public String getLastErrorMsg() {
			return mLastErrorMsg;
		}

		@Override
		public void close() {
			mConnected = false;
			mRequest = null;
		}
	}
}
