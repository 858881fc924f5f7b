package com.norsabex.android.msky.app.module.ticketbooking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sInternationalSchedule;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchTk;

import java.io.Serializable;
import java.util.Vector;

import cn.hx.msky.mob.p1.s2c.data.S2cInterScheduleInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchTKFly;

/**
 * "搜索" of TicketSearchOneWayActivity. The form is checked in order (departure, arrival, not the same city, not a past
 * date); a domestic route (both cities civil "1") asks for the first ticket page (300053), any other route for the
 * international schedule (300199), both signed, over the chosen hours (HHmm) and airline. The answer opens the result
 * screen of that kind ("data", "request_date", "request_tk") and the search is kept in the history.
 */
class SearchClickListener implements View.OnClickListener, OkRequestCallBack {
	private final TicketSearchOneWayActivity activity;

	SearchClickListener(TicketSearchOneWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchRequest = null;
		activity.internationalSchedule = null;
		if (activity.departCity == null || TextUtils.isEmpty(activity.departCity.getCityCode())) {
			toast(activity.getString(R.string.ticket_must_city_from));
			return;
		}
		if (activity.arriveCity == null || TextUtils.isEmpty(activity.arriveCity.getCityCode())) {
			toast(activity.getString(R.string.ticket_must_city));
			return;
		}
		if (activity.departCity.getCityCode().equals(activity.arriveCity.getCityCode())) {
			toast(activity.getString(R.string.ticket_error_city));
			return;
		}
		if (activity.selectedDate == null || AppUtils.getTodayDate().compareTo(activity.selectedDate) > 0) {
			toast(activity.getString(R.string.ticket_error_starttime));
			return;
		}
		String startHour = TimeChangeListener.hour(activity.timeRangeStart).replace(":", "");
		String endHour = TimeChangeListener.hour(activity.timeRangeEnd).replace(":", "");
		String date = activity.selectedDate.replace("-", "");
		String airline = activity.selectedAirCorp == null ? null : activity.selectedAirCorp.getAircorpCode();
		OkHttpWrapper wrapper = new OkHttpWrapper(activity);
		wrapper.setCallBack(this);
		if ("1".equals(activity.departCity.getIscivil()) && "1".equals(activity.arriveCity.getIscivil())) {
			C2sSearchTk search = new C2sSearchTk();
			activity.searchRequest = search;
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
			search.setOrder(activity.getSortKey());
			String key = AppUtils.buildSignature(6, activity.getApplicationContext(), new String[] {search.getRbeg3code(),
					search.getRend3code(), startHour, endHour, date, "1"});
			if (TextUtils.isEmpty(key) || "ERROR".equals(key)) {
				toast("客户端数据错误");
				return;
			}
			wrapper.request(S2cSearchTKFly.class, "300053", true, search, 3, "1.0", key);
		} else {
			C2sInternationalSchedule schedule = new C2sInternationalSchedule();
			activity.internationalSchedule = schedule;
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
			String key = AppUtils.buildSignature(7, activity.getApplicationContext(), new String[] {schedule.getArrivalCity(),
					schedule.getDepartureCity(), schedule.getDepartureDate(), schedule.getEndTime(), schedule.getStartTime()});
			if (TextUtils.isEmpty(key) || "ERROR".equals(key)) {
				toast("客户端数据错误");
				return;
			}
			wrapper.request(S2cInterScheduleInfo.class, "300199", true, schedule, 3, "1.0", key);
		}
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		if (!(data instanceof S2cSearchTKFly) && !(data instanceof S2cInterScheduleInfo)) {
			return;
		}
		boolean domestic = data instanceof S2cSearchTKFly;
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", (Serializable) data);
		bundle.putString("request_date", activity.selectedDate);
		bundle.putSerializable("request_tk", domestic ? (Serializable) activity.searchRequest : activity.internationalSchedule);
		Intent intent = new Intent(activity, domestic ? TicketSearchResultActivity.class : TickectSearchResult4InterActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.saveHistory();
		activity.loadHistory();
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}

	private void toast(String text) {
		Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}
}
