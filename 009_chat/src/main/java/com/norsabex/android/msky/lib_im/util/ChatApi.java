package com.norsabex.android.msky.lib_im.util;

import android.content.Context;

import com.norsabex.android.msky.lib_im.c2s.C2sDisturbBlockSwitch;
import com.norsabex.android.msky.lib_im.c2s.C2sDoPersonalHomePageReport;
import com.norsabex.android.msky.lib_im.c2s.C2sGetOneUserInfo;
import com.norsabex.android.msky.lib_im.c2s.C2sJoinGroupChat;
import com.norsabex.android.msky.lib_im.s2c.S2cDisturbBlockSwitch;
import com.braranor.android.lib.common.s2c.S2cGetOneUserInfo;
import com.norsabex.android.msky.lib_im.s2c.S2cGroupChatInfo;
import com.norsabex.android.msky.lib_im.s2c.S2cJoinGroupChat;
import com.norsabex.android.msky.lib_im.s2c.S2cPersonalHomePageReport;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat screens' server requests, each one pid through UmeHttp.defaultRequest, the typed
 * answer to the callback. The same requests as ChatApi2 (which answers through UmeHttp's
 * ResultCallback).
 */
public class ChatApi {

    /**
     * 加入群聊
     */
    public static void joinGroupChat(Context context, C2sJoinGroupChat joinGroupChat, RequestCallback<S2cJoinGroupChat> callback) {
        UmeHttp.defaultRequest().pid("1107001").data(joinGroupChat).request(callback);
    }

    /**
     * 获取群聊信息
     */
    public static void getGroupChatInfo(Context context, String groupChatId, RequestCallback<S2cGroupChatInfo> callback) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("groupChatId", groupChatId);
        UmeHttp.defaultRequest().pid("1107002").data(requestMap).request(callback);
    }

    /**
     * 根据会话ID获取会话信息(免打扰、屏蔽开关)
     */
    public static void getChatInfo(Context context, String sessionId, RequestCallback<S2cGroupChatInfo> callback) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("sessionId", sessionId);
        UmeHttp.defaultRequest().pid("1107026").data(requestMap).request(callback);
    }

    /**
     * 根据用户 id 获取用户信息; a user id that is no number sends nothing.
     */
    public static void getOneUserInfo(Context context, String userId, RequestCallback<S2cGetOneUserInfo> callback) {
        C2sGetOneUserInfo request = new C2sGetOneUserInfo();
        try {
            request.setUserId(Long.parseLong(userId));
        } catch (NumberFormatException e) {
            return;
        }
        UmeHttp.defaultRequest().pid("1107018").data(request).request(callback);
    }

    /**
     * 设置消息免打扰开关
     */
    public static void setDisturbSwitch(Context context, int messageSwitch, String sessionId, RequestCallback<S2cDisturbBlockSwitch> callback) {
        C2sDisturbBlockSwitch request = new C2sDisturbBlockSwitch();
        request.setMessageSwitch(messageSwitch);
        request.setSessionId(sessionId);
        UmeHttp.defaultRequest().pid("1107024").data(request).request(callback);
    }

    /**
     * 设置屏蔽(关闭会话)开关
     */
    public static void setBlockSwitch(Context context, int closeSwitch, String sessionId, RequestCallback<S2cDisturbBlockSwitch> callback) {
        C2sDisturbBlockSwitch request = new C2sDisturbBlockSwitch();
        request.setCloseSwitch(closeSwitch);
        request.setSessionId(sessionId);
        UmeHttp.defaultRequest().pid("1107025").data(request).request(callback);
    }

    /**
     * 举报内容列表 (group chat)
     */
    public static void getReportContentList(Context context, int reportType, RequestCallback<S2cPersonalHomePageReport> callback) {
        getReportList(context, reportType, callback);
    }

    /**
     * 举报内容列表
     */
    public static void getReportList(Context context, int reportType, RequestCallback<S2cPersonalHomePageReport> callback) {
        Map<String, Integer> requestMap = new HashMap<>();
        requestMap.put("reportType", reportType);
        UmeHttp.defaultRequest().pid("1107016").data(requestMap).request(callback);
    }

    /**
     * 举报提交 (group chat)
     */
    public static void doPersonalHomePageReport(Context context, C2sDoPersonalHomePageReport request, RequestCallback<S2cDisturbBlockSwitch> callback) {
        sendReport(context, request, callback);
    }

    /**
     * 举报提交
     */
    public static void sendReport(Context context, C2sDoPersonalHomePageReport request, RequestCallback<S2cDisturbBlockSwitch> callback) {
        UmeHttp.defaultRequest().pid("1107015").data(request).request(callback);
    }

    /**
     * 退出群聊
     */
    public static void quitGroupChat(Context context, String groupChatId, RequestCallback<S2cDisturbBlockSwitch> callback) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("groupChatId", groupChatId);
        UmeHttp.defaultRequest().pid("1107003").data(requestMap).request(callback);
    }
}
