package com.norsabex.android.msky.activity.friend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfoSub;

/** A tapped user of the square's grid: his card (FriendsOfPersonalInfoActivity, opened as from the square). */
class SquareGridItemClickListener implements AdapterView.OnItemClickListener {

	private final FriendSquareActivity activity;

	SquareGridItemClickListener(FriendSquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof S2cSquareInfoSub)) {
			return;
		}
		S2cSquareInfoSub user = (S2cSquareInfoSub) item;
		Intent intent = new Intent(activity, FriendsOfPersonalInfoActivity.class);
		intent.putExtra("startActivity", "FriendSquareActivity");
		intent.putExtra("friendid", user.getFriendId());
		intent.putExtra("userName", user.getUserName());
		intent.putExtra("nickName", user.getNickName());
		activity.startActivity(intent);
	}
}
