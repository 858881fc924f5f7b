package com.norsabex.android.msky.app.module.ticketbooking;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.hx.msky.mob.p1.s2c.data.S2cRouteInfoBean;

/** Route tapped in TickectSearchResult4InterActivity (the list has a header row): its details open (TicketInfoActivityInternational). */
class RouteItemClickListener implements AdapterView.OnItemClickListener {
    private final TickectSearchResult4InterActivity activity;

    RouteItemClickListener(TickectSearchResult4InterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof S2cRouteInfoBean)) {
            return;
        }
        Intent intent = new Intent(activity, TicketInfoActivityInternational.class);
        intent.putExtra("data", (S2cRouteInfoBean) item);
        intent.putExtra("requestDate", activity.requestDate);
        intent.putExtra("fromCityName", activity.fromCity);
        intent.putExtra("goCityName", activity.toCity);
        activity.startActivity(intent);
    }
}
