package com.norsabex.android.msky.app.module.indoormap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.amap.api.im.listener.IMMapLoadListener;
import com.amap.api.im.listener.MapLoadStatus;
import com.amap.api.im.overlay.LonLat;
import com.amap.api.im.overlay.Marker;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.airport.indoormap.s2c.S2cGateIndoorMap;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.SearchResultAdapter;
import com.norsabex.android.msky.app.entity.AirportIndoorMapBean;
import com.norsabex.android.msky.app.entity.s2c.data.S2cShowCkiInfoNewNew;

import java.util.List;

/**
 * A building's map has loaded: what the screen was opened for is shown on it. A flight's gate
 * (type 0, status 0) or the template's place (type 2) is selected on its floor; a flight's
 * check-in counters or baggage carousels (type 0, status 1 or 2) are all marked and listed, the
 * list opening on the first one's floor; a boarding pass's places (type 3) get a pin each.
 */
class MapLoadListener implements IMMapLoadListener {
    private static final String MARK_COLOR = "0xffea8081";
    private final AirportIndoorMapActivity activity;

    MapLoadListener(AirportIndoorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoadSuccess() {
        AirportIndoorMapBean bean = activity.mapBean;
        if (bean.getType() == 0 && activity.singleBuilding) {
            if (bean.getFlightstatusType() == 0) {
                activity.focusFeature(activity.buildingId, activity.sourceId, activity.floor);
            } else if ((bean.getFlightstatusType() == 1 || bean.getFlightstatusType() == 2) && activity.gateMaps != null) {
                markPlaces(activity.gateMaps);
            }
        }
        if (bean.getType() == 2) {
            activity.focusFeature(activity.buildingId, activity.sourceId, activity.floor);
        }
        if (bean.getType() == 3 && activity.mapList != null && activity.mapList.size() > 0) {
            List<S2cShowCkiInfoNewNew.BoardingPassBean.MapListBean> places = activity.mapList;
            activity.mapFragment.switchFloorByFloorNo(places.get(0).getFloorNo());
            Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.gdmap_search_icon);
            for (int i = 0; i < places.size(); i++) {
                Marker marker = new Marker("" + i);
                // The pin's tip (bottom centre) sits on the place.
                marker.setIcon(icon, "" + i).setAnchor(icon.getWidth() / 2, icon.getHeight())
                        .setPosition(new LonLat(Double.parseDouble(places.get(i).getLng()),
                                Double.parseDouble(places.get(i).getLat())));
                marker.setFloorIndex(places.get(i).getFloorNo());
                activity.mapFragment.addMarker(marker);
            }
            activity.mapFragment.refreshMap();
        }
    }

    private void markPlaces(List<S2cGateIndoorMap.MapInfoBean> places) {
        activity.keywordList.clear();
        for (S2cGateIndoorMap.MapInfoBean place : places) {
            activity.keywordList.add(place.getSourceId());
        }
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.searchAdapter = new SearchResultAdapter(activity, places);
        activity.recyclerView.setAdapter(activity.searchAdapter);
        activity.recyclerView.addOnItemTouchListener(new PlaceClickListener(activity));
        activity.mapFragment.switchFloorByFloorNo(places.get(0).getFloor());
        activity.mapFragment.selectSearchResultList(activity.keywordList);
        activity.mapFragment.setFeatureColor(activity.keywordList, MARK_COLOR);
        activity.mapFragment.setFeatureCenter(activity.keywordList);
        activity.mapFragment.refreshMap();
    }

    @Override
    public void onMapLoadFailure(MapLoadStatus status) {
        ToastUtil.showLongToast(activity.getApplicationContext(), "地图加载失败");
    }
}
