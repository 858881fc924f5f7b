package com.norsabex.android.msky.activity.skypeas;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped present opens its details (auction or plain); the pull-to-refresh list counts its
 * header, so positions start at 1 as openPresentDetail expects.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final SkypeasGiftFragment fragment;

	ItemClickListener(SkypeasGiftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= 1 && position <= fragment.presents.size()) {
			fragment.openPresentDetail(position);
		}
	}
}
