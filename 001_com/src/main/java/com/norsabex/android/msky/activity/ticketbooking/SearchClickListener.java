package com.norsabex.android.msky.activity.ticketbooking;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sInternationalSchedule;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;

import java.util.Vector;

import cn.hx.msky.mob.p1.c2s.param.C2sSearchTk;

/**
 * "查询" of TicketSearchOneWayActivity. The form is checked in order (departure, arrival, not the
 * same city, not a past date); then a domestic route (both cities civil "1") asks for the tickets
 * (300053), any other route for the international schedule (300199), both signed, over the chosen
 * departure hours (HHmm) and airline. The answer goes to the activity's handler (53 or 199).
 */
class SearchClickListener implements View.OnClickListener {
	private final TicketSearchOneWayActivity activity;

	SearchClickListener(TicketSearchOneWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchParam = null;
		activity.internationalSchedule = null;
		if (activity.departCity == null || TextUtils.isEmpty(activity.departCity.getCityCode())) {
			toast("请选择出发城市");
			return;
		}
		if (activity.arriveCity == null || TextUtils.isEmpty(activity.arriveCity.getCityCode())) {
			toast("请选择到达城市");
			return;
		}
		if (activity.departCity.getCityCode().equals(activity.arriveCity.getCityCode())) {
			toast("出发城市和到达城市不能相同");
			return;
		}
		String today = CommonUtil.getTodayDate();
		if (activity.dateString == null || (today != null && today.compareTo(activity.dateString) > 0)) {
			toast("出发日期不能早于今天");
			return;
		}
		String startHour = hhmm(activity.departTimeText, "0000");
		String endHour = hhmm(activity.arriveTimeText, "2400");
		String date = activity.dateString.replace("-", "");
		String airline = activity.airCorp == null || "不限制".equals(activity.airCorp.getAircorpName()) ? null
				: activity.airCorp.getAircorpCode();
		if ("1".equals(activity.departCity.getIscivil()) && "1".equals(activity.arriveCity.getIscivil())) {
			C2sSearchTk search = new C2sSearchTk();
			search.setRbeg3code(activity.departCity.getCityCode());
			search.setRend3code(activity.arriveCity.getCityCode());
			search.setRisreturn(0);
			search.setRbegtime(startHour);
			search.setRendtime(endHour);
			search.setRbegdate(date);
			if (!TextUtils.isEmpty(airline)) {
				search.setRaircorparray(new String[] {airline});
			}
			search.setPage(1);
			search.setOrder(TicketSearchOneWayActivity.getSavedSortOrder());
			String sign = CommonUtil.buildSign(6, activity.getApplicationContext(), new String[] {search.getRbeg3code(),
					search.getRend3code(), startHour, endHour, date, "1"});
			if (TextUtils.isEmpty(sign) || "ERROR".equals(sign)) {
				toast("客户端数据错误");
				return;
			}
			activity.searchParam = search;
			activity.doBusiness(new BusinessRequest("searchtkpage", "300053", search, sign), new BusinessCallback(53,
					"查询机票失败", "cn.hx.msky.mob.p1.s2c.data.S2cSearchTKFly", activity.handler));
		} else {
			C2sInternationalSchedule schedule = new C2sInternationalSchedule();
			schedule.setDepartureDate(date);
			schedule.setStartTime(startHour);
			schedule.setEndTime(endHour);
			schedule.setDepartureCity(activity.departCity.getCityCode());
			schedule.setArrivalCity(activity.arriveCity.getCityCode());
			schedule.setDirectFlightOnly(false);
			if (!TextUtils.isEmpty(airline)) {
				Vector<String> airlines = new Vector<String>();
				airlines.add(airline);
				schedule.setAirlines(airlines);
			}
			String sign = CommonUtil.buildRequestSign(7, activity.getApplicationContext(), new String[] {
					schedule.getArrivalCity(), schedule.getDepartureCity(), schedule.getDepartureDate(),
					schedule.getEndTime(), schedule.getStartTime()});
			if (TextUtils.isEmpty(sign) || "ERROR".equals(sign)) {
				toast("客户端数据错误");
				return;
			}
			activity.internationalSchedule = schedule;
			activity.doBusiness(new BusinessRequest("internationalSchedule", "300199", schedule, sign),
					new BusinessCallback(199, "查询机票失败", "cn.hx.msky.mob.p1.s2c.data.S2cInterScheduleInfo",
							activity.handler));
		}
	}

	/** "07:00" as "0700"; an empty text gives the default. */
	private static String hhmm(android.widget.TextView view, String fallback) {
		String text = view == null ? "" : view.getText().toString().trim();
		if (text.matches("\\d{1,2}:\\d{2}")) {
			String[] parts = text.split(":");
			return (parts[0].length() == 1 ? "0" : "") + parts[0] + parts[1];
		}
		return fallback;
	}

	private void toast(String text) {
		Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}
}
