/*
 * Produces random strings and ints, with a new java.util.Random created on each call.
 */
package com.norsabex.android.msky.lib_im.util;

import java.util.Random;

public class RandomUtil {
    public static String randomString(int length) {
        String str = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuffer buffer = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // Picks from 62 letters and digits; a length of 0 or less returns an empty string.
            buffer.append(str.charAt(random.nextInt(str.length())));
        }
        return buffer.toString();
    }

    public static int randomInt(int min, int max) {
        Random rand = new Random();
        // Both bounds are inclusive, so min 1 and max 6 gives 1 to 6. If max is below min, nextInt
        // throws.
        int randomNumber = rand.nextInt(max - min + 1) + min;
        return randomNumber;
    }
}
