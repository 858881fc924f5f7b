package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;

import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.norsabex.android.msky.skypeas.adapter.JourneyListAdapter;

import java.util.List;

/** The flights the user can still guess on (the skypeas journey list's rows). */
public class GuessFlightListAdapter extends JourneyListAdapter {

    public GuessFlightListAdapter(Context context, List<SkypeasFlightInfo> flights) {
        super(context, flights);
    }
}
