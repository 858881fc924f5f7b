/*
 * Binder interface for delivering a TCPEntity together with a message string, locally or across
 * processes. Proxy writes the interface token, a presence flag, the entity's fields when the
 * entity is present, then the string, and sends transaction code 1. Stub.onTransact reads the same
 * items in the same order and passes them to onSendMessageReceive. Changing the layout on only one
 * side would misalign every read that follows.
 */
package com.norsabex.android.msky.lib_im.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.norsabex.android.msky.lib_im.entity.TCPEntity;

public interface MessageSendReceiver extends IInterface {

    void onSendMessageReceive(TCPEntity entity, String msg) throws RemoteException;

    abstract class Stub extends Binder implements MessageSendReceiver {

        private static final String DESCRIPTOR = "com.norsabex.android.msky.lib_im.service.MessageSendReceiver";
        static final int TRANSACTION_onSendMessageReceive = 1;

        public Stub() {
            // Registering the descriptor lets asInterface return this object directly to callers
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static MessageSendReceiver asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof MessageSendReceiver)
                return ((MessageSendReceiver) iInterface);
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
                case TRANSACTION_onSendMessageReceive:
                    data.enforceInterface(DESCRIPTOR);
                    TCPEntity entity;
                    // A flag of 0 means the proxy sent a null entity; any other value means the
                    // entity's fields follow.
                    if (data.readInt() != 0) {
                        entity = TCPEntity.CREATOR.createFromParcel(data);
                    } else {
                        entity = null;
                    }
                    // The string is read after the entity because the proxy writes it after the
                    // entity.
                    onSendMessageReceive(entity, data.readString());
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements MessageSendReceiver{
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
            public void onSendMessageReceive(TCPEntity entity, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (entity != null) {
                        // Marker 1 tells the stub to rebuild the entity with TCPEntity.CREATOR;
                        // the 0 written below stands for null.
                        data.writeInt(1);
                        entity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(msg);
                    mRemote.transact(Stub.TRANSACTION_onSendMessageReceive, data, reply, 0);
                    // readException rethrows an exception reported by the receiver. Because flags
                    // are 0, the call blocks until the reply arrives.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
