package com.norsabex.android.msky.app.module.flightstatus;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.common.util.AppUtils;

/**
 * "想查询…日航班?" of a MultisegmentFlightListActivity row: queries the flight's status for the day
 * before (1060029, signed like every status query); the answer opens its detail.
 */
class SearchYesterdayClickListener implements View.OnClickListener {
    private final MultisegmentFlightListActivity activity;

    SearchYesterdayClickListener(MultisegmentFlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        C2sGetFlightStatusByCode param = new C2sGetFlightStatusByCode();
        param.setFlightNo(activity.flightNo);
        param.setDeptFlightDate(activity.searchDate);
        param.setDeptAirportCode(activity.deptCityCode);
        param.setDestAirportCode(activity.destCityCode);
        String sig = AppUtils.getSignature(4, activity, new String[] { activity.flightNo, "", "", activity.searchDate });
        if (TextUtils.isEmpty(sig) || sig.equals("ERROR")) {
            Toast.makeText(activity.getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
            return;
        }
        OkHttpWrapper wrapper = new OkHttpWrapper(activity);
        wrapper.setCallBack(new YesterdayFlightCallback(activity));
        wrapper.request(S2cGetFlightStatusOrFlightList.class, "1060029", true, param, 3, "1.0", sig);
    }
}
