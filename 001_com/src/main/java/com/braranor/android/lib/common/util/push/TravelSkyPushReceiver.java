/*
 * Handles messages from the UMPushMessageReceiver base. When a message arrives, its extra
 * parameters are turned into a string, the apsCategory is read from it, and a matching category is
 * posted on the default EventBus as a WearEvent. When a notification is clicked, ActivityUtil
 * routes the message and reports the click with the message id. Both paths catch their own
 * exceptions.
 */
package com.braranor.android.lib.common.util.push;

import android.content.Context;

import com.share.event.ShareEvent2;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.ActivityUtil;
import com.braranor.android.lib.common.event.WearEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.norsabex.android.msky.push.UMPushMessage;
import com.norsabex.android.msky.push.UMPushMessageReceiver;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息接收器
 */

public class TravelSkyPushReceiver extends UMPushMessageReceiver {

    @Subscribe
    public void onEventMainThread(WearEvent event) {

    }

    @Override
    protected void onMessageReceived(Context context, UMPushMessage message) {
        // Unlike the click handler, nothing catches a null message here.
        ShareEvent2.log( "消息到达: " + String.valueOf(message.getExtraParams()));
        // Registration happens before handlePushMessage posts its event on the same default bus.
        EventBus.getDefault().register(this);
        handlePushMessage(String.valueOf(message.getExtraParams()));
    }

    @Override
    protected void onNotificationClicked(Context context, UMPushMessage message) {
        try {

            // If message or its extra params are null, the exception is caught and logged here,
            // and the null check below then skips routing.
            ShareEvent2.log( "消息点击: " + message.getExtraParams()
                    .toString());
            SystemLog.debug("onNotificationClicked","消息点击" +  message.getExtraParams()
                    .toString());
        } catch (Exception  e) {
            ShareEvent2.log("TravelSkyPushReceiver" + e.toString());
        }

        if (message != null) {
            try {
                ActivityUtil.msgRoute(context, message);
                ActivityUtil.notifyServerClick(context, message.getMsgId());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Removes every backslash and the quotes around embedded objects. For example,
     * {"a":"{\"b\":1}"} becomes {"a":"{"b":1}"}, then {"a":{"b":1}"}, and finally {"a":{"b":1}}.
     */
    private static String parse(String src ) {
        return src.replace("\\", "")
                .replace("\"{", "{")
                .replace("}\"", "}");
    }

    private static void handlePushMessage(String msg) {
        try {
            // The raw string is parsed to read apsCategory, but the unescaped form from parse() is
            // what gets posted.
            WearMessageHead wearMessage = new GsonBuilder().create().fromJson(msg,WearMessageHead.class);
            if (wearMessage != null) {
                String parsed = parse(msg);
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
                    EventBus.getDefault().post(new WearEvent(notifyMap.get(wearMessage.getApsCategory()), parsed));
                }

            }
        } catch (Exception ex) {
            // A malformed string or any other failure is logged, and no event is posted.
            SystemLog.error("handlePushMessage", ex);
        }
    }
}
