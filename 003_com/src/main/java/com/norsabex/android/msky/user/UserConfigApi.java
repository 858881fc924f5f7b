/*
 * Static helpers that start configuration requests through UmeHttp and deliver typed results to
 * the caller's RequestCallback. The two auth requests share pid "1100077": one always asks for
 * version "2.0", the other for the version the caller passes. Login configuration uses pid
 * "1100081" and sets no version.
 */
package com.norsabex.android.msky.user;

import android.content.Context;

import com.norsabex.android.msky.user.account.s2c.S2cAuthConfig;
import com.norsabex.android.msky.user.account.s2c.S2cAuthSelected;
import com.norsabex.android.msky.user.login.s2c.S2cLoginConfig;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

/**
 * Api请求.
 */

public class UserConfigApi {

    /**
     * 请求第三方验证页面配置
     */
    public static void requestAuthConfig(Context context, RequestCallback<S2cAuthConfig> callback) {
        UmeHttp.defaultRequest().pid("1100077").version("2.0").request(callback);
    }

    /**
     * 按指定接口版本请求第三方验证选项
     */
    public static void requestAuthSelected(Context context, RequestCallback<S2cAuthSelected>
            callback,
            String version) {
        UmeHttp.defaultRequest().pid("1100077").version(version).request(context,
                callback);
    }


    public static void requestLoginConfig(Context context, RequestCallback<S2cLoginConfig> callback) {
        UmeHttp.defaultRequest().pid("1100081").request(callback);
    }

}
