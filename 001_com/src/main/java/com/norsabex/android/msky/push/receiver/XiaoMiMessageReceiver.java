/*
 * Handles Xiaomi push callbacks. A registration result is saved as the device token, a tapped
 * notification is rebuilt into an S2cGetPushMsg and opened through ToastUtil.openPushMessage, and
 * the other callbacks only log. The token goes to the "token" preferences under
 * "deviceTokenUpdate", which the Huawei receiver also writes, so the push service that reports
 * last sets the stored value.
 */
package com.norsabex.android.msky.push.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import cn.hx.msky.mob.p1.s2c.data.S2cGetPushMsg;

import com.norsabex.android.msky.application.MSkyApplication;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.util.ToastUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class XiaoMiMessageReceiver extends PushMessageReceiver {
	private int pushType = 1;
	/**
	 * Id from the last successful register command; it is only written in the code shown.
	 */
	private String regId;

	private SharedPreferences prefs;

	@Override
	public final void onReceiveRegisterResult(Context context, MiPushCommandMessage command) {
		Logger.info(MSkyApplication.class.toString(), "onReceiveRegisterResult is called. " + command.toString());
		Logger.info("onReceiveRegisterResult", command.toString());
		String command1 = command.getCommand();
		List<String> args = command.getCommandArguments();
		String regId1 = null;
		// The id is the first command argument; with no arguments it stays null.
		if ((args != null) && (args.size() > 0))
			regId1 = args.get(0);
		// Only the "register" command is handled; other commands leave the preferences untouched.
		if ("register".equals(command1)) {
			// 注册成功
			if (command.getResultCode() == 0) {
				// On result code 0 the id is stored; any other code writes an empty string, so a
				// failed registration clears the earlier token.
				regId = regId1;
				Logger.info("xiaomi token success", regId);
				prefs = context.getSharedPreferences("token", 0);
				prefs.edit().putString("deviceTokenUpdate", regId).commit();
			} else {
				// 注册失败
				Logger.info("mRegId error", "失败处理");
				prefs = context.getSharedPreferences("token", 0);
				prefs.edit().putString("deviceTokenUpdate", "").commit();
			}
		}
	}

	@Override
	public final void onNotificationMessageClicked(Context context, MiPushMessage message) {
		Logger.info(MSkyApplication.class.toString(), "onNotificationMessageClicked is called. " + message.toString());
		Logger.info("onNotificationMessageClicked", message.toString());
		S2cGetPushMsg server = new S2cGetPushMsg();
		server.setPmsgid(message.getMessageId());
		server.setPsendname(message.getAlias());
		server.setPmsgtitle(message.getTitle());
		server.setPmsgcont(message.getContent());
		Map<String, String> mapMsg = message.getExtra();
		Logger.info("mapMsg", mapMsg.toString());
		// type and jump are copied only when present and must hold decimal integers; summary and
		// property may be null.
		if (mapMsg.get("type") != null)
			server.setPmsgtype(Integer.parseInt(mapMsg.get("type")));
		if (mapMsg.get("jump") != null)
			server.setJump(Integer.parseInt(mapMsg.get("jump")));
		server.setPsummary(mapMsg.get("summary"));
		server.setPmsgproperty(mapMsg.get("property"));

		// This is the same entry point the Huawei click path uses.
		ToastUtil.openPushMessage(context, server);
	}

	@Override
	public final void onCommandResult(MiPushCommandMessage command) {
		Logger.info(MSkyApplication.class.toString(), "onCommandResult is called. " + command.toString());
		Logger.info("onCommandResult", command.toString());
	}

	@Override
	public final void onReceivePassThroughMessage(MiPushMessage message) {
		Logger.info(MSkyApplication.class.toString(), "onReceivePassThroughMessage is called. " + message.toString());
		Logger.info("onReceivePassThroughMessage", message.toString());
	}

	@Override
	public final void onNotificationMessageArrived(MiPushMessage message) {
		Logger.info(MSkyApplication.class.toString(), "onNotificationMessageArrived is called. " + message.toString());
		Logger.info("onNotificationMessageArrived", message.toString());
		Logger.info("msgNotify:Pmsgid0", message.getMessageId());
	}
}
