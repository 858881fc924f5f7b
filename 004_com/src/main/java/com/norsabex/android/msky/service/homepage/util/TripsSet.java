/*
 * Adds indexed access to a comparator-sorted TreeSet.
 */
package com.norsabex.android.msky.service.homepage.util;

import java.util.Comparator;
import java.util.TreeSet;

/**
 * 可根据索引得到相应值的树集
 */
public class TripsSet<T> extends TreeSet<T> {

    public TripsSet(Comparator<? super T> comparator) {
        super(comparator);
    }

    /**
     * Copies the whole set to an array in comparator order on each call, so get(0) is the smallest
     * element. An index outside 0 to size-1 throws ArrayIndexOutOfBoundsException.
     */
    @SuppressWarnings("unchecked")
    public T get(int index) {
        return (T) super.toArray()[index];
    }

    public int getCount() {
        return size();
    }

    @Override
    public int size() {
        return super.size();
    }
}
