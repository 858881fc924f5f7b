package com.norsabex.android.msky.app.module.radar.core;

import android.os.Handler;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.norsabex.android.msky.app.module.radar.GdRadarActivity;

import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightPathBySegRuler;

/** The planes flying between two airports (1060027), asked for again every 3 s; map moves change nothing. */
public class RouteRadarLayer implements RadarLayer {
    private final GdRadarActivity activity;
    private final String deptAirportCode;
    private final String destAirportCode;

    public RouteRadarLayer(GdRadarActivity activity, String deptAirportCode, String destAirportCode) {
        this.activity = activity;
        this.deptAirportCode = deptAirportCode;
        this.destAirportCode = destAirportCode;
    }

    @Override
    public void load(Handler handler) {
        handler.removeMessages(885545);
        C2sGetFlightPathBySegRuler ruler = new C2sGetFlightPathBySegRuler();
        ruler.setDeptAirportCode(deptAirportCode);
        ruler.setDestAirportCode(destAirportCode);
        OkHttpWrapper wrapper = new OkHttpWrapper(activity);
        wrapper.setCallBack(new RegionAnswerCallback(activity, false));
        wrapper.request(S2cGetFlightPathByRegionRuler.class, "1060027", false, ruler);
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
