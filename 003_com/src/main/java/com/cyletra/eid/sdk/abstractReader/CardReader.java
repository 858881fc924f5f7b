/*
 * Abstract card reader that keeps a device handle given at construction and a public ATS byte
 * array. Subclasses supply open, close, reset, lock, unlock, state and APDU exchange, each
 * returning a long status.
 */
package com.cyletra.eid.sdk.abstractReader;

import com.cyletra.eid.sdk.data.ByteResult;

public abstract class CardReader {

    private Object deviceHandle = 0;
    /**
     * Starts null, and GetCardATS returns this same array, so callers get null until something
     * assigns it.
     */
    public byte[] arrATS = null;

    public CardReader(Object dev){
        deviceHandle = dev;
    }

    public abstract long OpenDevice();

    public abstract long CloseDevice();

    public abstract long Reset();

    public abstract long  SendApdu(byte sendApduCmd[],ByteResult recvData,ByteResult recvApduStatus);

    public abstract long GetDeviceState();

    public abstract long Lock();

    public abstract long Unlock();

    public byte[] GetCardATS(){
        return arrATS;
    }

    public Object GetDeviceHandle(){
        return deviceHandle;
    }
}
