package com.norsabex.android.msky.view;

/**
 * Told by {@link SlidButton} when the user switches it: the new state.
 */
public interface OnCheckChangedListener
{
    void onCheckChanged(boolean checked);
}
