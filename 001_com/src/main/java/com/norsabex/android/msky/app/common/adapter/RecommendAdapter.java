package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;

import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.norsabex.android.msky.skypeas.adapter.FlightRecommendAdapter;

import java.util.List;

/**
 * The predict home's recommended flights: the rows of the skypeas part's recommendation list.
 */
public class RecommendAdapter extends FlightRecommendAdapter {

    public RecommendAdapter(Context context, List<SkypeasFlightInfo> recommends) {
        super(context, recommends);
    }
}
