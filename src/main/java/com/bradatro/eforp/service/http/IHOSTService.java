/*
 * Declares a one-method binder interface with its Stub and Proxy. A client passes the IBinder it
 * got from binding to asInterface and then calls sendMessage. In the same process that returns the
 * Stub itself and the call is direct. Across processes the Proxy writes the descriptor and message
 * into a Parcel, and transact runs Stub.onTransact in the service, which reads them in the same
 * order and replies with a no-exception marker and 1 or 0.
 */
package com.bradatro.eforp.service.http;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The Java form of the AIDL interface interface IHOSTService { boolean sendMessage(String
 * message); }: HOSTService implements Stub, bound clients call sendMessage.
 */
public interface IHOSTService extends IInterface {

	/**
	 * 向IM服务器发送消息，返回是否发送成功
	 */
	boolean sendMessage(String message) throws RemoteException;

	abstract class Stub extends Binder implements IHOSTService {

		private static final String DESCRIPTOR = "com.bradatro.eforp.service.http.IHOSTService";
		static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			// Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
			// returns it instead of a Proxy.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * The local Stub in this process, or a proxy over the binder for another process.
		 */
		public static IHOSTService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IHOSTService) {
				return (IHOSTService) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == TRANSACTION_sendMessage) {
				// Throws SecurityException for a parcel whose interface token differs from
				// DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				boolean result = sendMessage(data.readString());
				reply.writeNoException();
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IHOSTService {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public boolean sendMessage(String message) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(message);
					// Flag 0 makes the call synchronous; readException rethrows an exception
					// written by the remote side before the int is read.
					mRemote.transact(TRANSACTION_sendMessage, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
