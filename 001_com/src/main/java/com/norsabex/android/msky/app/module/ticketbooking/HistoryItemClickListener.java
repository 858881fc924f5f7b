package com.norsabex.android.msky.app.module.ticketbooking;

import android.view.View;
import android.widget.AdapterView;

import com.norsabex.android.msky.app.entity.c2s.param.SeachHistoryC2SBean;

/** A kept search of TicketSearchOneWayActivity fills the form's cities and airline again. */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	private final TicketSearchOneWayActivity activity;

	HistoryItemClickListener(TicketSearchOneWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SeachHistoryC2SBean bean = activity.historyList.get(position);
		activity.editingSide = 0;
		activity.departCity = bean.getCitystart();
		activity.arriveCity = bean.getCitydst();
		activity.departCityText.setText(bean.getCitystart().getCityName());
		activity.arriveCityText.setText(bean.getCitydst().getCityName());
		activity.selectedAirCorp = bean.getAircorp();
		activity.airCorpText.setText(bean.getAircorp() == null || "不限制".equals(bean.getAircorp().getAircorpName())
				? "" : bean.getAircorp().getAircorpName());
	}
}
