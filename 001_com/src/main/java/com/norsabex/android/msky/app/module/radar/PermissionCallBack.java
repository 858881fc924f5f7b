package com.norsabex.android.msky.app.module.radar;

import android.view.View;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cIfhaveexchangecode;

/**
 * Answer of whether the user may use the radar (310111): yes is kept ("RadarP") and the radar
 * loads; no shows the no-permission view (unless it shows already).
 */
class PermissionCallBack implements OkRequestCallBack {
    private final GdRadarActivity activity;

    PermissionCallBack(GdRadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cIfhaveexchangecode)) {
            return;
        }
        if (((S2cIfhaveexchangecode) data).getHavecode() == 1) {
            PreferenceUtils.putBoolean("RadarP", true);
            activity.checkPermissionAndLoad();
        } else if (!activity.isFinishing()) {
            View shown = activity.findViewById(R.id.no_permission_layout);
            if (shown == null || shown.getVisibility() != View.VISIBLE) {
                activity.inflateNoPermissionView();
            }
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
