package com.norsabex.android.msky.activity.airport;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarDrive;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarDriveSub;
import com.norsabex.android.msky.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The driving route to the airport (101): listed as one group, its distance and time, with the
 * turn-by-turn guidance as its steps.
 */
class DriveHandler extends Handler {
	private final AirPortBus bus;

	DriveHandler(AirPortBus bus) {
		this.bus = bus;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 101 || !(msg.obj instanceof S2cMapBarDrive)) {
			return;
		}
		S2cMapBarDrive drive = (S2cMapBarDrive) msg.obj;
		bus.driveResult = drive;
		List<String> steps = new ArrayList<String>();
		if (drive.getParray() != null) {
			for (S2cMapBarDriveSub step : drive.getParray()) {
				if (step != null && !CommonUtil.isEmpty(step.getPitemstrguide())) {
					steps.add(step.getPitemstrguide());
				}
			}
		}
		StringBuilder title = new StringBuilder("驾车");
		if (!CommonUtil.isEmpty(drive.getPdistance())) {
			title.append("  全程").append(drive.getPdistance());
		}
		if (!CommonUtil.isEmpty(drive.getPduration())) {
			title.append("  约").append(drive.getPduration());
		}
		RouteListAdapter adapter = new RouteListAdapter(bus, 0);
		adapter.addGroup(title.toString(), steps, drive);
		bus.routeList.setAdapter(adapter);
		bus.routeList.expandGroup(0);
	}
}
