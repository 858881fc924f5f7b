package com.norsabex.android.msky.app.module.eId;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Bytes of the eID screens: the digest a card signs, and Base64 text of card answers. */
class ByteEncoder {

    /** The SHA-256 digest of the data, which the card signs. */
    static byte[] toSignData(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first length bytes as Base64 text, in lines of 76 characters. */
    static String encodeWithWrap(byte[] data, int length) {
        return Base64.encodeToString(data, 0, length, Base64.DEFAULT);
    }
}
