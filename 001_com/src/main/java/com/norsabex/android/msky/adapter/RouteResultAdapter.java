package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;

import java.util.List;

import cn.hx.msky.mob.p1.s2c.data.S2cLegInfoBean;
import cn.hx.msky.mob.p1.s2c.data.S2cRouteInfoBean;

/**
 * Rows of the international schedule: each route's legs (flight, times, airports), the stops
 * named where routes with stops are listed.
 */
public class RouteResultAdapter extends BaseAdapter {
    private final Context context;
    private final List<S2cRouteInfoBean> routes;
    private final boolean showStops;

    public RouteResultAdapter(Context context, List<S2cRouteInfoBean> routes, boolean showStops) {
        this.context = context;
        this.routes = routes;
        this.showStops = showStops;
    }

    @Override
    public int getCount() {
        return routes == null ? 0 : routes.size();
    }

    @Override
    public Object getItem(int position) {
        return routes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.list_item_text, null);
        }
        StringBuilder text = new StringBuilder();
        List<S2cLegInfoBean> legs = routes.get(position).getLegInfos();
        if (legs != null) {
            for (S2cLegInfoBean leg : legs) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(nn(leg.getFlightNo())).append("  ").append(nn(leg.getDepartureTime())).append(' ')
                        .append(nn(leg.getDepartureAirport())).append(" - ").append(nn(leg.getArrivalTime())).append(' ')
                        .append(nn(leg.getArrivalAirport()));
                if (showStops && leg.getStop() > 0) {
                    text.append("  经停");
                }
            }
        }
        ((TextView) view.findViewById(R.id.text)).setText(text.toString());
        return view;
    }

    private static String nn(Object s) {
        return s == null ? "" : String.valueOf(s);
    }
}
