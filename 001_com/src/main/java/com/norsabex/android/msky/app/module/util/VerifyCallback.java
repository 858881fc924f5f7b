package com.norsabex.android.msky.app.module.util;

import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.s2c.S2cVerifyexchangecode;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.app.R;

/**
 * Answer of the exchange code check (310101): a good code closes the dialog, stores "RadarP" and
 * shows the privilege as held; otherwise the server's description is shown and the dialog stays
 * for another try.
 */
class VerifyCallback implements OkRequestCallBack {
    private final UmePrivilegeActivity activity;

    VerifyCallback(UmePrivilegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cVerifyexchangecode)) {
            return;
        }
        S2cVerifyexchangecode result = (S2cVerifyexchangecode) data;
        if (result.getIsSuccess() == 1) {
            DialogUtil.dismissDialog(activity, activity.dialog);
            PreferenceUtils.putBoolean("RadarP", true);
            activity.verified = true;
            activity.statusIcon.setImageResource(R.drawable.umeprivilege_gray);
        } else {
            Toast.makeText(activity.getApplicationContext(), result.getDescription(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
