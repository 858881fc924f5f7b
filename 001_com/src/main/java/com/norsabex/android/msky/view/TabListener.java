package com.norsabex.android.msky.view;

/** Told which tab (page) became the shown one: 0 the first (departure), 1 the second (arrival). */
public interface TabListener
{
    void onTabSelected(int index);
}
