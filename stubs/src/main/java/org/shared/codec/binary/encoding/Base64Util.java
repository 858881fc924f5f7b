// Stand-in for a Base64 helper (org.shared.codec, not served): standard Base64 (no line breaks) as bytes.
package org.shared.codec.binary.encoding;

import android.util.Base64;

public final class Base64Util {
    private Base64Util() {
    }

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
