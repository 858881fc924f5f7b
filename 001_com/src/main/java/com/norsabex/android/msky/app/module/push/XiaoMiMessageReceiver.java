/*
 * Receives Xiaomi push callbacks. Arrival, pass-through and command results are only logged. A
 * clicked notification is rebuilt as a UMPushMessage from its title, content and the "extraParams"
 * and "msgId" extras, then routed in the app and reported to the server by its id. A registration
 * result stores the registration id, or an empty string on failure, in the same "token"
 * preferences entry the Huawei receiver writes.
 */
package com.norsabex.android.msky.app.module.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.base.ActivityUtil;
import com.norsabex.android.msky.app.module.startup.MSkyApplication;
import com.norsabex.android.msky.push.UMPushMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

/**
 * 小米推送消息接收器
 */
@SuppressLint("HandlerLeak")
public class XiaoMiMessageReceiver extends PushMessageReceiver {

    private int pushType = 1;
    private SharedPreferences tokenPrefs;
    /**
     * Holds the id from the last successful registration result handled by this receiver instance.
     */
    private String regId;

    // 接收服务器推送的透传消息
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtils.debug(MSkyApplication.class.toString(), "onReceivePassThroughMessage is called. " + message.toString());
        LogUtils.debug("onReceivePassThroughMessage", message.toString());
    }

    // 接收服务器推送的通知消息
    // 用户点击后触发
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtils.debug(MSkyApplication.class.toString(), "onNotificationMessageClicked is called. " + message.toString());
        LogUtils.debug("onNotificationMessageClicked", message.toString());

        UMPushMessage pushMessage = null;
        try {
            // The object exists before any extra is read. If a later step throws, pushMessage
            // stays non-null, and the message is still routed and reported with whatever fields
            // were set before the failure.
            pushMessage = new UMPushMessage();
            pushMessage.setTitle(message.getTitle());
            pushMessage.setContent(message.getContent());
            Map<String, String> mapMsg = message.getExtra();
            LogUtils.debug("mapMsg", mapMsg.toString());
            // "extraParams" carries a JSON string that Gson parses into a JsonObject; for example
            // {"page":"home"} becomes an object with one property. When the key is absent, the
            // null string makes fromJson return null, so extraParams is set to null.
            String extra = mapMsg.get("extraParams");
            JsonObject extraParams = new GsonBuilder().create().fromJson(extra, JsonObject.class);
            pushMessage.setExtraParams(extraParams);
            pushMessage.setMsgId(mapMsg.get("msgId"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (pushMessage != null) {
            // Routing runs first, then the click is reported, both using the msgId taken from the
            // extras.
            ActivityUtil.msgRoute(context, pushMessage);
            ActivityUtil.notifyServerClick(context, pushMessage.getMsgId());
        }
    }
    
    //接收服务器推送的通知消息
    //通知到达时触发
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message){
    	   LogUtils.debug(MSkyApplication.class.toString(), "onNotificationMessageArrived is called. " + message.toString());
           LogUtils.debug("onNotificationMessageArrived", message.toString());

           LogUtils.debug("msgNotify:Pmsgid0", message.getMessageId());
    }
    

    // 接收mipush的命令执行结果
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtils.debug(MSkyApplication.class.toString(), "onCommandResult is called. " + message.toString());
        LogUtils.debug("onCommandResult", message.toString());
    }

    //接收mipush的注册结果
    //保存token
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtils.debug(MSkyApplication.class.toString(), "onReceiveRegisterResult is called. " + message.toString());
        LogUtils.debug("onReceiveRegisterResult", message.toString());

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument carries the registration id. For example, ["abc"] gives
        // "abc", while a null or empty list gives null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Only the "register" command is handled here; any other command result is just logged.
        if ("register".equals(command)) {
            // When the result code is 0, the id is saved under the same "token"/"deviceTokenUpdate" entry the
            // Huawei receiver uses. Any other value overwrites it with an empty string, so a
            // failed registration clears a stale token.
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
                LogUtils.debug("xiaomi token success", regId);
                tokenPrefs=context.getSharedPreferences("token", Context.MODE_PRIVATE);
                tokenPrefs.edit().putString("deviceTokenUpdate", regId).commit();
            } else {
                LogUtils.debug("mRegId error", "失败处理");
                tokenPrefs=context.getSharedPreferences("token", Context.MODE_PRIVATE);
                tokenPrefs.edit().putString("deviceTokenUpdate", "").commit();
            }
        }

    }

}
