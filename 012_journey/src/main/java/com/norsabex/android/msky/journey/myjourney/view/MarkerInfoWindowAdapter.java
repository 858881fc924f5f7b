package com.norsabex.android.msky.journey.myjourney.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.norsabex.android.msky.journey.R;

/**
 * The info window of a city on the route map: the city's name (the marker's title) on the
 * route map's blue.
 */
public class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private final Context context;

    public MarkerInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        TextView name = new TextView(context);
        name.setText(marker.getTitle());
        name.setTextColor(context.getResources().getColor(R.color.route_map_white));
        name.setBackgroundColor(context.getResources().getColor(R.color.route_map_blue_dark));
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        name.setPadding(padding, padding, padding, padding);
        return name;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
