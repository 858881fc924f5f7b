/*
 * Defines a binder callback through which the service pushes official-account message lists and a
 * count string to clients. Stub is the receiving side: onTransact checks the interface token,
 * rebuilds the list with S2cMsgInfo.CREATOR and calls onMessageReceive. Proxy is the sending side:
 * it writes the token, the typed list and the string in the same order and waits for the reply.
 * asInterface returns the local object when caller and implementer share a process, so no
 * parceling happens.
 */
package com.norsabex.android.msky.lib_im.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.norsabex.android.msky.lib_im.s2c.S2cMsgInfo;

import java.util.List;

/**
 * 官方账号消息接口
 */
public interface OfficialMessageReceiver extends IInterface {

    /**
     * A null list is written as a null marker and rebuilt as null on the receiving side.
     */
    void onMessageReceive(List<S2cMsgInfo> receiveList, String messageCount) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements OfficialMessageReceiver {
        /**
         * Both sides must use the same descriptor, because enforceInterface rejects a transaction
         * whose token differs.
         */
        private static final String DESCRIPTOR = "com.norsabex.android.msky.lib_im.service.OfficialMessageReceiver";
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an OfficialMessageReceiver interface,
         * generating a proxy if needed.
         */
        public static OfficialMessageReceiver asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process this returns the Stub itself, so calls bypass the Proxy and the
            // Parcel.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof OfficialMessageReceiver))) {
                return ((OfficialMessageReceiver) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers descriptor queries from the binder framework.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onMessageReceive: {
                    data.enforceInterface(DESCRIPTOR);
                    List<S2cMsgInfo> _arg0;
                    // The read order must mirror Proxy's write order: the list first, then the
                    // string.
                    _arg0 = data.createTypedArrayList(S2cMsgInfo.CREATOR);
                    String _arg1;
                    _arg1 = data.readString();
                    this.onMessageReceive(_arg0,_arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements OfficialMessageReceiver {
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
            public void onMessageReceive(List<S2cMsgInfo> receiveList, String messageCount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(receiveList);
                    _data.writeString(messageCount);
                    // Flags 0 make this a blocking two-way call. readException rethrows any
                    // exception the remote side reported.
                    mRemote.transact(Stub.TRANSACTION_onMessageReceive, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Proxy sends this code and Stub switches on it, so both sides must use this one constant.
         */
        static final int TRANSACTION_onMessageReceive = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
}
