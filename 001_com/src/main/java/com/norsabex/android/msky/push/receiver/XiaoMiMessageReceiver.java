package com.norsabex.android.msky.push.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import cn.hx.msky.mob.p1.s2c.data.S2cGetPushMsg;

import com.norsabex.android.msky.application.MSkyApplication;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.util.ToastUtil;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.d;
import com.xiaomi.mipush.sdk.e;

import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class XiaoMiMessageReceiver extends PushMessageReceiver {
	private int pushType = 1;
	private String regId;

	private SharedPreferences prefs;

	@Override
	public final void a(Context context, d command) {
		Logger.log(MSkyApplication.class.toString(), "onReceiveRegisterResult is called. " + command.toString());
		Logger.log("onReceiveRegisterResult", command.toString());
		String command1 = command.a();
		List<String> args = command.b();
		String regId1 = null;
		if ((args != null) && (args.size() > 0))
			regId1 = args.get(0);
		if ("register".equals(command1)) {
			// 注册成功
			if (command.c() == 0) {
				regId = regId1;
				Logger.log("xiaomi token success", regId);
				prefs = context.getSharedPreferences("token", 0);
				prefs.edit().putString("deviceTokenUpdate", regId).commit();
			} else {
				// 注册失败
				Logger.log("mRegId error", "失败处理");
				prefs = context.getSharedPreferences("token", 0);
				prefs.edit().putString("deviceTokenUpdate", "").commit();
			}
		}
	}

	@Override
	public final void a(Context context, e message) {
		Logger.log(MSkyApplication.class.toString(), "onNotificationMessageClicked is called. " + message.toString());
		Logger.log("onNotificationMessageClicked", message.toString());
		S2cGetPushMsg server = new S2cGetPushMsg();
		server.setPmsgid(message.a());
		server.setPsendname(message.h());
		server.setPmsgtitle(message.i());
		server.setPmsgcont(message.d());
		Map<String, String> mapMsg = message.l();
		Logger.log("mapMsg", mapMsg.toString());
		if (mapMsg.get("type") != null)
			server.setPmsgtype(Integer.parseInt(mapMsg.get("type")));
		if (mapMsg.get("jump") != null)
			server.setJump(Integer.parseInt(mapMsg.get("jump")));
		server.setPsummary(mapMsg.get("summary"));
		server.setPmsgproperty(mapMsg.get("property"));

		ToastUtil.openPushMessage(context, server);
	}

	@Override
	public final void a(d command) {
		Logger.log(MSkyApplication.class.toString(), "onCommandResult is called. " + command.toString());
		Logger.log("onCommandResult", command.toString());
	}

	@Override
	public final void a(e message) {
		Logger.log(MSkyApplication.class.toString(), "onReceivePassThroughMessage is called. " + message.toString());
		Logger.log("onReceivePassThroughMessage", message.toString());
	}

	@Override
	public final void b(e message) {
		Logger.log(MSkyApplication.class.toString(), "onNotificationMessageArrived is called. " + message.toString());
		Logger.log("onNotificationMessageArrived", message.toString());
		Logger.log("msgNotify:Pmsgid0", message.a());
	}
}
