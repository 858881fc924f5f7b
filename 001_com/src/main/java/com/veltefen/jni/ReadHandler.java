/*
 * Part of the ID-card reading SDK (not served; its other classes stand in stubs/): the main-looper
 * handler of EIDReadCardJNI. The start message (what 200), sent once the card is connected, starts
 * the read on a background thread.
 */
package com.veltefen.jni;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ReadHandler extends Handler {
    private static final int MSG_START_READ = 200;

    private final EIDReadCardJNI reader;

    ReadHandler(EIDReadCardJNI reader, Looper looper) {
        super(looper);
        this.reader = reader;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_START_READ) {
            reader.startReadCardThread();
        }
    }
}
