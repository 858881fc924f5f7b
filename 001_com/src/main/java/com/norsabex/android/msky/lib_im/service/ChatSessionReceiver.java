/*
 * Binder interface for a no-argument callback that can be delivered within one process or across
 * processes. Stub is the receiving side: a subclass implements onChatSessionReceive, and
 * onTransact routes incoming calls to it. asInterface wraps a remote binder in Proxy, which packs
 * each call into a Parcel headed by the interface token and sends it. Both sides must use the same
 * descriptor and transaction code.
 */
package com.norsabex.android.msky.lib_im.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ChatSessionReceiver extends IInterface {

    void onChatSessionReceive() throws RemoteException;

    abstract class Stub extends Binder implements ChatSessionReceiver {

        private static final String DESCRIPTOR = "com.norsabex.android.msky.lib_im.service.ChatSessionReceiver";
        static final int TRANSACTION_onChatSessionReceive = 1;

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface find this object when
            // caller and receiver share a process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ChatSessionReceiver asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ChatSessionReceiver)
                return ((ChatSessionReceiver) iInterface);
            // No local object of this type was found, so calls go through a Proxy over the binder.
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
                case TRANSACTION_onChatSessionReceive:
                    // Throws SecurityException if the parcel's token does not match DESCRIPTOR,
                    // before the callback runs.
                    data.enforceInterface(DESCRIPTOR);
                    onChatSessionReceive();
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ChatSessionReceiver{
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
            public void onChatSessionReceive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking call; readException rethrows any exception the
                    // receiver reported.
                    mRemote.transact(Stub.TRANSACTION_onChatSessionReceive, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
