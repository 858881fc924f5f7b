package com.norsabex.android.msky.app.module;

import android.content.Intent;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cRadarShareInfo;
import com.braranor.android.lib.common.util.UmeClass;

/**
 * Answer of the radar link support (310001): result code 1 tells the user the friend was supported,
 * opens the home screen and closes the link screen; any other answer or an error offers a retry.
 */
class RadarShareCallback implements OkRequestCallBack {
    private final OpenURLActivity activity;

    RadarShareCallback(OpenURLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        S2cRadarShareInfo info = data instanceof S2cRadarShareInfo ? (S2cRadarShareInfo) data : null;
        if (info != null && info.getResultCode() == 1) {
            Toast.makeText(activity.getApplicationContext(), "成功支持好友！", Toast.LENGTH_LONG).show();
            activity.startActivity(new Intent().setClassName(activity, UmeClass.HOME_CONTAINER));
            activity.finish();
        } else {
            activity.showRetryDialog();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        activity.showRetryDialog();
    }
}
