/*
 * Wraps chat-related server calls as static methods: each builds a request body, either a small
 * HashMap keyed by the field name the server reads or a prepared C2s object, tags it with an
 * operation id string through UmeHttp.defaultRequest().pid(...), and hands the caller's
 * ResultCallback to request. No method keeps state between calls, and none needs another to have
 * run first. The callback's type parameter names the response class paired with each call, and
 * several calls share S2cDisturbBlockSwitch as that type.
 */
package com.norsabex.android.msky.lib_im.util;

import android.content.Context;

import com.norsabex.android.msky.service.homepage.c2s.C2sDeleteMsgs;
import com.norsabex.android.msky.lib_im.c2s.C2sDisturbBlockSwitch;
import com.norsabex.android.msky.lib_im.c2s.C2sDoPersonalHomePageReport;
import com.norsabex.android.msky.lib_im.c2s.C2sGetOneUserInfo;
import com.norsabex.android.msky.lib_im.c2s.C2sJoinGroupChat;
import com.norsabex.android.msky.service.homepage.s2c.S2cDeleteMsgs;
import com.norsabex.android.msky.lib_im.s2c.S2cDisturbBlockSwitch;
import com.braranor.android.lib.common.s2c.S2cGetOneUserInfo;
import com.norsabex.android.msky.lib_im.s2c.S2cGroupChatInfo;
import com.norsabex.android.msky.lib_im.s2c.S2cGroupRecCard;
import com.norsabex.android.msky.lib_im.s2c.S2cJoinGroupChat;
import com.norsabex.android.msky.lib_im.s2c.S2cPersonalHomePageReport;
import com.norsabex.android.umehttp.ResultCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatApi2 {

    /**
     * 获取群聊信息
     */
    public static void getGroupChatInfo(Context context, String groupChatId, final ResultCallback<S2cGroupChatInfo> callback) {
        // The body holds one entry, groupChatId, and an empty or null id is passed to data without
        // any check here.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("groupChatId", groupChatId);

        // The pid string selects the server operation; getSessionGroupChatInfo reaches the same
        // S2cGroupChatInfo type through a different pid and key.
        UmeHttp.defaultRequest()
                .pid("1107002")
                .data(requestMap)
                .request(callback);
    }


    /**
     * 根据用户 id 获取用户信息; a user id that is no number sends nothing.
     */
    public static void getOneUserInfo(Context context, String userId, final ResultCallback<S2cGetOneUserInfo> callback) {
        C2sGetOneUserInfo request = new C2sGetOneUserInfo();
        try {
            // Long.parseLong throws NumberFormatException for null, empty, decimal or out-of-range
            // text. On that path the callback is never called, so a caller waiting on it gets no
            // answer at all.
            request.setUserId(Long.parseLong(userId));
        } catch (NumberFormatException e) {
            return;
        }
        UmeHttp.defaultRequest()
                .pid("1107018")
                .data(request)
                .request(callback);
    }


    /**
     * 设置消息免打扰开关
     */
    public static void setMessageDisturbSwitch(Context context, int messageSwitch, String sessionId, final ResultCallback<S2cDisturbBlockSwitch> callback) {
        // Only messageSwitch and sessionId are set on this body; setCloseDisturbSwitch builds the
        // same C2s type with closeSwitch instead and leaves this field unset.
        C2sDisturbBlockSwitch s2cDisturbBlockSwitch = new C2sDisturbBlockSwitch();
        s2cDisturbBlockSwitch.setMessageSwitch(messageSwitch);
        s2cDisturbBlockSwitch.setSessionId(sessionId);
        UmeHttp.defaultRequest()
                .pid("1107024")
                .data(s2cDisturbBlockSwitch)
                .request(callback);
    }


    /**
     * 获取会话的免打扰屏蔽开关
     */
    public static void getDisturbBlockSwitch(Context context, String sessionId, final ResultCallback<S2cDisturbBlockSwitch> callback) {
        // Reads back the switch state by sessionId alone, using the same response type as the two
        // setters.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("sessionId", sessionId);
        UmeHttp.defaultRequest()
                .pid("1107028")
                .data(requestMap)
                .request(callback);
    }

    /**
     * 获取个人主页举报信息
     */
    public static void getHomePageReport(Context context, int reportType, final ResultCallback<S2cPersonalHomePageReport> callback) {
        // The map is typed Integer because reportType goes out as a number, unlike the
        // String-valued maps elsewhere in this class.
        Map<String, Integer> requestMap = new HashMap<>();
        requestMap.put("reportType", reportType);
        UmeHttp.defaultRequest()
                .pid("1107016")
                .data(requestMap)
                .request(callback);
    }

    /**
     * 用户举报信息提交
     */
    public static void doPersonalHomePageReport(Context context, C2sDoPersonalHomePageReport c2sDoPersonalHomePageReport, final ResultCallback<S2cDisturbBlockSwitch> callback) {
        // The caller builds the whole report body, and nothing is added to it or checked here.
        UmeHttp.defaultRequest()
                .pid("1107015")
                .data(c2sDoPersonalHomePageReport)
                .request(callback);
    }


    /**
     * 根据会话ID获取群聊信息
     */
    public static void getSessionGroupChatInfo(Context context, String sessionId, final ResultCallback<S2cGroupChatInfo> callback) {
        // Keys the lookup by sessionId rather than groupChatId; otherwise this matches
        // getGroupChatInfo and yields the same result type.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("sessionId", sessionId);

        UmeHttp.defaultRequest()
                .pid("1107026")
                .data(requestMap)
                .request(callback);
    }

    /**
     * 设置关闭会话免打扰开关
     */
    public static void setCloseDisturbSwitch(Context context, int closeSwitch, String sessionId, final ResultCallback<S2cDisturbBlockSwitch> callback) {
        C2sDisturbBlockSwitch s2cDisturbBlockSwitch = new C2sDisturbBlockSwitch();
        s2cDisturbBlockSwitch.setCloseSwitch(closeSwitch);
        s2cDisturbBlockSwitch.setSessionId(sessionId);
        UmeHttp.defaultRequest()
                .pid("1107025")
                .data(s2cDisturbBlockSwitch)
                .request(callback);
    }

    /**
     * 群聊推荐
     *
     * @param callback 回调
     */
    public static void getGroupRecCard(Context context, final ResultCallback<S2cGroupRecCard> callback) {

        // data(null) sends the request with no body fields, since this method takes no input
        // besides the callback.
        UmeHttp.defaultRequest()
                .pid("1107027")
                .data(null)
                .request(callback);
    }


    /**
     * 加入群聊
     *
     * @param joinGroupChat 请求参数
     * @param callback      回调
     */
    public static void joinGroupChat(Context context, C2sJoinGroupChat joinGroupChat, final ResultCallback<S2cJoinGroupChat> callback) {

        // The caller-built C2sJoinGroupChat is passed through unchanged.
        UmeHttp.defaultRequest()
                .pid("1107001")
                .data(joinGroupChat)
                .request(callback);
    }


    /**
     * 获取包厢信息
     */
    public static void getRoomInfo(Context context, String roomId, final ResultCallback<S2cDisturbBlockSwitch> callback) {
        // Single-entry map keyed by roomId.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("roomId", roomId);
        UmeHttp.defaultRequest()
                .pid("1107029")
                .data(requestMap)
                .request(callback);
    }

    /**
     * 删除消息
     *
     * @param idList   消息ID列表
     */
    public static void deleteMsgs(Context context, List<String> idList, final ResultCallback<S2cDeleteMsgs> callback) {
        // The id list is set on a C2sDeleteMsgs body under idList; an empty or null list is not
        // filtered out before sending.
        C2sDeleteMsgs c2sDeleteMsgs = new C2sDeleteMsgs();
        c2sDeleteMsgs.setIdList(idList);
        UmeHttp.defaultRequest()
                .pid("300277")
                .data(c2sDeleteMsgs)
                .request(callback);
    }

}
