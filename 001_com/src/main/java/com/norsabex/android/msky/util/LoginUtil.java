package com.norsabex.android.msky.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.hx.msky.mob.p1.s2c.data.S2cUserLgnNew;

import com.norsabex.android.msky.activity.MainActivity;

/**
 * 登录：completes an older sign-in whose answer the screens hand on as the "data" extra
 * (S2cUserLgnNew): its user is kept as signed in (the program's business.LoginUtil.processLogin),
 * the main screen opens and the calling screen closes, as the log-in screen's own answers do.
 */
public class LoginUtil {

	public static void completeLogin(Activity activity, Bundle extras) {
		S2cUserLgnNew login = (S2cUserLgnNew) extras.getSerializable("data");
		com.norsabex.android.msky.business.LoginUtil.processLogin(activity, login.getPuserinfo());
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
