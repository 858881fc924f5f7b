package com.norsabex.android.msky.app.common.util;

import android.app.Activity;

import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;
import com.norsabex.android.msky.business.LoginUtil;

/**
 * Keeps a sign-in answer (S2cUserLgnNew) as the program's signed-in state: the program's
 * LoginUtil.processLoginSuccess under the names the app.module screens use.
 */
public class LoginStateUtil {

    public static void saveLoginData(Activity activity, S2cUserLgnNew loginData) {
        LoginUtil.processLoginSuccess(activity, loginData);
    }

    public static void saveLoginInfo(Activity activity, S2cUserLgnNew loginData) {
        LoginUtil.processLoginSuccess(activity, loginData);
    }

    /** A third-party log-in's answer of an account that exists (S2cUserRegist with its session). */
    public static void saveLoginState(S2cUserRegist userRegist, Activity activity) {
        LoginUtil.processNormalLoginSuccess(userRegist, activity);
    }
}
