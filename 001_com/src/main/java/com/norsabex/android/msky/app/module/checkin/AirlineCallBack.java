package com.norsabex.android.msky.app.module.checkin;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFFCCardAirlineList;

import java.util.ArrayList;

/**
 * Answer of FFCAirlineListActivity's airline request: the airlines fill the list (none: an empty
 * list); no answer shows a toast. Errors are shown by OkHttpWrapper.
 */
class AirlineCallBack implements OkRequestCallBack {
    private final FFCAirlineListActivity activity;

    AirlineCallBack(FFCAirlineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetFFCCardAirlineList) {
            activity.airlines = ((S2cGetFFCCardAirlineList) data).getSupportFFPAirlines();
            if (activity.airlines == null) {
                activity.airlines = new ArrayList<S2cSupportFFPAirline>();
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            UmeSystem.showToast(activity, "获取常客卡航空公司列表失败，请稍后再试");
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
