package com.norsabex.android.msky.activity.flightstatus;

import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * "确定" on deleting a long-pressed subscription: the row (its list position less the header) is
 * remembered and its cancel is sent.
 */
class FriendSubscriptionDeleteListener implements DialogInterface.OnClickListener {
	private final SubscribeForFriendActivityNew activity;
	private final int position;
	private final AdapterView<?> parent;

	FriendSubscriptionDeleteListener(SubscribeForFriendActivityNew activity, int position, AdapterView<?> parent) {
		this.activity = activity;
		this.position = position;
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int index = position;
		if (parent instanceof ListView) {
			index -= ((ListView) parent).getHeaderViewsCount();
		}
		if (index < 0 || index >= activity.adapter.getCount()) {
			return;
		}
		activity.selectedIndex = index;
		SubscribeForFriendActivityNew.cancelSubscription(activity, index);
	}
}
