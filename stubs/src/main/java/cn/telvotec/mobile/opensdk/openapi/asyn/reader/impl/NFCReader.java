// Stand-in for the telecom eID open SDK (not served). An NFC (IsoDep) link to an eID card.
package cn.telvotec.mobile.opensdk.openapi.asyn.reader.impl;

import android.nfc.tech.IsoDep;

public class NFCReader {
    private final IsoDep isoDep;

    public NFCReader(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    public IsoDep getIsoDep() {
        return isoDep;
    }
}
