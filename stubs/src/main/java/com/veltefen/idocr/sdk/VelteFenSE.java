// Stand-in for the ID-card reading SDK (not served): an NFC ID-card reader.
package com.veltefen.idocr.sdk;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;

public interface VelteFenSE {
    void enableReaderMode(NfcAdapter adapter, Activity activity);

    void disableReaderMode();

    void NFCreadCard(Intent intent);
}
