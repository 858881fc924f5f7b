package com.google.util.text;

import java.util.Arrays;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

public final class Objects {

    /**
     * Order matters, and a null array hashes to 0.
     */
    public static int hash(@Nullable Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * 确定两个可能为空对象是否相等。返回：
     *
     * <ul>
     * <li>{@code true}：{@code a} 和 {@code b} 都是 {@code null}，或者它们具有相同的对象身份。
     * <li>{@code a} 不为 {@code null} 时，返回 a.equals(b) 的结果。
     * </ul>
     */
    @CheckReturnValue
    public static boolean equal(@Nullable Object a, @Nullable Object b) {
        // a == b covers the case where both are null. When only b is null, the result comes from
        // a.equals(null).
        return a == b || (a != null && a.equals(b));
    }

}
