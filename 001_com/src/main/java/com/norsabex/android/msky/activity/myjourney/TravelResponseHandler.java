package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.norsabex.android.msky.app.entity.s2c.data.S2cTravelNew;
import com.norsabex.android.msky.locale.BoardingPassDao;

import cn.hx.msky.mob.p1.s2c.data.S2cUserinfoinit;

/**
 * Answers of MyTravelFlightsActivity. 121 is the trip list (200132): new trips are stored, the
 * newest change time kept for the next request, the statistics taken over, an unverified user
 * marked (filters and statistics then ask for verification), and the stored trips reload. 333 is
 * a deleted trip: it leaves the phone and both lists. 0 is the user's information.
 */
class TravelResponseHandler extends Handler {
	private final MyTravelFlightsActivity activity;

	TravelResponseHandler(MyTravelFlightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		switch (msg.what) {
		case 121:
			if (data instanceof S2cTravelNew) {
				S2cTravelNew result = (S2cTravelNew) data;
				if (result.getAuthstatus() != 1) {
					MyTravelFlightsActivity.markNotAuthenticated(activity);
				}
				if (result.getPtripstat() != null && UserSession.userInfo != null) {
					UserSession.userInfo.setTripStat(result.getPtripstat());
				}
				if (result.getPtraveldata() != null && result.getPtraveldata().length > 0) {
					com.braranor.android.lib.common.s2c.S2cTravel travels = new com.braranor.android.lib.common.s2c.S2cTravel();
					travels.setPtraveldata(result.getPtraveldata());
					SqliteActivityAdapter.getInstance().updateTravels(travels);
					long newest = BoardingPassDao.getInstance(activity).getTimestamp();
					for (com.braranor.android.lib.common.s2c.S2cTravelSub sub : result.getPtraveldata()) {
						if (sub != null) {
							newest = Math.max(newest, sub.getPmodifytime());
						}
					}
					BoardingPassDao.getInstance(activity).setTimestamp(newest);
				}
				MyTravelFlightsActivity.startDataLoad(activity);
			}
			activity.refreshHandler.sendEmptyMessage(0);
			break;
		case 333:
			long pid = activity.selectedPid;
			SqliteActivityAdapter.getInstance().deleteTravels(String.valueOf(pid));
			removeTravel(activity.plannedTrips, pid);
			removeTravel(activity.completedTrips, pid);
			MyTravelFlightsActivity.clearSelectedPid(activity);
			activity.adapter.notifyDataSetChanged();
			MyTravelFlightsActivity.refreshTripStats(activity, activity.completedTrips, activity.plannedTrips);
			break;
		case 0:
			if (data instanceof S2cUserinfoinit) {
				activity.userInfo = (S2cUserinfoinit) data;
			}
			break;
		default:
			break;
		}
	}

	private static void removeTravel(java.util.List<cn.hx.msky.mob.p1.s2c.data.S2cTravelSub> list, long pid) {
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).getPid() == pid) {
				list.remove(i);
			}
		}
	}
}
