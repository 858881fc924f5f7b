// Stand-in for the telecom eID open SDK (not served). The eID card's crypto device over a reader. The card's
// protocol is not available here, so opening the device fails (ErrorCode.NOT_SUPPORTED) and so does
// every later step; closing succeeds.
package cn.telvotec.mobile.opensdk.openapi.asyn.nfc;

import cn.telvotec.mobile.opensdk.openapi.asyn.defines.ErrorCode;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.HashDataFrom;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.PinResult;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.SignResult;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.TeIDCertInfo;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.TeIDSignAlg;
import cn.telvotec.mobile.opensdk.openapi.asyn.reader.impl.NFCReader;

public class DeviceReader {
    private final NFCReader reader;

    public DeviceReader(NFCReader reader) {
        this.reader = reader;
    }

    public long openDevice() {
        return ErrorCode.NOT_SUPPORTED;
    }

    public long getCert(TeIDCertInfo certInfo) {
        return ErrorCode.NOT_SUPPORTED;
    }

    public long login(String pin, PinResult result) {
        return ErrorCode.NOT_SUPPORTED;
    }

    public long signInit(TeIDSignAlg alg, HashDataFrom from) {
        return ErrorCode.NOT_SUPPORTED;
    }

    public long signUpdate(byte[] data) {
        return ErrorCode.NOT_SUPPORTED;
    }

    public long signFinal(SignResult result) {
        return ErrorCode.NOT_SUPPORTED;
    }

    public long logout() {
        return ErrorCode.NOT_SUPPORTED;
    }

    public long closeDevice() {
        return ErrorCode.SUCCESS;
    }
}
