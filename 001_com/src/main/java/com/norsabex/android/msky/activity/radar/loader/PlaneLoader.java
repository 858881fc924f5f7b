package com.norsabex.android.msky.activity.radar.loader;

import android.os.Handler;

import com.norsabex.android.msky.activity.radar.RadarActivity;
import com.norsabex.android.msky.airport.radar.c2s.C2sGetFlightPosByFlightNoRuler;

/**
 * 按航班号装载: only the plane of one flight (1060026), whatever part of the map is shown.
 */
public class PlaneLoader extends AbstractRadarLoader
{
    private final String flightNo;

    public PlaneLoader(String flightNo, RadarActivity activity)
    {
        super(activity);
        this.flightNo = flightNo;
    }

    @Override
    public void load(Handler handler)
    {
        C2sGetFlightPosByFlightNoRuler ruler = new C2sGetFlightPosByFlightNoRuler();
        ruler.setFlightNo(flightNo);
        send(handler, "1060026", ruler, true);
    }
}
