/*
 * Part of the ID-card reading SDK (not served; its other classes stand in stubs/): one card read on a
 * background thread. The native read talks to the card and the server through EIDReadCardJNI's
 * eidApdu/eidSendOUT and answers a non-negative result, or a negative error code. The card link and
 * the server connection are closed afterwards, and the reader takes the next read.
 */
package com.veltefen.jni;

import com.veltefen.idocr.util.LogUtil;

class ReadCardTask implements Runnable {
    /** Milliseconds the native read waits for each answer (EIDReadCardJNI's read timeout). */
    private static final int READ_TIMEOUT = 6000;

    private final EIDReadCardJNI reader;

    ReadCardTask(EIDReadCardJNI reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        int result;
        try {
            reader.stampTime = System.currentTimeMillis();
            result = reader.readCardJNI(reader.serverAddress, reader.terminalId, reader.deviceId, reader.port,
                    reader.stampTime, READ_TIMEOUT, reader.readTimes);
        } catch (Throwable e) {
            LogUtil.log("  read card Exception: " + e);
            result = -53002;
        }
        reader.lastResult = result;
        try {
            reader.closeNfcB();
            reader.closeTcpSocket();
        } catch (Exception e) {
            LogUtil.log("  close Exception: " + e);
        }
        reader.reading = false;
        if (result >= 0) {
            reader.onReadSuccess(String.valueOf(result));
        } else {
            reader.lastError = result;
            reader.failRead(result);
        }
    }
}
