package com.norsabex.android.msky.activity.radar.loader;

import android.os.Handler;

import com.norsabex.android.msky.activity.radar.RadarActivity;

import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightPathBySegRuler;

/**
 * 按出发地-目的地装载: the planes flying between two airports (1060027).
 */
public class CityRouteLoader extends AbstractRadarLoader
{
    private final String deptCode;
    private final String destCode;

    public CityRouteLoader(RadarActivity activity, String deptCode, String destCode)
    {
        super(activity);
        this.deptCode = deptCode;
        this.destCode = destCode;
    }

    @Override
    public void load(Handler handler)
    {
        C2sGetFlightPathBySegRuler ruler = new C2sGetFlightPathBySegRuler();
        ruler.setDeptAirportCode(deptCode);
        ruler.setDestAirportCode(destCode);
        send(handler, "1060027", ruler, true);
    }
}
