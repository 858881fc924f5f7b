/*
 * Holds a shared joiner that prints nulls as "null", and an unchecked Iterable-to-Collection cast.
 */
package com.google.util.collect;

import java.util.Collection;

import com.google.util.text.Joiner;

public final class Collections2 {

    static final Joiner NULL_JOINER = Joiner.on(", ").useForNull("null");

    /**
     * The cast is unchecked, so callers must pass a Collection; Lists checks instanceof first.
     */
    static <T> Collection<T> cast(Iterable<T> iterable) {
        return (Collection<T>) iterable;
    }
}
