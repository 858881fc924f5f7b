/*
 * Guard methods that throw when a condition fails. checkNotNull raises NullPointerException and
 * returns the reference so it can be used inline. checkArgument raises IllegalArgumentException
 * and checkState raises IllegalStateException. Messages are built with String.valueOf, so a null
 * message becomes the text "null".
 */
package com.google.util.text;

import javax.annotation.Nullable;

/**
 * 断言实用方法。
 */
public final class Preconditions {

    /**
     * This variant takes no message, so the thrown exception carries no detail.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * 确保对象引用不会为 null。
     *
     * @param reference 要检查的对象引用
     * @param errorMessage 直接使用的说明检查失败的异常消息
     * @return {@code reference}
     * @throws NullPointerException 如果 {@code reference} 为 null
     */
    public static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void checkArgument(boolean expression, @Nullable Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkState(boolean expression, @Nullable Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

}
