// Stand-in for the telecom eID open SDK (not served). Plain helpers: Base64, hex, string checks.
package cn.telvotec.mobile.opensdk.core.common;

import android.text.TextUtils;
import android.util.Base64;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean isValid(String value) {
        return !TextUtils.isEmpty(value) && value.trim().length() > 0;
    }

    public static byte[] decodeBase64(String value) {
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    /** Hex string (spaces allowed) to bytes; null for an odd length or a non-hex character. */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) return null;
        String clean = hex.replace(" ", "");
        if (clean.length() % 2 != 0) return null;
        byte[] out = new byte[clean.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(clean.charAt(2 * i), 16);
            int low = Character.digit(clean.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) return null;
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    /** A certificate issuer name with the spaces around its "," separated parts removed. */
    public static String formatIssuer(String issuer) {
        if (issuer == null) return null;
        StringBuilder sb = new StringBuilder();
        for (String part : issuer.split(",")) {
            if (sb.length() > 0) sb.append(',');
            sb.append(part.trim());
        }
        return sb.toString();
    }
}
