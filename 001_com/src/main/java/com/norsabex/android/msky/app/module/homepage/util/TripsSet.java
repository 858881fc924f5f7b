/*
 * Trip set kept sorted by the comparator given at construction, with access by index.
 */
package com.norsabex.android.msky.app.module.homepage.util;

import java.util.Comparator;
import java.util.TreeSet;

/**
 * 我的行程set
 *
 */
public class TripsSet<T> extends TreeSet<T> {
    public TripsSet(Comparator<? super T> comparator) {
        super(comparator);
    }

    public int getCount() {
        return size();
    }

    public int size() {
        return super.size();
    }

    /**
     * Copies the whole set into an array on each call. An index outside 0 to size-1 throws.
     */
    public T get(int i) {
        return (T) super.toArray()[i];
    }
}
