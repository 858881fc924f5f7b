// Stand-in for the Huawei HMS agent (not served): hears the result code of a connect.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int resultCode);
}
