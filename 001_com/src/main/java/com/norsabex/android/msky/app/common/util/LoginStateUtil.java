package com.norsabex.android.msky.app.common.util;

import android.app.Activity;

import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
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
}
