package com.norsabex.android.msky.activity.account;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * QQ icon: starts the QQ sign-in (this object also hears its answer, as the QQ SDK calls onComplete /
 * onError / onCancel); the token is checked for a bound account.
 */
class QqIconListener implements View.OnClickListener {

    private final LoginActivity activity;

    QqIconListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.qqAuth == null) {
            activity.qqAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        }
        if (!activity.qqAuth.isSessionValid()) {
            activity.loginInProgress = true;
            activity.qqAuth.login(activity, "get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album",
                    this);
        } else {
            activity.qqAuth.logout(activity);
        }
    }

    public void onComplete(Object response) {
        if (response instanceof JSONObject) {
            activity.queryQqBinded((JSONObject) response);
        }
    }

    public void onError(Object error) {
        activity.loginInProgress = false;
        Toast.makeText(activity, "QQ授权失败", Toast.LENGTH_SHORT).show();
    }

    public void onCancel() {
        activity.loginInProgress = false;
    }
}
