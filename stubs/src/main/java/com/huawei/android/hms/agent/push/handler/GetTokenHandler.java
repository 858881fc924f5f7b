// Stand-in for the Huawei HMS agent (not served): hears the result code of a push token request.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int resultCode);
}
