/*
 * Handles callbacks from the HMS PushReceiver base. onToken saves a non-empty token under
 * "deviceTokenUpdate" in the "token" preferences and then calls DeviceTokenUtil.updateDeviceToken.
 * onPushMsg decodes the byte payload as UTF-8 JSON into a UMPushMessage and shows it through
 * NotificationHelper. onEvent reacts to a notification being opened or its button clicked: it
 * saves the first "pushMsg" entry as JSON under "push_message" and cancels that notification.
 * Errors while handling messages are caught and printed rather than thrown back to the push
 * service.
 */
package com.braranor.android.lib.common.util.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.huawei.hms.support.api.push.PushReceiver;
import com.braranor.android.lib.common.entity.PushMsgEntity;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DeviceTokenUtil;
import com.braranor.android.lib.common.util.GsonHelper;
import com.norsabex.android.msky.push.NotificationHelper;
import com.norsabex.android.msky.push.UMPushMessage;

import java.util.List;

public class HuaweiMessageReceiver extends PushReceiver {

	private SharedPreferences tokensp;

	@Override
	public void onToken(Context context, String token, Bundle extras) {

		SystemLog.debug("HaweiMessage", "获取token和belongId成功，token = " + token + ",belongId = " + extras.getString("belongId"));
		if(!TextUtils.isEmpty(token)){
			SystemLog.debug("huawei token success",token);
			// commit() writes synchronously, so the new token is already stored before
			// updateDeviceToken runs.
			tokensp = context.getSharedPreferences("token",0);
			if(!TextUtils.isEmpty(token)){
				SystemLog.debug("huawei token success",token);
				tokensp.edit().putString("deviceTokenUpdate",token).commit();
				DeviceTokenUtil.updateDeviceToken(context);
			}else{
				tokensp.edit().putString("deviceTokenUpdate","").commit();
			}

		}
	}

	private int huaweiNotify = 2;

	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
		try {
			// A bad encoding or malformed JSON throws here and is caught below, so nothing is
			// shown for that message.
			String content = new String(msg,"UTF-8");

			SystemLog.debug("HaweiMessage", "收到一条Push消息： " + content);
			// 可以自己解析消息内容，然后做相应的处理
			UMPushMessage message = GsonHelper.build().fromJson(content,UMPushMessage.class);

			showHWPushNotification(context,message,huaweiNotify);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public static void showHWPushNotification(Context mContext,UMPushMessage umPushMessage,int mNotificationCount){
		try {
			// Gson returns null for an empty payload, and this guard drops such a message.
			if(umPushMessage==null){
				return;
			}
        	NotificationHelper notificationHelper = new NotificationHelper(mContext);
			// The message is serialised again with default Gson settings, and that JSON is passed
			// to the notification together with its title and content.
			String jsonStr = new GsonBuilder().create().toJson(umPushMessage);
			SystemLog.debug("showHWPushNotification","jsonStr:" + jsonStr);
			notificationHelper.showNotification(jsonStr,umPushMessage.getTitle(),umPushMessage.getContent());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onEvent(Context context, Event event, Bundle extras) {
		super.onEvent(context, event, extras);
		SystemLog.i("HaweiMessage", "onEvent触发");
		if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {

			// The id defaults to 0 when the extra is missing, and 0 skips the cancel at the end of
			// this method.
			int notifyId = extras.getInt("pushNotifyId", 0);
			SystemLog.i("HaweiMessage", "收到通知栏消息点击事件,notifyId:" + notifyId);
			// 可以自己解析消息内容，做相应的处理
			String content = extras.getString("pushMsg", "[]");

			SystemLog.i("HaweiMessage",content);

			// "pushMsg" is expected to hold a JSON array; a missing or empty array is skipped. Only
			// the first entry is used.
			List<PushMsgEntity> lists = GsonHelper.jsonToArrayList(content, PushMsgEntity.class);

			PushMsgEntity entity = (lists == null || lists.isEmpty()) ? null : lists.get(0);


			if(entity != null){
				SystemLog.i("HaweiMessage","type: " + entity.getJumpType() + " page: " + entity.getJumpValue());
				String addContent = new GsonBuilder().create().toJson(entity);
				// The first entry is stored as JSON text in preferences so it can be read later
				// under the "push_message" key.
				PreferenceData.putMQCString("push_message",addContent);

			}

			if (notifyId != 0) {
				NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.cancel(notifyId);

			}
		}
	}

}
