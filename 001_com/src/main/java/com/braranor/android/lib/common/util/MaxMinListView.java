/*
 * Keeps a growable list of integers and tracks the running minimum and maximum of the values
 * added, so getMin and getMax need no scan. It also holds two limit values set through the
 * constructor and setters.
 */
package com.braranor.android.lib.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : a list include the max and min value
 */
public class MaxMinListView {
    private List<Integer> list = new ArrayList<Integer>(25);
    /**
     * Sentinels: until the first add, getMin returns Integer.MAX_VALUE and getMax returns
     * Integer.MIN_VALUE. After adding 5, 2 and 9, min is 2 and max is 9.
     */
    private int min =  Integer.MAX_VALUE;
    private int max = Integer.MIN_VALUE;
    private int midLineLimit;
    private int highLimeLimit;

    public MaxMinListView(int midLineLimit, int highLimeLimit) {
        this.midLineLimit = midLineLimit;
        this.highLimeLimit = highLimeLimit;
    }

    public int getMidLineLimit() {
        return midLineLimit;
    }

    public void setMidLineLimit(int midLineLimit) {
        this.midLineLimit = midLineLimit;
    }

    public int getHighLimeLimit() {
        return highLimeLimit;
    }

    public void setHighLimeLimit(int highLimeLimit) {
        this.highLimeLimit = highLimeLimit;
    }

    public boolean add(Integer e) {
        boolean result = list.add(e);
        if(result) {
            if(e.intValue() < min) {
                min = e.intValue();
            }
            if(e.intValue() > max) {
                max = e.intValue();
            }
        }
        return result;
    }

    public Integer get (int index) {
        // An index at or past the end yields null instead of throwing.
        return index >= list.size() ? null : list.get(index);
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int size() {
        return list.size();
    }

}
