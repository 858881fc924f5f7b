package com.braranor.android.lib.common.util.calendar;

import android.app.Activity;

import com.braranor.android.lib.common.entity.ActivityRecommendInfo;
import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.s2c.S2cHomeTripList;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a trip list's flights into the system calendar (when the user switched the automatic import
 * on): the trips go to CalendarForTravelRemind as one sheet, future trips marked for the calendar.
 */
public class CalendarImporter {

	private final Activity activity;
	private final List<ActivityRecommendInfo> activities;

	public CalendarImporter(Activity activity, List<ActivityRecommendInfo> activities) {
		this.activity = activity;
		this.activities = activities;
	}

	public void importActivities() {
		S2cHomeTripList.SheetList sheet = new S2cHomeTripList.SheetList();
		sheet.setActivityList(new ArrayList<S2cHomeTripList.SheetList.ActivityList>());
		for (int i = 0; activities != null && i < activities.size(); i++) {
			ActivityRecommendInfo recommend = activities.get(i);
			ActivityInfo info = recommend.getActivityInfo();
			if (info == null) continue;
			S2cHomeTripList.SheetList.ActivityList trip = new S2cHomeTripList.SheetList.ActivityList();
			trip.setFlightNo(info.getFlightNo());
			trip.setDeptAirportName(info.getDeptCityName());
			trip.setDestAirportName(info.getDestCityName());
			trip.setDeptTerminal(info.getDeptTerminal());
			trip.setDestTerminal(info.getDestTerminal());
			trip.setDeptDate(info.getDeptFlightDate());
			trip.setDeptTime(info.getStd());
			trip.setDestDate(info.getDestFlightDate());
			trip.setDestTime(info.getSta());
			trip.setAddCalendarFlag(recommend.getIsFuture() == 1);
			sheet.getActivityList().add(trip);
		}
		List<S2cHomeTripList.SheetList> sheets = new ArrayList<S2cHomeTripList.SheetList>();
		sheets.add(sheet);
		new CalendarForTravelRemind(activity, sheets).SystemCalendarExecute();
	}
}
