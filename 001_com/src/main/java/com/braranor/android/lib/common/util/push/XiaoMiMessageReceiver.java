/*
 * Handles MiPush callbacks. A registration result stores the reg id, or an empty string on
 * failure, under "deviceTokenUpdate" in the "token" preferences. When a notification arrives, the
 * extraParams section is pulled out of the message's toString text, unescaped, and posted on
 * EventBus as a WearEvent if its apsCategory is known. A click copies the title, content and
 * extras into a UMPushMessage that ActivityUtil routes and reports. The other callbacks only log.
 */
package com.braranor.android.lib.common.util.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.braranor.android.lib.common.base.ActivityUtil;
import com.braranor.android.lib.common.event.WearEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.norsabex.android.msky.push.UMPushMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 小米推送接收
 */
@SuppressLint("HandlerLeak")
public class XiaoMiMessageReceiver extends PushMessageReceiver {


    @Subscribe
    public void onEventMainThread(WearEvent event) {

    }

    /**
     * Holds the first command argument from the most recent successful "register" result.
     */
    private String regId;

    private SharedPreferences tokensp;

    @SuppressLint("SimpleDateFormat")
    public static String getSimpleDate() {
        // The "hh" pattern is a 12-hour clock with no AM/PM marker, so 1 am and 1 pm both format
        // as 01.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        SystemLog.debug("MSkyApplication", "onReceivePassThroughMessage is called. " + message.toString());

        SystemLog.debug("onReceivePassThroughMessage", message.toString());

    }

    /**
     * 只处理点击时间
     * @param context
     * @param message
     */
    @Override
    public void onNotificationMessageClicked(Context context,
                                             MiPushMessage message) {
        SystemLog.debug("MSkyApplication", "onNotificationMessageClicked is called. " + message.toString());
        SystemLog.debug("onNotificationMessageClicked", message.toString());
        // msg stays null only if its constructor throws. A failure later still routes whatever
        // fields were set before it.
        UMPushMessage msg = null;
        try {
            msg = new UMPushMessage();
            msg.setTitle(message.getTitle());
            msg.setContent(message.getContent());
            Map<String,String> mapMsg = message.getExtra();
            SystemLog.debug("mapMsg",mapMsg.toString());
            // The "extraParams" extra holds JSON text. When it is missing, Gson returns null and
            // extraParams is set to null.
            String json = mapMsg.get("extraParams");
            msg.setExtraParams(new GsonBuilder().create().fromJson(json,JsonObject.class));
            msg.setMsgId(mapMsg.get("msgId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (msg != null) {
            ActivityUtil.msgRoute(context, msg);
            ActivityUtil.notifyServerClick(context,msg.getMsgId());
        }
    }


    /**
     * 解析推送消息的原始消息，解析出extraParams参数
     * @param pushContent　推送消息的原始内容
     * @return　json消息给Wear端
     */
    public static String parsePushMessageString(String pushContent) {
        // Returns null unless "extraParams=" appears after position 0 and, once everything up to
        // and including that marker is deleted, the remainder contains "\"iwatchParams" after its
        // first character. Otherwise every "}}" pair and backslash is removed and the quotes
        // around embedded objects are dropped.
        String result = null;
        StringBuilder builder = new StringBuilder(pushContent);
        int pos = builder.indexOf("extraParams=");

        // indexOf gives -1 when the marker is absent, and the check against 0 also rejects a
        // marker at the very start.
        if (pos > 0) {
            String EXTRA_PARAMS = "extraParams=";
            builder.delete(0, pos + EXTRA_PARAMS.length());

            if (builder.indexOf("\"iwatchParams") > 0) {
                result = builder.toString()
                        .replace("}}", "")
                        .replace("\\", "")
                        .replace("\"{", "{")
                        .replace("}\"", "}");
            }
        }
        return result;
    }

    /**
     * Uses the same category table as the arrival path in the other receiver. It posts the
     * stripped extraParams text, not the whole message.
     */
    public static void handlePushMessage(String msg) {
        try {
            String extraMsg = parsePushMessageString(msg);
            // A null from the parser means one of the markers was missing, so there is nothing to
            // send.
            if (extraMsg == null) {
                return;
            }
            WearMessageHead wearMessage = new GsonBuilder().create().fromJson(extraMsg,WearMessageHead.class);
            if (wearMessage != null) {
                String apsCategory = wearMessage.getApsCategory();
                Map<String, String> notifyMap = new HashMap<String, String>();
                notifyMap.put("11007", "event://arrive");//到达
                notifyMap.put("12006", "event://arrive");

                notifyMap.put("11001", "event://ticket");//值机
                notifyMap.put("11024", "event://ticket");
                notifyMap.put("11025", "event://ticket");
                notifyMap.put("11026", "event://ticket");

                notifyMap.put("11013", "event://boarding");//登机
                notifyMap.put("12014", "event://boarding");

                notifyMap.put("11006", "event://gate_change");//登机口
                notifyMap.put("11027", "event://gate_change");
                notifyMap.put("12005", "event://gate_change");

                if (notifyMap.containsKey(apsCategory)) {
                    EventBus.getDefault().post(new WearEvent(notifyMap.get(wearMessage.getApsCategory()), extraMsg));
                }

            }
        } catch (Exception ex) {
            SystemLog.error("handlePushMessage", ex);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context,
                                             MiPushMessage message) {
        SystemLog.debug("MSkyApplication", "onNotificationMessageArrived is called. " + message.toString());

        // The receiver is registered before handlePushMessage posts on the same default bus.
        EventBus.getDefault().register(this);
        // The toString text of MiPushMessage is parsed, not its extra map, so this path depends on
        // that text containing "extraParams=".
        handlePushMessage(message.toString());
        SystemLog.debug("onNotificationMessageArrived", message.toString());
        SystemLog.debug("msgNotify:Pmsgid0" , message.getMessageId());
    }


    @Override
    public void onCommandResult(Context context,
                                MiPushCommandMessage message) {
        SystemLog.debug("MSkyApplication", "onCommandResult is called. " + message.toString());
        SystemLog.debug("onCommandResult", message.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context,
                                        MiPushCommandMessage message) {
        SystemLog.debug("MSkyApplication", "onReceiveRegisterResult is called. " + message.toString());
        SystemLog.debug("onReceiveRegisterResult", message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument, or null when there are none.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
                .get(0) : null);
        if ("register".equals(command)) {
            // A result code of 0 is treated as success, and only then is the argument stored as
            // the reg id.
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;

                SystemLog.debug("xiaomi token success",regId);
                tokensp = context.getSharedPreferences("token", 0);
                tokensp.edit().putString("deviceTokenUpdate", regId).commit();
            } else {
                SystemLog.debug("regId error","失败处理");
                tokensp = context.getSharedPreferences("token", 0);
                // On failure an empty string is saved, which replaces any previously stored token.
                tokensp.edit().putString("deviceTokenUpdate", "").commit();
            }
        }
    }

}
