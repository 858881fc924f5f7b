package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;

import com.norsabex.android.msky.airport.indoormap.adapter.IndoorMapSourceListAdapter;
import com.norsabex.android.msky.airport.indoormap.s2c.S2cGateIndoorMap;

import java.util.List;

/** The indoor map's found places (check-in counters, carousels): name and description a row. */
public class SearchResultAdapter extends IndoorMapSourceListAdapter {

    public SearchResultAdapter(Context context, List<S2cGateIndoorMap.MapInfoBean> places) {
        super(context, places);
    }
}
