package com.norsabex.android.umeutils;

import com.norsabex.android.umeutils.a.Mapper;

/**
 * A value that may be absent (for the API levels without java.util.Optional).
 */
public final class Optional<T> {
    private static final Optional<?> EMPTY = new Optional<Object>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> ofNullable(T value) {
        return value == null ? (Optional<T>) EMPTY : new Optional<T>(value);
    }

    /** The function's result for a present value (absent when it gives null); absent stays absent. */
    public <R> Optional<R> map(Mapper<? super T, ? extends R> mapper) {
        return value == null ? Optional.<R>ofNullable(null) : Optional.<R>ofNullable(mapper.apply(value));
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }
}
