package com.norsabex.android.msky.activity.community;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.s2c.data.S2cCommunityV10;

/**
 * Answers of PostDetailsActivity's report (3) and delete (4): status 0 is done (a deleted topic's
 * page closes and tells the topic list, flag "delete", to drop it), else the server's words are shown.
 */
class ActionHandler extends Handler {
	private final PostDetailsActivity activity;

	ActionHandler(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (!(data instanceof S2cCommunityV10)) {
			return;
		}
		S2cCommunityV10 result = (S2cCommunityV10) data;
		if (result.getStatus() != 0) {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		} else if (msg.what == 4) {
			Toast.makeText(activity, "删帖成功!!", Toast.LENGTH_SHORT).show();
			activity.setResult(android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("flag", "delete"));
			activity.finish();
		} else {
			Toast.makeText(activity, "举报成功", Toast.LENGTH_SHORT).show();
		}
	}
}
