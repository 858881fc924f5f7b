// Stand-in for the ID-card reading SDK (not served). ID-card reading (its service and card protocol)
// is not available on this machine: asking for a reader throws UnsupportedOperationException, and
// callers keep no reader.
package com.veltefen.idocr.sdk;

import android.content.Context;
import android.os.Handler;

public final class VelteFenSEFactory {
    private VelteFenSEFactory() {
    }

    public static VelteFenSE getVelteFenSEForNfc(Handler handler, Context context, String appId, String appKey,
            int userId, int payId) {
        throw new UnsupportedOperationException("ID card reading is not supported on this device");
    }
}
