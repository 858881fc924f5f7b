package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

import com.norsabex.android.msky.carservice.view.RecyclerHorizontalScrollView;

/**
 * Hears a tap on an item of the car gallery (RecyclerHorizontalScrollView): its position, its
 * view and the id of the view holding it.
 */
abstract class CommonClickListener implements RecyclerHorizontalScrollView.ItemClickListener {

    public abstract void onItemClick(int position, View v, int parentid);

    @Override
    public void onItemClick(View v, int position) {
        int parentId = v != null && v.getParent() instanceof View ? ((View) v.getParent()).getId() : View.NO_ID;
        onItemClick(position, v, parentId);
    }
}
