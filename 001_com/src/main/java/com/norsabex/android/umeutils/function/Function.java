package com.norsabex.android.umeutils.function;

/**
 * A one-argument function (Optional.map takes it).
 */
public interface Function<T, R> {
    R apply(T t);
}
