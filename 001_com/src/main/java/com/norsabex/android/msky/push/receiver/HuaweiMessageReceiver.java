/*
 * Turns Huawei push events into S2cGetPushMsg objects for ToastUtil and stores the push token. A
 * tapped notification or notification button goes to ToastUtil.openPushMessage, while a raw pushed
 * message goes to ToastUtil.showPushMessage with pushType. The token is saved in the "token"
 * preferences under "deviceTokenUpdate", the same file and key the Xiaomi receiver writes.
 */
package com.norsabex.android.msky.push.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import cn.hx.msky.mob.p1.s2c.data.S2cGetPushMsg;

import com.huawei.android.pushagent.PushReceiver.Event;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiMessageReceiver extends PushEventReceiver {

	private SharedPreferences prefs;
	/**
	 * Passed to ToastUtil.showPushMessage for messages from this receiver; the Xiaomi receiver's
	 * field holds 1.
	 */
	private int pushType = 2;

	@Override
	public void onEvent(Context context, Event event, Bundle extras) {

		if (Event.NOTIFICATION_OPENED.equals(event)|| Event.NOTIFICATION_CLICK_BTN.equals(event)) {
			Logger.info("HaweiMessage:extras", extras.toString());
			extras.getInt("pushNotifyId", 0);
			// The payload must be a JSON array whose first four objects hold, in order, "jump",
			// "property", "summary" and "type"; the default "[]" makes getJSONObject(0) throw, so
			// nothing is opened.
			String pushMsg = extras.getString("pushMsg", "[]");
			JSONArray jArray = null;
			String pmsgproperty = null;
			String jump = null;
			String psummary = null;
			String type = null;

			try {
				jArray = new JSONArray(pushMsg);
				jump = jArray.getJSONObject(0).getString("jump");
				pmsgproperty = jArray.getJSONObject(1).getString("property");
				psummary = jArray.getJSONObject(2).getString("summary");
				type = jArray.getJSONObject(3).getString("type");

				S2cGetPushMsg bcp = new S2cGetPushMsg();
				// type and jump arrive as strings and go through Integer.parseInt, so they must
				// hold decimal integers.
				bcp.setPmsgtype(Integer.parseInt(type));
				bcp.setJump(Integer.parseInt(jump));
				bcp.setPsummary(psummary);
				bcp.setPmsgproperty(pmsgproperty);
				ToastUtil.openPushMessage(context, bcp);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (Event.PLUGINRSP.equals(event)) {
			extras.getInt("reportType", -1);
			extras.getBoolean("isReportSuccess", false);
		}
		// The base handler runs for every event, after the handling above.
		super.onEvent(context, event, extras);
	}

	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
		try {
			// Reads a UTF-8 JSON object with integer "type" and "jump" and string "property",
			// "title" and "content"; a missing key or bad value ends in the catch.
			String content = new String(msg, "UTF-8");
			Logger.info("HaweiMessage", "收到一条Push消息： " + content);
			JSONObject jObject = new JSONObject(content);
			S2cGetPushMsg bcp = new S2cGetPushMsg();
			bcp.setPmsgtype(jObject.getInt("type"));
			bcp.setJump(jObject.getInt("jump"));
			bcp.setPmsgproperty(jObject.getString("property"));
			bcp.setPmsgtitle(jObject.getString("title"));
			bcp.setPmsgcont(jObject.getString("content"));
			ToastUtil.showPushMessage(context, bcp, pushType);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// The result is false both after showing the message and on failure.
		return false;
	}

	/**
	 * 获取到TOKEN以及belongId后回调
	 */
	@Override
	public void onToken(Context context, String token, Bundle extras) {
		String belongId = extras.getString("belongId");
		String content = "获取token和belongId成功，token = " + token + ",belongId = "+ belongId;
		Logger.info("HaweiMessage", content);
		// A null or empty token leaves the stored value as it was.
		if (!TextUtils.isEmpty(token)) {
			Logger.info("huawei token success", token);
			prefs = context.getSharedPreferences("token", 0);
			if (!TextUtils.isEmpty(token)) {
				Logger.info("huawei token success", token);
				prefs.edit().putString("deviceTokenUpdate", token).commit();
			} else {
				prefs.edit().putString("deviceTokenUpdate", "").commit();
			}
		}
	}

}
