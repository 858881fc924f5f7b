package com.norsabex.android.msky.activity.airport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarBusBigCitySub;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarDrive;

/**
 * A step of a route: the route opens on the route map (activity.map.AirportBusMap) with the extras it
 * reads: intentFlag 0 and "s2cMapBarDrive" for the driving route, 1 and "s2cMapBarBusDrive" for a
 * public transport plan. The map screen is named by class name; where it is not installed the tap
 * opens nothing.
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {
	static final String ROUTE_MAP = "com.norsabex.android.msky.activity.map.AirportBusMap";

	private final AirPortBus bus;

	ChildClickListener(AirPortBus bus) {
		this.bus = bus;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		ExpandableListAdapter adapter = parent.getExpandableListAdapter();
		if (!(adapter instanceof RouteListAdapter)) {
			return false;
		}
		RouteListAdapter routes = (RouteListAdapter) adapter;
		Bundle extras = new Bundle();
		extras.putInt("childPosition", childPosition);
		extras.putString("cityName", bus.cityName);
		extras.putInt("intentFlag", routes.flag);
		extras.putString("endPoint", bus.destination);
		extras.putString("beginPoint", bus.origin);
		extras.putString("ariportName", bus.airportName);
		Object route = routes.getRoute(groupPosition);
		if (route instanceof S2cMapBarDrive) {
			extras.putSerializable("s2cMapBarDrive", (S2cMapBarDrive) route);
		} else if (route instanceof S2cMapBarBusBigCitySub) {
			extras.putSerializable("s2cMapBarBusDrive", (S2cMapBarBusBigCitySub) route);
		}
		Intent intent = new Intent();
		intent.setClassName(bus, ROUTE_MAP);
		intent.putExtras(extras);
		if (intent.resolveActivity(bus.getPackageManager()) == null) {
			return false;
		}
		bus.startActivity(intent);
		return true;
	}
}
