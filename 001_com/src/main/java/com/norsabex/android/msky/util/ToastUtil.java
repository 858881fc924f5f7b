package com.norsabex.android.msky.util;

import android.content.Context;
import android.text.TextUtils;

import cn.hx.msky.mob.p1.s2c.data.S2cGetPushMsg;

import com.braranor.android.lib.common.base.ActivityUtil;
import com.braranor.android.lib.common.util.push.HuaweiMessageReceiver;
import com.google.gson.JsonObject;
import com.norsabex.android.msky.push.UMPushMessage;

/**
 * 推送消息：the older push receivers' messages, handed to the program's push handling (the module
 * receivers' ActivityUtil.msgRoute / showHWPushNotification). A message with jump 1 opens the page
 * its property names; one without a jump opens the home page.
 */
public class ToastUtil {

	/** A push notification was tapped: open the page the message names. */
	public static boolean openPushMessage(Context context, S2cGetPushMsg message) {
		UMPushMessage pushMessage = toPushMessage(message);
		boolean routed = ActivityUtil.msgRoute(context, pushMessage);
		if (!TextUtils.isEmpty(pushMessage.getMsgId())) {
			ActivityUtil.notifyServerClick(context, pushMessage.getMsgId());
		}
		return routed;
	}

	/** A push message arrived: show it as a notification (tapping it opens its page). */
	public static void showPushMessage(Context context, S2cGetPushMsg message, int notificationCount) {
		HuaweiMessageReceiver.showHWPushNotification(context, toPushMessage(message), notificationCount);
	}

	static UMPushMessage toPushMessage(S2cGetPushMsg message) {
		UMPushMessage pushMessage = new UMPushMessage();
		pushMessage.setMsgId(message.getPmsgid());
		pushMessage.setTitle(message.getPmsgtitle());
		pushMessage.setContent(TextUtils.isEmpty(message.getPmsgcont()) ? message.getPsummary() : message.getPmsgcont());
		JsonObject params = new JsonObject();
		params.addProperty("jumpType", message.getJump());
		if (message.getJump() == 1 && !TextUtils.isEmpty(message.getPmsgproperty())) {
			params.addProperty("jumpValue", message.getPmsgproperty());
		}
		pushMessage.setExtraParams(params);
		return pushMessage;
	}
}
