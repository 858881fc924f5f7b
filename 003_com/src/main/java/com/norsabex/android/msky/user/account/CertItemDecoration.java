/*
 * Puts a 2-pixel gap above each RecyclerView item and leaves all drawing to the default
 * ItemDecoration behaviour.
 */
package com.norsabex.android.msky.user.account;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CertItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Set after super so it replaces the base top offset; the value is raw pixels, so the gap
        // does not scale with screen density.
        outRect.top = 2;
    }
}
