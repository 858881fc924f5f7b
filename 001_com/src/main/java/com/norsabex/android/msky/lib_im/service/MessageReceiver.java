/*
 * Binder interface for delivering a list of MsgEntity objects to a receiver, locally or across
 * processes. Proxy flattens the list into a Parcel after the interface token and sends transaction
 * code 1. Stub.onTransact checks the token, rebuilds the list with MsgEntity.CREATOR and passes it
 * to onMessageReceive. asInterface returns the local object directly when one is registered in
 * this process, and a Proxy otherwise.
 */
package com.norsabex.android.msky.lib_im.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.norsabex.android.msky.lib_im.entity.MsgEntity;

import java.util.List;

public interface MessageReceiver extends IInterface {

    void onMessageReceive(List<MsgEntity> map) throws RemoteException;

    abstract class Stub extends Binder implements MessageReceiver {

        private static final String DESCRIPTOR = "com.norsabex.android.msky.lib_im.service.MessageReceiver";
        static final int TRANSACTION_onMessageReceive = 1;

        public Stub() {
            // Lets queryLocalInterface return this object to same-process callers, which skips
            // parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static MessageReceiver asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof MessageReceiver)
                return ((MessageReceiver) iInterface);
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onMessageReceive:
                    data.enforceInterface(DESCRIPTOR);
                    // Builds a new ArrayList from the parcel; a null list sent by the proxy
                    // arrives as null.
                    onMessageReceive(data.createTypedArrayList(MsgEntity.CREATOR));
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements MessageReceiver{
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
            public void onMessageReceive(List<MsgEntity> msgEntityList) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the element count and then each element; the stub must read them with
                    // the matching typed-list call.
                    data.writeTypedList(msgEntityList);
                    mRemote.transact(Stub.TRANSACTION_onMessageReceive, data, reply, 0);
                    // Rethrows here any exception the receiving side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even if transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
