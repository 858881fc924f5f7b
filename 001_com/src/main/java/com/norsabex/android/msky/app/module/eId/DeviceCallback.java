package com.norsabex.android.msky.app.module.eId;

import android.nfc.tech.IsoDep;

import com.cyletra.eid.sdk.abstractReader.CardReader;
import com.cyletra.eid.sdk.data.ByteResult;

import java.io.IOException;
import java.util.Arrays;

/**
 * The eID card held to the phone, as the card SDK reads it: commands (APDUs) go to the card over
 * NFC (IsoDep); an answer's last two bytes are its status word. 0 means done, 1 failed.
 */
class DeviceCallback extends CardReader {

    private static final long OK = 0;
    private static final long FAILED = 1;

    private final IsoDep isoDep;

    DeviceCallback(IsoDep isoDep) {
        super(isoDep);
        this.isoDep = isoDep;
    }

    @Override
    public long OpenDevice() {
        if (isoDep == null) {
            return FAILED;
        }
        try {
            if (!isoDep.isConnected()) {
                isoDep.connect();
            }
            arrATS = isoDep.getHistoricalBytes();
            return OK;
        } catch (IOException e) {
            return FAILED;
        }
    }

    @Override
    public long CloseDevice() {
        if (isoDep == null) {
            return FAILED;
        }
        try {
            isoDep.close();
            return OK;
        } catch (IOException e) {
            return FAILED;
        }
    }

    @Override
    public long Reset() {
        CloseDevice();
        return OpenDevice();
    }

    @Override
    public long SendApdu(byte[] sendApduCmd, ByteResult recvData, ByteResult recvApduStatus) {
        if (isoDep == null) {
            return FAILED;
        }
        try {
            byte[] answer = isoDep.transceive(sendApduCmd);
            if (answer == null || answer.length < 2) {
                return FAILED;
            }
            recvData.data = Arrays.copyOfRange(answer, 0, answer.length - 2);
            recvApduStatus.data = Arrays.copyOfRange(answer, answer.length - 2, answer.length);
            return OK;
        } catch (IOException e) {
            return FAILED;
        }
    }

    @Override
    public long GetDeviceState() {
        return isoDep != null && isoDep.isConnected() ? OK : FAILED;
    }

    @Override
    public long Lock() {
        return OK;
    }

    @Override
    public long Unlock() {
        return OK;
    }
}
