// Stand-in for the prinodor binder interface IRemoteTransfer (AIDL form): a remote process
// answers a request at once (call) or later through an ITransferCallback (asyncCall).
package com.oplus.prinodor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteTransfer extends IInterface {

  Response call(Request request) throws RemoteException;

  void asyncCall(Request request, ITransferCallback callback) throws RemoteException;

  abstract class Stub extends Binder implements IRemoteTransfer {
    private static final String DESCRIPTOR = "com.oplus.prinodor.IRemoteTransfer";
    static final int TRANSACTION_call = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_asyncCall = IBinder.FIRST_CALL_TRANSACTION + 1;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IRemoteTransfer asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface local = obj.queryLocalInterface(DESCRIPTOR);
      if (local instanceof IRemoteTransfer) {
        return (IRemoteTransfer) local;
      }
      return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code == TRANSACTION_call || code == TRANSACTION_asyncCall) {
        data.enforceInterface(DESCRIPTOR);
        Request request = data.readInt() != 0 ? Request.CREATOR.createFromParcel(data) : null;
        if (code == TRANSACTION_call) {
          Response response = call(request);
          reply.writeNoException();
          if (response != null) {
            reply.writeInt(1);
            response.writeToParcel(reply, 0);
          } else {
            reply.writeInt(0);
          }
        } else {
          asyncCall(request, ITransferCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
        }
        return true;
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static final class Proxy implements IRemoteTransfer {
      private final IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      @Override
      public Response call(Request request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(1);
          request.writeToParcel(data, 0);
          remote.transact(TRANSACTION_call, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0 ? Response.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void asyncCall(Request request, ITransferCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(1);
          request.writeToParcel(data, 0);
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          remote.transact(TRANSACTION_asyncCall, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
