package com.google.util.collect;

import java.util.HashSet;

/**
 * Stands in for the shrunk name of Guava's set factory that the presentation-model classes call:
 * hands on to com.google.common.collect.Sets.
 */
public final class h {

    private h() {
    }

    @SafeVarargs
    public static <E> HashSet<E> a(E... elements) {
        return com.google.common.collect.Sets.newHashSet(elements);
    }
}
