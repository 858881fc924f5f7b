package com.norsabex.android.msky.activity.ticketbooking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.SeachHistoryC2SBean;

/**
 * "查询历史" of TicketSearchOneWayActivity: the kept searches (route and airline, newest first); a
 * chosen one fills the form's cities and airline again.
 */
class HistoryClickListener implements View.OnClickListener {
	private final TicketSearchOneWayActivity activity;

	HistoryClickListener(TicketSearchOneWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadSearchHistory();
		if (activity.searchHistory == null || activity.searchHistory.isEmpty()) {
			Toast.makeText(activity.getApplicationContext(), "暂无查询历史", Toast.LENGTH_SHORT).show();
			return;
		}
		String[] items = new String[activity.searchHistory.size()];
		for (int i = 0; i < items.length; i++) {
			SeachHistoryC2SBean bean = activity.searchHistory.get(i);
			items[i] = bean.getCitystart().getCityName() + " - " + bean.getCitydst().getCityName()
					+ (bean.getAircorp() == null || bean.getAircorp().getAircorpName() == null ? ""
							: "  " + bean.getAircorp().getAircorpName());
		}
		new AlertDialog.Builder(activity).setTitle("查询历史").setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SeachHistoryC2SBean bean = activity.searchHistory.get(which);
				activity.departCity = bean.getCitystart();
				activity.arriveCity = bean.getCitydst();
				activity.departCityText.setText(bean.getCitystart().getCityName());
				activity.arriveCityText.setText(bean.getCitydst().getCityName());
				activity.airCorp = bean.getAircorp();
				activity.airCorpText.setText(bean.getAircorp() == null || "不限制".equals(bean.getAircorp().getAircorpName())
						? "" : bean.getAircorp().getAircorpName());
			}
		}).show();
	}
}
