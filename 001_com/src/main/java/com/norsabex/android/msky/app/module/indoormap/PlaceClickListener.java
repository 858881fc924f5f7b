package com.norsabex.android.msky.app.module.indoormap;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norsabex.android.msky.airport.indoormap.s2c.S2cGateIndoorMap;

/** A listed place tapped: the group's marks go, the list closes and only that place is selected on its floor. */
class PlaceClickListener extends OnItemClickListener {
    private final AirportIndoorMapActivity activity;

    PlaceClickListener(AirportIndoorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        S2cGateIndoorMap.MapInfoBean place = (S2cGateIndoorMap.MapInfoBean) adapter.getData().get(position);
        if (!TextUtils.isEmpty(place.getSourceId())) {
            for (String id : activity.keywordList) {
                activity.mapFragment.clearFeatureColor(id);
            }
            activity.recyclerView.setVisibility(View.GONE);
            activity.focusFeature(activity.buildingId, place.getSourceId(), place.getFloor());
        }
    }
}
