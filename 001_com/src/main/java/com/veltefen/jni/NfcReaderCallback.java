/*
 * Part of the ID-card reading SDK (not served; its other classes stand in stubs/): the reader-mode
 * callback that EIDReadCardJNI.enableReaderMode registers; each card the system finds is read.
 */
package com.veltefen.jni;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

class NfcReaderCallback implements NfcAdapter.ReaderCallback {
    private final EIDReadCardJNI reader;

    NfcReaderCallback(EIDReadCardJNI reader) {
        this.reader = reader;
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        reader.startReadFromTag(tag);
    }
}
