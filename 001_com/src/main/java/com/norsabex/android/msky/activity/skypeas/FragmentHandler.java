package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cExchangeCentre;

/**
 * Answer to the gift list's pull-to-refresh (exchange centre 1102006): the presents are shown
 * again and the pull ends.
 */
class FragmentHandler extends Handler {
	private final SkypeasGiftFragment fragment;

	FragmentHandler(SkypeasGiftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.listView != null) {
			fragment.listView.onRefreshComplete();
		}
		if (!(msg.obj instanceof S2cExchangeCentre)) {
			return;
		}
		fragment.exchangeCentre = (S2cExchangeCentre) msg.obj;
		fragment.presents.clear();
		if (fragment.exchangeCentre.getExchangePresents() != null) {
			fragment.presents.addAll(fragment.exchangeCentre.getExchangePresents());
		}
		if (fragment.presents.size() > 0 && fragment.listView != null) {
			fragment.listView.setAdapter(new PresentAdapter(fragment));
			fragment.listView.setOnItemClickListener(new ItemClickListener(fragment));
		} else if (fragment.listView != null) {
			fragment.listView.setAdapter(new PresentAdapter(fragment));
		}
	}
}
