package com.norsabex.android.msky.adapter;

import android.content.Context;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfo;

/** Cells of the older friend square's grid: as the list's rows (avatar and nickname), in a cell. */
public class SquareGridAdapter extends SquareListAdapter {

	public SquareGridAdapter(Context context, S2cSquareInfo info) {
		super(context, info);
	}

	@Override
	int rowLayout() {
		return R.layout.square_grid_item;
	}
}
