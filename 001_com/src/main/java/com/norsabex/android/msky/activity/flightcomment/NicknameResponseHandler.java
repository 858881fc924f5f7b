package com.norsabex.android.msky.activity.flightcomment;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.dialog.ProgressUtil;
import com.norsabex.android.msky.util.CommonUtil;

import cn.hx.msky.mob.p1.s2c.data.S2cSocialCard;
import cn.hx.msky.mob.p1.s2c.data.S2cStatus;

/**
 * Answers of FlightCommentSetNickname. 1100056: the user's social card, whose head pictures are
 * shown. 1100057: the new head picture is kept, and shown. 0: the nickname change; status 1 keeps
 * the new nickname for the session and closes the screen, else the nickname is taken.
 */
class NicknameResponseHandler extends Handler {
	private final FlightCommentSetNickname activity;

	NicknameResponseHandler(FlightCommentSetNickname activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1100056 && msg.obj instanceof S2cSocialCard) {
			activity.socialCard = (S2cSocialCard) msg.obj;
			CommonUtil.loadImage(activity.socialCard.getHeadImageBig(), activity.avatarView, true);
			CommonUtil.loadImage(activity.socialCard.getHeadImageSmall(), activity.avatarSmallView, true);
			CommonUtil.loadImage(activity.socialCard.getHeadImageBig(), activity.avatarLargeView, false);
		} else if (msg.what == 1100057 && msg.obj instanceof S2cStatus) {
			ProgressUtil.dismissProgress();
			if (activity.headBitmap != null) {
				activity.avatarView.setImageBitmap(activity.headBitmap);
				activity.avatarSmallView.setImageBitmap(activity.headBitmap);
				activity.avatarLargeView.setImageBitmap(activity.headBitmap);
			}
			Toast.makeText(activity, "头像已更新", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 0 && msg.obj instanceof S2cUpdateUserInfoItem) {
			if (((S2cUpdateUserInfoItem) msg.obj).getStatus() == 1) {
				UserSession.user.setPnickname2(
						((EditText) activity.findViewById(R.id.nickname_input)).getText().toString());
				Toast.makeText(activity, "昵称已保存", Toast.LENGTH_SHORT).show();
				activity.setResult(android.app.Activity.RESULT_OK);
				activity.finish();
			} else {
				Toast.makeText(activity, "昵称重复", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
