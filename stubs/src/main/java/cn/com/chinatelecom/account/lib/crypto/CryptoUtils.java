// Stand-in for the China Telecom account sign-in SDK (not served). Symmetric encryption of the SDK's messages: AES
// (ECB, PKCS5 padding) with the MD5 of the key text as the key, Base64 text out. decrypt returns
// null for text that does not decrypt with the key.
package cn.com.chinatelecom.account.lib.crypto;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private CryptoUtils() {
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes(UTF8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }

    public static String encrypt(String text, String key) {
        if (text == null) return null;
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encrypt(JSONObject json, String key) {
        return json == null ? null : encrypt(json.toString(), key);
    }

    public static String decrypt(String text, String key) {
        if (text == null || text.length() == 0) return null;
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            return null;
        }
    }
}
