package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

import com.norsabex.android.msky.carservice.view.RecyclerHorizontalScrollView;

/**
 * Hears the car gallery's current item change (RecyclerHorizontalScrollView) as the old and the
 * new position.
 */
abstract class CommonChangeListener implements RecyclerHorizontalScrollView.CurrentItemChangeListener {
    private int current;

    public abstract void CurrentItemChange(int oldPosition, int newPosition);

    @Override
    public void onCurrentItemChanged(int position, View view) {
        int old = current;
        current = position;
        CurrentItemChange(old, position);
    }
}
