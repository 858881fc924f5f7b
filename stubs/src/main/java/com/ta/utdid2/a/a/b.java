// Stand-in for the UT device-id library (utdid2) under its obfuscated names (not served):
// b.a(text, flags) is Base64 decoding (android.util.Base64 flags); bad input throws
// IllegalArgumentException.
package com.ta.utdid2.a.a;

import android.util.Base64;

public final class b {
    private b() {
    }

    public static byte[] a(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
