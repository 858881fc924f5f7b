/*
 * Symmetric string encryption with Base64 text output, plus id helpers. getSecretKey turns a
 * string into a 16-byte AES key that aesEncrypt and aesDecrypt both use with AES in ECB mode and
 * PKCS5 padding, so text encrypted by one is read back by the other with the same key string.
 * desEncrypt instead uses DES in CBC mode, taking its key and its IV from the key string's bytes.
 */
package com.braranor.android.lib.common.util;

import com.analytics.tracking.ShareEvent2;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {

    /**
     * Copies the key's UTF-8 bytes into a 16-byte array and zero-fills the rest; an over-long key
     * or an encoding failure gives null. Example with keysize 16: "abc" becomes 3 key bytes
     * followed by 13 zero bytes. Both callers here pass 16.
     */
    public static byte[] getSecretKey(String key, int keysize) {
        byte[] bKey = null;
        try {
            bKey = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            return bKey;
        }
        byte[] bSetKeyEven = new byte[16];
        int bKeyLength = key.length();
        if (bKeyLength <= keysize) {
            int subLength = keysize - bKeyLength;
            for (int i = 0; i < bKeyLength; i++) {
                bSetKeyEven[i] = bKey[i];
            }
            for (int i = 0; i < subLength; i++) {
                bSetKeyEven[i + bKeyLength] = 0x00;
            }
            bKey = bSetKeyEven;
        } else {
            bKey = null;
        }
        return bKey;
    }
    public static String desEncrypt(String msg, String key) throws Exception {
        Cipher encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec reads the first 8 bytes of the key; the same bytes are passed again as the
        // IV.
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        Key secretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        byte[] bytes = msg.getBytes("UTF-8");

        byte[] encryptBytes = encryptCipher.doFinal(bytes);
        return Base64.encodeToString(encryptBytes);
    }
    public static String aesEncrypt(String msg, String key) throws Exception {
        Cipher encryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] rawKey = getSecretKey(key, 16);
        // A null raw key, from an over-long key string, makes the method return null instead of
        // throwing.
        if (rawKey == null) {
            return null;
        }
        Key secretKey =  new SecretKeySpec(rawKey, "AES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] bytes = msg.getBytes("UTF-8");
        byte[] encryptBytes = encryptCipher.doFinal(bytes);
        return Base64.encodeToString(encryptBytes);
    }
    public static String aesDecrypt(String msg,String key) throws Exception {
        String result = null;
        Cipher encryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] rawKey = getSecretKey(key, 16);
        if (rawKey == null) {
            return null;
        }
        Key secretKey =  new SecretKeySpec(rawKey, "AES");
        encryptCipher.init(Cipher.DECRYPT_MODE, secretKey);
        // Expects the Base64 text produced by aesEncrypt; a wrong key or damaged data can fail in
        // doFinal, and that exception goes to the caller.
        byte[] encryptBytes = encryptCipher.doFinal(Base64.decode(msg));
        result = new String(encryptBytes,"UTF8");
        return result;
    }
    public static String generate31UUID(){
		UUID uuid1 = UUID.randomUUID();
		// A UUID string has 36 characters grouped 8-4-4-4-12; the first 31 keep all four hyphens
		// and drop the last five hex digits of the final group.
		return uuid1.toString().substring(0,31);
	}



	/**
	 * s1拼接s2
	 * 
	 * @param s1
	 * @param s2
	 * @return
	 */
	public static String generateSID(String s1, String s2) {
		try {
			// String concatenation turns a null argument into the text "null".
			return s1 + s2;
		} catch (Exception e) {
			ShareEvent2.logException(e);
			return s1;
		}
	}
}
