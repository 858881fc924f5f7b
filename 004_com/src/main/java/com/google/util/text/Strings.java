package com.google.util.text;

import javax.annotation.Nullable;

/**
 * 字符串实用方法。
 */
public final class Strings {
    /**
     * 如果给定的字符串是 {@code null} 或长度为零，则返回 {@code true}。否则，返回 {@code
     * false}。
     */
    public static boolean isNullOrEmpty(@Nullable String string) {
        // A string of only spaces is not empty and returns false.
        return string == null || string.length() == 0;
    }
}
