/*
 * Receives Huawei push callbacks. onToken stores a non-empty device token in the private "token"
 * preferences under "deviceTokenUpdate". onPushMsg decodes each payload as UTF-8 JSON into a
 * UMPushMessage and hands it, with pushType, to the library's showHWPushNotification. Event
 * callbacks go straight to the parent class.
 */
package com.norsabex.android.msky.app.module.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.util.GsonHelper;
import com.norsabex.android.msky.push.UMPushMessage;

/**
 * 华为推送消息接收器
 */
public class HuaweiMessageReceiver extends PushEventReceiver {

    /**
     * Fixed at 2 in this receiver, while the Xiaomi receiver keeps 1 in its own field of the same
     * name.
     */
    private int pushType =2;

    private SharedPreferences tokenPrefs;

	@Override
	public void onToken(Context context, String token, Bundle extras) {
		String belongId = extras.getString("belongId");
		String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
		LogUtils.debug("HaweiMessage", content);
        // A null or empty token writes nothing, so any token stored earlier stays in place.
        if(!TextUtils.isEmpty(token)){
            LogUtils.debug("huawei token success", token);
            tokenPrefs=context.getSharedPreferences("token", Context.MODE_PRIVATE);
            if(!TextUtils.isEmpty(token)){
                LogUtils.debug("huawei token success", token);
                // commit() writes synchronously and returns only after the value is stored.
                tokenPrefs.edit().putString("deviceTokenUpdate", token).commit();
            }else{
                tokenPrefs.edit().putString("deviceTokenUpdate", "").commit();
            }
        }
	}

	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
			String content = new String(msg, "UTF-8");
			LogUtils.debug("HaweiMessage", "收到一条Push消息： " + content);
			// An exception from decoding, parsing or showing is caught below and only printed, so
			// a bad payload is dropped without a notification.
			UMPushMessage pushMessage = GsonHelper.build().fromJson(content, UMPushMessage.class);
			// pushType is forwarded unchanged as the notification count.
			com.braranor.android.lib.common.util.push.HuaweiMessageReceiver.showHWPushNotification(context,pushMessage,pushType );
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns false whether or not the message was shown.
		return false;
	}

	@Override
	public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
		 super.onEvent(context, event, extras);
	}

}
