package com.norsabex.android.msky.activity.fragment;

/**
 * Told by {@link UmeListFragment} which row was clicked, by position.
 */
public interface ItemClickListener
{
    void onItemClick(int position);
}
