package com.norsabex.android.msky.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the social card: the nickname (0) opens the nickname editor; gender (1) and occupation (2) open
 * the info editor of that kind. The answer comes back with the row's request code.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {

	private final AccountSocialCardActivity activity;

	ListItemClickListener(AccountSocialCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		if (position == 0) {
			intent.setClass(activity, AccountChangeInfoActivity.class);
			intent.putExtra("type", "nickname1");
			intent.putExtra("data", activity.socialCard == null ? null : activity.socialCard.getNickName());
		} else if (position == 1 || position == 2) {
			intent.setClassName(activity, "com.norsabex.android.msky.activity.account.AccountModifyInfoActivity");
			intent.putExtra("type", position);
		} else {
			return;
		}
		activity.startActivityForResult(intent, position);
	}
}
