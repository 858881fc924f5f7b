// Stand-in for the China Telecom account sign-in SDK (not served). Text to UTF-8 bytes.
package cn.com.chinatelecom.account.lib.crypto;

import java.nio.charset.Charset;

public final class Encoder {
    private Encoder() {
    }

    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(Charset.forName("UTF-8"));
    }
}
