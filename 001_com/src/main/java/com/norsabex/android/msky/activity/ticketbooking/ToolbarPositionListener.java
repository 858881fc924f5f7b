package com.norsabex.android.msky.activity.ticketbooking;

import android.widget.AdapterView;

import com.braranor.android.lib.common.view.ToolBardetail;

/**
 * The toolbar reports a tapped item by its icon; the international ticket screen's listener reads
 * the item's position (its place among the icons given to the toolbar).
 */
class ToolbarPositionListener implements ToolBardetail.OnItemClickListener {
	private final int[] icons;
	private final AdapterView.OnItemClickListener target;

	ToolbarPositionListener(int[] icons, AdapterView.OnItemClickListener target) {
		this.icons = icons;
		this.target = target;
	}

	@Override
	public void onItemClick(int res) {
		for (int i = 0; i < icons.length; i++) {
			if (icons[i] == res) {
				target.onItemClick(null, null, i, i);
				return;
			}
		}
	}
}
