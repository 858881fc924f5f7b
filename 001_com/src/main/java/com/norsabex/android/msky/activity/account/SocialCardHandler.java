package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cSocialCard;
import cn.hx.msky.mob.p1.s2c.data.S2cStatus;

import com.norsabex.android.msky.dialog.ProgressUtil;

/**
 * Answers of the social card screen: the card (0) is kept and shown; the new head picture (1100057) is shown
 * once the server has it.
 */
class SocialCardHandler extends Handler {

	private final AccountSocialCardActivity activity;

	SocialCardHandler(AccountSocialCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && msg.obj instanceof S2cSocialCard) {
			activity.socialCard = (S2cSocialCard) msg.obj;
			activity.updateViews();
		} else if (msg.what == 1100057 && msg.obj instanceof S2cStatus) {
			ProgressUtil.dismissProgress();
			if (activity.headBitmap != null) {
				activity.headImage.setImageBitmap(activity.headBitmap);
			}
			Toast.makeText(activity, "头像已更新", Toast.LENGTH_SHORT).show();
		}
	}
}
