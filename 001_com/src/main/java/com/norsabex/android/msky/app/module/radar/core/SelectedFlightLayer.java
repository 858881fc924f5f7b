package com.norsabex.android.msky.app.module.radar.core;

import android.os.Handler;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.airport.radar.c2s.C2sGetFlightPosByFlightNoRuler;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.norsabex.android.msky.app.module.radar.GdRadarActivity;

/** One flight's plane (1060026), asked for again every 3 s; map moves change nothing. */
public class SelectedFlightLayer implements RadarLayer {
    private final String flightNo;
    private final GdRadarActivity activity;

    public SelectedFlightLayer(String flightNo, GdRadarActivity activity) {
        this.flightNo = flightNo;
        this.activity = activity;
    }

    @Override
    public void load(Handler handler) {
        handler.removeMessages(885545);
        C2sGetFlightPosByFlightNoRuler ruler = new C2sGetFlightPosByFlightNoRuler();
        ruler.setFlightNo(flightNo);
        OkHttpWrapper wrapper = new OkHttpWrapper(activity);
        wrapper.setCallBack(new RegionAnswerCallback(activity, false));
        wrapper.request(S2cGetFlightPathByRegionRuler.class, "1060026", false, ruler);
        handler.sendEmptyMessageDelayed(885545, 3000L);
    }

    @Override
    public boolean needsReload() {
        return false;
    }

    @Override
    public void reset() {
    }
}
