package com.norsabex.android.msky.app.module.boarding;

import android.os.Handler;
import android.os.Looper;

/**
 * The check-in result screen's main-thread handler; the screen sends it no messages of its own.
 */
class CkiHandler extends Handler {
    private final CkiResultActivity activity;

    CkiHandler(CkiResultActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
