// Stand-in for the eID card SDK's entry (the SDK is not served and no eID card can be read on this
// machine). It answers whether the device has NFC, opens and closes the card reader handed in, and
// answers every card command (certificate, PIN, signature, carrier number, hash) with a failure: no
// one is ever signed in or checked through it.
package com.cyletra.eid.sdk.openapi;

import android.content.Context;
import android.nfc.NfcAdapter;

import com.cyletra.eid.sdk.abstractReader.CardReader;
import com.cyletra.eid.sdk.data.CertInfo;

public class eID {

    /** The code of a card command this stand-in cannot carry out. */
    public static final long ERROR_NOT_SUPPORTED = 0xE0000001L;

    private static CardReader openReader;

    /** 0 NFC ready, 1 the device has no NFC, 2 NFC is switched off. */
    public static int isSupportNFC(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        if (adapter == null) {
            return 1;
        }
        return adapter.isEnabled() ? 0 : 2;
    }

    /** Opens the reader (the card over NFC); its own code is the answer. */
    public static ResultInfo openDevice(CardReader reader) {
        ResultInfo result = new ResultInfo();
        result.errorCode = reader == null ? ERROR_NOT_SUPPORTED : reader.OpenDevice();
        openReader = result.errorCode == 0 ? reader : null;
        return result;
    }

    public static ResultInfo closeDevice() {
        ResultInfo result = new ResultInfo();
        if (openReader != null) {
            result.errorCode = openReader.CloseDevice();
            openReader = null;
        }
        return result;
    }

    public static ResultInfo getCertInfo(CertInfo certInfo) {
        return failure();
    }

    public static ResultInfo verifyPIN(String pin) {
        return failure();
    }

    public static ResultInfo privateKeySign(byte[] data) {
        return failure();
    }

    public static ResultInfo getIdCarrier() {
        return failure();
    }

    public static ResultInfo hash(byte[] data) {
        return failure();
    }

    private static ResultInfo failure() {
        ResultInfo result = new ResultInfo();
        result.errorCode = ERROR_NOT_SUPPORTED;
        return result;
    }
}
