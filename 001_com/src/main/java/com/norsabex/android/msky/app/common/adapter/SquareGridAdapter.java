package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfo;

/**
 * Cells of the friend square's grid mode: the same people as the list mode, one cell each.
 */
public class SquareGridAdapter extends SquareListAdapter {

    public SquareGridAdapter(Context context, S2cSquareInfo squareInfo) {
        super(context, squareInfo);
    }

    @Override
    int layout() {
        return R.layout.friendsquare_grid_item;
    }
}
