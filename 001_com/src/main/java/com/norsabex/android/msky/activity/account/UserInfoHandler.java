package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cSocialCard;
import cn.hx.msky.mob.p1.s2c.data.S2cUserinfoinit;

import com.braranor.android.lib.common.session.UserSession;

/**
 * Answers of the account screen: the user's details (0) are kept (for the certificate and order pages)
 * and shown; the social card (1100056) shows the name, gender and role icons.
 */
class UserInfoHandler extends Handler {

	private final AccountSettingsActivity activity;

	UserInfoHandler(AccountSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && msg.obj instanceof S2cUserinfoinit) {
			S2cUserinfoinit info = (S2cUserinfoinit) msg.obj;
			activity.userInfo = info;
			if (info.getOrder_url() != null) {
				activity.orderBaseUrl = info.getOrder_url();
			}
			if (UserSession.userInfo != null) {
				activity.phoneView.setText(UserSession.userInfo.getPmob());
			}
		} else if (msg.what == 1100056 && msg.obj instanceof S2cSocialCard) {
			S2cSocialCard card = (S2cSocialCard) msg.obj;
			activity.nameView.setText(card.getNickName());
			activity.genderView.setText(card.getGender() == 1 ? "女" : "男");
			if (card.getRoleList() != null) {
				AccountSettingsActivity.showRoleIcons(activity, card);
			}
		}
	}
}
