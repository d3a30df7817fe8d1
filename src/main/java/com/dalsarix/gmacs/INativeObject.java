/*
 * Binder interface for sending a named function call with serialized arguments. call is a blocking
 * transaction whose remote exception is relayed back through the reply parcel, while callAsync is
 * one-way and carries an INativeCallback binder for the result. Stub decodes incoming transactions
 * and dispatches to the local call and callAsync, and Proxy encodes them. asInterface picks the
 * local object or a Proxy.
 */
package com.dalsarix.gmacs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INativeObject extends IInterface {

  public static abstract class Stub extends Binder implements INativeObject {
    private static final String DESCRIPTOR = "com.dalsarix.gmacs.INativeObject";

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static INativeObject asInterface(IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof INativeObject))) {
        return ((INativeObject) iin);
      }
      return new Stub.Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /**
     * Proxy and onTransact must use the same code for each method.
     */
    static final int TRANSACTION_call = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_callAsync = (IBinder.FIRST_CALL_TRANSACTION + 1);

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_call: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0;
          _arg0 = data.readString();
          byte[] _arg1;
          _arg1 = data.createByteArray();
          this.call(_arg0, _arg1);
          // Writes the success marker that Proxy.call checks with readException; call has no
          // result, so nothing else follows.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_callAsync: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0;
          _arg0 = data.readString();
          byte[] _arg1;
          _arg1 = data.createByteArray();
          INativeCallback _arg2;
          // Turns the received binder back into a callback: the local object in-process, a Proxy
          // across processes, or null when none was sent.
          _arg2 = INativeCallback.Stub.asInterface(data.readStrongBinder());
          this.callAsync(_arg0, _arg1, _arg2);
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements INativeObject {
      private IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void call(String fun, byte[] args) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(fun);
          _data.writeByteArray(args);
          mRemote.transact(Stub.TRANSACTION_call, _data, _reply, 0);
          // Rethrows an exception reported by the remote side; both parcels are recycled in
          // finally even when it throws.
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void callAsync(String fun, byte[] args, INativeCallback cb) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(fun);
          _data.writeByteArray(args);
          // A null cb is written as a null binder and arrives as a null INativeCallback.
          _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
          // One-way: there is no reply parcel and no wait for the remote side.
          mRemote.transact(Stub.TRANSACTION_callAsync, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }
    }
  }

  void call(String fun, byte[] args) throws RemoteException;

  void callAsync(String fun, byte[] args, INativeCallback cb) throws RemoteException;
}
