package com.google.util.collect;

import java.util.HashMap;

/**
 * Stands in for the shrunk name of Guava's map factory that the presentation-model classes call:
 * hands on to com.google.common.collect.Maps.
 */
public final class e {

    private e() {
    }

    public static <K, V> HashMap<K, V> a() {
        return com.google.common.collect.Maps.newHashMap();
    }
}
