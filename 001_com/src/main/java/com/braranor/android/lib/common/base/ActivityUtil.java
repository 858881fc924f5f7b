/*
 * Turns jump codes into screens and opens them. jump2Activity maps a numeric code to a UmeClass
 * name, sending logged-out users to login for some codes. msgRoute parses a push message's extra
 * parameters with Gson and hands the jump value and its pm to pageRouter, or to
 * pageRouterCrossHomePage when the app is in the background on a pre-L device. Both routers look
 * the class up in UmeRouter, first filling it through getXmlResourceParser when it is empty. The
 * remaining helpers report a message click, show progress and finish the session's known screens.
 */
package com.braranor.android.lib.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.c2s.C2sSetMsgStatus;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.MessageEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cMsgStatus;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.norsabex.android.msky.app.dao.data.UMpushMsgParam;
import com.braranor.android.lib.common.util.AppUtils;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.lib_im.s2c.S2cMsgInfo;
import com.norsabex.android.msky.push.UMPushMessage;
import com.norsabex.android.umehttp.ResultCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityUtil {



    /**
     * jumpValue must not be null, because equals is called on it. "1" and every unlisted code,
     * such as "3" or "6", answer HOME_CONTAINER. "12" tests for a non-empty sid instead of calling
     * isNotLogin, and "15" and "16" lead to the same screen.
     */
    public static String jump2Activity(String jumpValue) {
        if (jumpValue.equals("1")) {// 首页
            return UmeClass.HOME_CONTAINER;
        } else if (jumpValue.equals("2")) {// 判断登录
            if (UmeSystem.isNotLogin())
                return UmeClass.LOGIN;
            else
                return UmeClass.HOME_CONTAINER;
        } else if (jumpValue.equals("4")) {
            return UmeClass.CHECK_INFO;
        } else if (jumpValue.equals("5")) {// 航班动态（出发到访）
            return UmeClass.AIRPORT_IN_OUT;
        } else if (jumpValue.equals("7")) {// 机票(单程)
            return UmeClass.TICKET_SEARCH_ONE_WAY;
        } else if (jumpValue.equals("8")) {
            return UmeClass.CAPTURE;
        } else if (jumpValue.equals("9")) {
            if (UmeSystem.isNotLogin())
                return UmeClass.LOGIN;
            else
            return UmeClass.FRIEND_CONTACT_STATIC;
        } else if (jumpValue.equals("10")) {
            if (UmeSystem.isNotLogin())
                return UmeClass.LOGIN;
            else
            // 预测延误
            return UmeClass.SKYPEAS_DELAY_GUESS;
        } else if (jumpValue.equals("11")) {
            if (UmeSystem.isNotLogin())
                return UmeClass.LOGIN;
            else
                return UmeClass.SKYPEAS_DETAIL;
        } else if (jumpValue.equals("12")) {// 优惠特权
            if (UmeSystem.getSid() != null && UmeSystem.getSid().length() > 0)
                return UmeClass.PRIVILEGE;
            else
                return UmeClass.LOGIN;
        } else if (jumpValue.equals("13")) {
            return UmeClass.QUERY_FLY_BAG;
        } else if (jumpValue.equals("14")) {
            return UmeClass.AIRLINE;
        } else if (jumpValue.equals("15")) {
            if (UmeSystem.isNotLogin())
                return UmeClass.LOGIN;
            else
            // 兑换
            return UmeClass.SKYPEAS_CONVERT_CENTER;
        } else if (jumpValue.equals("16")) {
            if (UmeSystem.isNotLogin())
                return UmeClass.LOGIN;
            else
            // 兑换
            return UmeClass.SKYPEAS_CONVERT_CENTER;
        } else if (jumpValue.equals("17")) {// 个人设置
            return UmeClass.ACCOUNT_SETTINGS;
        } else if (jumpValue.equals("18")) {
            return UmeClass.TRAVEL_VALIDATE_SEARCH;
        }
        return UmeClass.HOME_CONTAINER;
    }

    //点消息跳转

    /**
     * @param msgSummary
     * @return true 可跳转 false 不可跳转
     */
    public static boolean msgRoute(Context context, UMPushMessage msgSummary) {
        if (msgSummary == null) {
            return false;
        }
        String params = null;
        String pm = null;
        String jumpVaule = null;
        int jumpType;
        UMpushMsgParam msgParam = null;
        try {
            // Any exception while reading the extra parameters, for example when they are null,
            // leaves params null. The method then answers false without opening anything.
            params = msgSummary.getExtraParams().toString();
        } catch (Exception e) {
            e.printStackTrace();
            SystemLog.debug("msgSummary.getExtraParams()-->params:", e.getMessage());
        }

        if (params != null) {
            SystemLog.debug("msgRoute-->params:", params);
            try {
                msgParam = new GsonBuilder().create().fromJson(params, UMpushMsgParam.class);

            } catch (JsonSyntaxException e) {
                SystemLog.error("msgRoute:", e.getMessage());
            } catch (JsonParseException e) {
                SystemLog.error("msgRoute:", e.getMessage());
            }
        }

        if (msgParam == null) {
            return false;
        } else {
            jumpVaule = msgParam.getJumpValue();
            pm = msgParam.getPm();

            jumpType = msgParam.getJumpType();
            // There are three outcomes. With jumpType 1 or 2 and a jump value while the app runs
            // in the background before L, the home container opens first. Otherwise jumpType 1 or
            // 2, or any non-empty value, goes to pageRouter as is, so jumpType 1 with an empty
            // value answers false. With neither, the value becomes "100000".
            if (jumpType == 1 || jumpType == 2 || !TextUtils.isEmpty(jumpVaule)) {
                if ((jumpType == 1 || jumpType == 2) && !TextUtils.isEmpty(jumpVaule)) {
                    //如果手机是android L 以下版本，且app在后台，那么是启不动activity的，所以要先启动homecontainer
                    if (AppUtils.isAppRunningBackgroundBeforeL(context)) {
                        return ActivityUtil.pageRouterCrossHomePage(context, jumpVaule, pm);
                    }
                }
            } else {
                //消息没有跳转信息，因此跳转到首页
                jumpVaule = "100000";

                // That fallback also records that an unread message exists.
                PreferenceData.putMQCBoolean("haveUnreadMsg", true);

            }
        }

        return ActivityUtil.pageRouter(context, jumpVaule, pm);
    }

    /**
     * Routes a message-centre entry by its own jump value and parameters; a null entry answers
     * false.
     */
    public static boolean msgCenterRoute(Context context, S2cMsgInfo info) {
        if (info == null) {
            return false;
        }
        return pageRouter(context, info.getJumpValue(), info.getJumpParams());
    }


    /**
     * When the router table is empty, this opens the home page and then blocks the calling thread
     * for 1000 ms before the lookup goes on.
     */
    public static void getXmlResourceParser(Context context) {
        if (UmeRouter.getInstance().isEmpty()) {
            UmeSystem.openHomePage(context);
            SystemClock.sleep(1000);
        }

    }

    /**
     * app内部在退后台与否都需要跳转
     *
     * @param jumpValue
     * @param pm
     * @return
     */
    public static boolean pageRouter(Context context, String jumpValue, String pm) {
        // An empty jump value answers false and opens nothing.
        if (!TextUtils.isEmpty(jumpValue)) {
            getXmlResourceParser(context);
            String className = UmeRouter.getInstance().getClassName(jumpValue);
            Intent intent = new Intent();

            // An unknown value still opens the home container, but the method answers false.
            if (TextUtils.isEmpty(className)) {
                intent.setClassName(context, UmeClass.HOME_CONTAINER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return false;
            } else {
                try {
                    intent.setClassName(context, className);
                    // FLAG_ACTIVITY_NEW_TASK lets the call work from a context that is not an
                    // activity. pm travels as the "Parameter" extra that
                    // AbstractActivity.getTemplateParam reads.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (!TextUtils.isEmpty(pm)) {
                        SystemLog.debug("CustomComponentPresentationModel:", "pm:" + pm);
                        intent.putExtra("Parameter", pm);
                    }
                    context.startActivity(intent);


                } catch (Exception e) {
                    SystemLog.debug("msgRoute", e.getMessage());

                }
                // Answers true for a known class even when startActivity threw, since that
                // exception is only logged.
                return true;
            }
        } else {
            return false;
        }


    }

    /**
     * 此跳转指的是app在退后台的情况下需跳转
     *
     * @param context
     * @param jumpValue
     * @param pm
     * @return
     */
    public static boolean pageRouterCrossHomePage(Context context, String jumpValue, String pm) {
        // With a non-empty value this always opens the home container and answers true. The target
        // class name, which is null or empty when unknown, goes out with pm as a
        // MessageJumpCrossHomePage event on the default EventBus. A subscriber must be registered
        // when the event is posted to receive it, because it is not sticky.
        if (TextUtils.isEmpty(jumpValue)) {
            return false;
        } else {
            //如果手机是android L 以下版本，且app在后台，那么是启不动activity的，所以要先启动homecontainer
            getXmlResourceParser(context);
            String className = UmeRouter.getInstance().getClassName(jumpValue);
            Intent intent = new Intent();
            intent.setClassName(context, UmeClass.HOME_CONTAINER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            EventBus.getDefault().post(new MessageEvent.MessageJumpCrossHomePage(className, pm));
            return true;

        }

    }


    /**
     * Sends the single message id with action 2 under pid "1080002". The answer is ignored, and
     * nothing is reported back to the caller.
     */
    public static void notifyServerClick(Context context, String id) {
        List<String> list = new ArrayList<>();
        list.add(id);
        C2sSetMsgStatus c2s = new C2sSetMsgStatus();
        c2s.setIdList(list);
        c2s.setAction(2);
        SystemLog.debug("notifyServerClick", id + "c2s:" + c2s.toString());
        UmeHttp.defaultRequest().pid("1080002").data(c2s)
                .request(new ResultCallback<S2cMsgStatus>(context, false) {
                    @Override
                    public void onRequestSuccess(S2cMsgStatus callback, boolean isSave) {


                    }
                });

    }

    /**
     * Shows the loading indicator while a request of the given type runs; the handler hears the
     * user back out of it (message 0).
     */
    public static void requestWithProgress(Context context, boolean cancelable, String message,
            android.os.Handler handler, int type) {
        com.braranor.android.lib.common.util.SysProgress.showProgress(context, cancelable, message, handler, type);
    }

    /** Finishes the screens the session knows of (the main, chat, feedback and current ones). */
    public static void finishAllActivities() {
        // Null slots and screens already finishing are skipped. A screen stored in two slots is
        // finished once, since finish() makes isFinishing() true.
        android.app.Activity[] known = {com.braranor.android.lib.common.session.UserSession.mainActivity,
                com.braranor.android.lib.common.session.UserSession.chatActivity,
                com.braranor.android.lib.common.session.UserSession.feedBackActivity,
                com.braranor.android.lib.common.session.UserSession.currentActivity};
        for (android.app.Activity activity : known) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
