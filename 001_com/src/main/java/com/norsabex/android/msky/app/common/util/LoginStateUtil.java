package com.norsabex.android.msky.app.common.util;

import android.app.Activity;
import android.os.Bundle;

import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;
import cn.hx.msky.mob.p1.s2c.data.S2ceidlogin;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import com.norsabex.android.msky.business.LoginUtil;

/**
 * Keeps a sign-in answer (a third-party log-in's or an eID sign-in's) as the program's signed-in
 * state, through the program's LoginUtil.
 */
public class LoginStateUtil {

    /** A third-party log-in's answer of an account that exists (S2cUserRegist with its session). */
    public static void saveLoginState(S2cUserRegist userRegist, Activity activity) {
        LoginUtil.processNormalLoginSuccess(userRegist, activity);
    }

    /** An eID sign-in's answer (S2ceidlogin under "data"): its user is kept as signed in. */
    public static void saveLoginState(Activity activity, Bundle bundle) {
        S2ceidlogin login = (S2ceidlogin) bundle.getSerializable("data");
        if (login == null) {
            return;
        }
        S2cUserinfo user = new S2cUserinfo();
        user.setLoginTime(login.getTimeStamp());
        user.setSessionId(login.getUuid());
        user.setUserName(login.getUserName());
        user.setPpassword(login.getPassWord());
        user.setMobile(login.getMobile());
        user.setChnName(login.getChnName());
        user.setRegType(String.valueOf(login.getRegType()));
        user.setPcity(login.getCity());
        user.setPcertid(login.getCertNo());
        LoginUtil.processLogin(activity, user);
    }
}
