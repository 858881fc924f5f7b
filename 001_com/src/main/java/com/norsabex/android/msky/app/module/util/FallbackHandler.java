package com.norsabex.android.msky.app.module.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cBaiduMapData;
import com.braranor.android.lib.common.s2c.S2cLocationInfoList;

import java.util.ArrayList;

/** A place search answered (S2cLocationInfoList under "data"): AdressSearchActivity lists the places found. */
class FallbackHandler extends Handler {
    private final AdressSearchActivity activity;

    FallbackHandler(AdressSearchActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
        if (!(data instanceof S2cLocationInfoList)) {
            return;
        }
        S2cLocationInfoList found = (S2cLocationInfoList) data;
        activity.addresses = found.getLocationInfos() == null ? new ArrayList<S2cBaiduMapData>()
                : new ArrayList<S2cBaiduMapData>(found.getLocationInfos());
        activity.adapter = activity.new ResultAdapter();
        activity.resultList.setAdapter(activity.adapter);
    }
}
