package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;

import com.norsabex.android.msky.airport.adapter.ConditionItemAdapter;

import java.util.List;

/** Choices of one airport in/out filter type (flight type, terminal, status), the chosen one marked. */
public class TerminalAdapter extends ConditionItemAdapter {

    public TerminalAdapter(List<String> items, int selectedIndex, Context context) {
        super(items, selectedIndex, context);
    }
}
