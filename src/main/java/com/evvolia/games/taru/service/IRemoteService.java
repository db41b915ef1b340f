/*
 * Declares the Binder contract that a bound client uses to talk to the notice service, together
 * with the Stub and Proxy that carry each call across processes. A client turns the service's
 * IBinder into this interface with Stub.asInterface. It gets the Stub itself when the service is
 * in the same process, and a Proxy otherwise. Each Proxy method writes the interface token and its
 * arguments into a Parcel and makes a blocking transact call. On the service side, Stub.onTransact
 * checks the token, reads the arguments back in the same order and calls the service's own
 * implementation.
 */
package com.evvolia.games.taru.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of NoticeService: a bound client registers callbacks, sends NoticeService.MSG_* codes
 * and hands over each stage's evil force timer.
 */
public interface IRemoteService extends IInterface {
	void registerCallback(IRemoteServiceCallback cb) throws RemoteException;
	void unregisterCallback(IRemoteServiceCallback cb) throws RemoteException;
	/**
	 * msg is sent as a plain int, and no check is made on its value on either side of the binder.
	 */
	void onService(int msg) throws RemoteException;
	/**
	 * The four values travel as int, String, long, long, in that exact order.
	 */
	void onSetEforce(int index, String stageName, long max, long time) throws RemoteException;
    
    public static abstract class Stub extends Binder implements IRemoteService {
		/**
		 * The Proxy writes this token into every call, and enforceInterface checks it on the Stub
		 * side, so both processes must use the same string.
		 */
		private static final String DESCRIPTOR = "com.evvolia.games.taru.service.IRemoteService";
		
		/**
		 * The Proxy and the Stub both number the calls from these constants, so renumbering or
		 * reordering them breaks callers built against the old numbering.
		 */
		static final int TRANSACTION_registerCallback = Stub.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_unregisterCallback = Stub.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_onService = Stub.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_onSetEforce = Stub.FIRST_CALL_TRANSACTION + 3;
		
		public Stub() {
			// attachInterface registers this object under DESCRIPTOR, so that queryLocalInterface
			// in asInterface can find it when the caller is in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}
		
		/**
		 * Cast an IBinder object into an IRemoteService interface,
		 * generating a proxy if needed.
		 */
		public static IRemoteService asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// In-process calls get the Stub itself back and skip parceling entirely.
			IInterface in = obj.queryLocalInterface(DESCRIPTOR);
			if (in != null && in instanceof IRemoteService) {
				return (IRemoteService) in;
			}
			// A binder from another process gets a fresh Proxy, which marshals every call.
			return new IRemoteService.Stub.Proxy(obj);
		}
		
		public IBinder asBinder() {
			return this;
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					// Answers the framework's descriptor query, which carries no arguments and no
					// token check.
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_registerCallback:
					data.enforceInterface(DESCRIPTOR);
					// A null binder written by the Proxy comes back here as null, because
					// asInterface returns null for it.
					this.registerCallback(IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case TRANSACTION_unregisterCallback:
					data.enforceInterface(DESCRIPTOR);
					this.unregisterCallback(IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case TRANSACTION_onService:
					data.enforceInterface(DESCRIPTOR);
					this.onService(data.readInt());
					reply.writeNoException();
					return true;
				case TRANSACTION_onSetEforce:
					data.enforceInterface(DESCRIPTOR);
					// These reads must mirror the write order in Proxy.onSetEforce, since Parcel
					// fields are positional.
					int _arg0 = data.readInt();
					String _arg1 = data.readString();
					long _arg2 = data.readLong();
					long _arg3 = data.readLong();
					this.onSetEforce(_arg0, _arg1, _arg2, _arg3);
					reply.writeNoException();
					return true;
			}
			// Codes not handled above are passed to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		private static class Proxy implements IRemoteService {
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
			
			public void registerCallback(IRemoteServiceCallback cb) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is sent as a null binder rather than failing on the client
					// side.
					_data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					// Flags 0 makes this a synchronous call: the thread waits until the service
					// has returned.
					mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
					// readException rethrows, in the caller, an exception that the service side
					// wrote into the reply.
					_reply.readException();
				} finally {
					// The finally block returns both parcels to the pool even when transact
					// throws.
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public void unregisterCallback(IRemoteServiceCallback cb) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public void onService(int msg) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(msg);
					mRemote.transact(Stub.TRANSACTION_onService, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public void onSetEforce(int index, String stageName, long max, long time) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(index);
					_data.writeString(stageName);
					_data.writeLong(max);
					_data.writeLong(time);
					mRemote.transact(Stub.TRANSACTION_onSetEforce, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
		}
	}
}
