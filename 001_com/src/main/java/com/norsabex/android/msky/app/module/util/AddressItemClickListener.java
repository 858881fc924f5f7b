package com.norsabex.android.msky.app.module.util;

import android.view.View;
import android.widget.AdapterView;

/** A listed place tapped: it is chosen (SearchClickListener.choose). */
class AddressItemClickListener implements AdapterView.OnItemClickListener {
    private final AdressSearchActivity activity;

    AddressItemClickListener(AdressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.addresses != null && position >= 0 && position < activity.addresses.size()) {
            SearchClickListener.choose(activity, activity.addresses.get(position));
        }
    }
}
