/*
 * Array helpers built on ArrayFactory: copyOf makes an array of the same element type with a new
 * length and copies the overlapping prefix, and concat uses it to append one element at the end.
 */
package com.google.util.collect;

import javax.annotation.Nullable;

/**
 * Object 类型数组的静态实用方法。
 */
public final class ObjectArrays {

    static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * 返回与 {@code reference} 组件类型相同、长度为 {@code length} 的新数组。
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] newArray(T[] reference, int length) {
        return ArrayFactory.newArray(reference, length);
    }

    public static <T> T[] concat(T[] array, @Nullable T element) {
        T[] result = copyOf(array, array.length + 1);
        result[array.length] = element;
        return result;
    }

    static <T> T[] copyOf(T[] original, int newLength) {
        T[] copy = newArray(original, newLength);
        // Copying min(old, new) elements truncates when shrinking; when growing, the extra slots
        // stay null.
        System.arraycopy(original, 0, copy, 0, Math.min(original.length, newLength));
        return copy;
    }
}
