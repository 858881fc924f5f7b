/*
 * Creates an array of the requested length whose runtime element type matches that of a reference
 * array.
 */
package com.google.util.collect;

import java.lang.reflect.Array;

/**
 * 创建与给定数组组件类型相同的新数组。
 */
final class ArrayFactory {

    @SuppressWarnings("unchecked")
    static <T> T[] newArray(T[] reference, int length) {
        Class<?> type = reference.getClass().getComponentType();

        T[] result = (T[]) Array.newInstance(type, length);
        return result;
    }
}
