/*
 * Defines a Binder interface with one call that passes an int message kind. Stub is the receiving
 * side: it dispatches incoming transactions to MessageCallback. Proxy is the calling side: it
 * packs the int into a Parcel and sends it one-way to a remote binder. asInterface chooses between
 * them, returning the local object when the binder lives in the same process and a Proxy
 * otherwise.
 */
package com.evvolia.games.taru.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {
	void MessageCallback(int msgKind) throws RemoteException;
    
    public static abstract class Stub extends Binder implements IRemoteServiceCallback {
		/**
		 * Written as the interface token by Proxy and checked by enforceInterface in onTransact,
		 * so both sides must use the identical string.
		 */
		private static final String DESCRIPTOR = "com.evvolia.games.taru.service.IRemoteServiceCallback";
		
		/**
		 * The only custom transaction code. It is the first user code that Binder allows.
		 */
		static final int TRANSACTION_MessageCallback = Stub.FIRST_CALL_TRANSACTION + 0;
		
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}
		
		/**
		 * Cast an IBinder object into an IRemoteServiceCallback interface,
		 * generating a proxy if needed.
		 */
		public static IRemoteServiceCallback asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// queryLocalInterface finds the object attached in the constructor only when the
			// binder belongs to this process, which avoids marshalling for local calls.
			IInterface in = obj.queryLocalInterface(DESCRIPTOR);
			if (in != null && in instanceof IRemoteServiceCallback) {
				return (IRemoteServiceCallback) in;
			}
			return new IRemoteServiceCallback.Stub.Proxy(obj);
		}
		
		public IBinder asBinder() {
			return this;
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				// No reply is written, which matches the one-way call the Proxy makes.
				case TRANSACTION_MessageCallback:
					data.enforceInterface(DESCRIPTOR);
					int _arg0 = data.readInt();
					this.MessageCallback(_arg0);
					return true;
			}
			// Codes not handled here, such as the standard ping and dump codes, fall through to
			// Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		private static class Proxy implements IRemoteServiceCallback {
			private IBinder mRemote;
			
			Proxy(IBinder remote) {
				mRemote = remote;
			}
			
			public IBinder asBinder() {
				return mRemote;
			}
			
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}
			
			public void MessageCallback(int msgKind) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(msgKind);
					// FLAG_ONEWAY returns without waiting for the receiver, so the reply Parcel is
					// null and failures on the remote side are not reported back.
					mRemote.transact(Stub.TRANSACTION_MessageCallback, _data, null, IBinder.FLAG_ONEWAY );
				} finally {
					_data.recycle();
				}
			}
			
		}
	}
}
