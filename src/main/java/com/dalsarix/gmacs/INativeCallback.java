/*
 * Binder interface for a one-way done(errorCode, data) callback. Proxy packs an interface token,
 * the int and the byte array into a Parcel and sends it with FLAG_ONEWAY. Stub's onTransact checks
 * the token, reads the values back in the same order and calls the local done. asInterface returns
 * the local object when the binder lives in this process and a Proxy otherwise.
 */
package com.dalsarix.gmacs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INativeCallback extends IInterface {
  public static abstract class Stub extends Binder implements INativeCallback {
    private static final String DESCRIPTOR = "com.dalsarix.gmacs.INativeCallback";

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static INativeCallback asInterface(IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof INativeCallback))) {
        return ((INativeCallback) iin);
      }
      return new INativeCallback.Stub.Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /**
     * Transaction code that Proxy and onTransact must both agree on.
     */
    static final int TRANSACTION_done = (IBinder.FIRST_CALL_TRANSACTION + 0);

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_done: {
          // Rejects a parcel whose token does not match DESCRIPTOR; no reply is written because
          // the call is one-way.
          data.enforceInterface(DESCRIPTOR);
          int _arg0;
          _arg0 = data.readInt();
          byte[] _arg1;
          _arg1 = data.createByteArray();
          this.done(_arg0, _arg1);
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements INativeCallback {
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
      public void done(int errorCode, byte[] data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(errorCode);
          _data.writeByteArray(data);
          // One-way: transact returns without waiting and passes no reply parcel, so exceptions in
          // the receiver do not reach the sender.
          mRemote.transact(Stub.TRANSACTION_done, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }
    }
  }

  void done(int errorCode, byte[] data) throws RemoteException;
}
