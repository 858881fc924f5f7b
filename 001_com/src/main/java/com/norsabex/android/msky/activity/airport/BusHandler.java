package com.norsabex.android.msky.activity.airport;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarBusBigCity;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarBusBigCitySub;
import com.norsabex.android.msky.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The public transport plans to the airport (102): one group per plan (its lines, time and
 * distance), with its stations and details as steps. No plan: a short note.
 */
class BusHandler extends Handler {
	private final AirPortBus bus;

	BusHandler(AirPortBus bus) {
		this.bus = bus;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 102 || !(msg.obj instanceof S2cMapBarBusBigCity)) {
			return;
		}
		S2cMapBarBusBigCity result = (S2cMapBarBusBigCity) msg.obj;
		bus.busResult = result;
		RouteListAdapter adapter = new RouteListAdapter(bus, 1);
		if (result.getParray() != null) {
			for (S2cMapBarBusBigCitySub plan : result.getParray()) {
				if (plan == null) {
					continue;
				}
				StringBuilder title = new StringBuilder(CommonUtil.nullToEmpty(plan.getPitemline()));
				if (!CommonUtil.isEmpty(plan.getPitemtime())) {
					title.append("  约").append(plan.getPitemtime());
				}
				if (!CommonUtil.isEmpty(plan.getPitemdistance())) {
					title.append("  ").append(plan.getPitemdistance());
				}
				List<String> steps = new ArrayList<String>();
				if (!CommonUtil.isEmpty(plan.getPitemstation())) {
					steps.add(plan.getPitemstation());
				}
				if (!CommonUtil.isEmpty(plan.getPitemdetail())) {
					steps.add(plan.getPitemdetail());
				}
				adapter.addGroup(title.toString(), steps, plan);
			}
		}
		bus.routeList.setAdapter(adapter);
		if (adapter.getGroupCount() == 0) {
			Toast.makeText(bus, "没有找到公交路线", Toast.LENGTH_SHORT).show();
		}
	}
}
