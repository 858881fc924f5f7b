package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;

import com.norsabex.android.msky.airport.adapter.InOutPopupLeftAdapter;

import java.util.List;

/** The airport in/out filter's condition types (left column), with the chosen one marked. */
public class ConditionTypeAdapter extends InOutPopupLeftAdapter {
    private int selectedIndex;

    public ConditionTypeAdapter(List<String> items, int selectedIndex, Context context) {
        super(items, selectedIndex, context);
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        super.setSelectedIndex(selectedIndex);
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
