/*
 * Drives HMS push setup in order: init with the Application, then connect from an Activity, and
 * after a successful connection request a push token. Both the connect step and the token step
 * only log their result codes, and the token itself is not received here.
 */
package com.norsabex.android.umepush;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.norsabex.android.umelog.UmeLog;

public class HuaweiPushHelper {

    public static void init(Application application) {
        HMSAgent.init(application);
    }

    public static void connect(Activity activity) {
        UmeLog.logWithTag("UmePush_HuaWei", "HMS connect start");
        HMSAgent.connect(activity, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                UmeLog.logWithTag("UmePush_HuaWei", "HMS connect end, code = " + rst);
                // Only result code 0 leads to a token request; any other code stops after the log
                // line.
                if (rst == 0) {
                    getToken();
                }
            }
        });
    }

    public static void getToken() {
        UmeLog.logWithTag("UmePush_HuaWei", "Get token start");
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                UmeLog.logWithTag("UmePush_HuaWei", "Get token end, code = " + rtnCode);
            }
        });
    }
}
