/*
 * Renders a list of routes. Each row shows an airline icon, a one-line summary of every leg, and a
 * container holding one leg view per leg. The caller chooses the row layout through layoutResId,
 * and that layout must contain the icon, summary text and segment container ids that getView looks
 * up. showDetail is passed to every leg view, and a null route list counts as empty.
 */
package com.norsabex.android.msky.journey.ticketbooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cRouteInfoBean;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketbooking.view.LegItemView;

import java.util.List;

public class RouteAdapter extends BaseAdapter {
	Context context;
	private List<S2cRouteInfoBean> routes;
	private LayoutInflater inflater;
	private int layoutResId;
	private boolean showDetail = true;

	public RouteAdapter(Context context, int layoutResId, List<S2cRouteInfoBean> routes, boolean showDetail) {
		this.context = context;
		this.showDetail = showDetail;
		this.layoutResId = layoutResId;
		this.routes = routes;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return routes != null ? routes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getRoute(position);
	}

	/**
	 * Returns null for a null list or for a position outside 0 to size-1 instead of throwing, and
	 * getItem returns the same result.
	 */
	public S2cRouteInfoBean getRoute(int position) {
		if (routes != null && position < routes.size() && position >= 0)
			return routes.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RouteViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new RouteViewHolder();
			convertView = inflater.inflate(layoutResId, null);
			viewHolder.aircorpIcon = (ImageView) convertView.findViewById(R.id.icon_aircorp_inter);
			viewHolder.airlineText = (TextView) convertView.findViewById(R.id.ticket_search_result_airline_inter);
			// Bold text is set once, when the row is created, because the text view is kept in the
			// holder and reused whenever the row is recycled.
			viewHolder.airlineText.getPaint().setFakeBoldText(true);
			viewHolder.segmentContainer = (LinearLayout) convertView.findViewById(R.id.ticket_list_item_inter_seg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RouteViewHolder) convertView.getTag();
		}

		S2cRouteInfoBean route = routes.get(position);
		LegItemView itemView = null;
		if (route != null) {
			String showTexts = "";
			int len = route.getLegInfos().size();
			// A recycled row still holds the previous route's leg views, so the container is
			// emptied before this route's legs are added.
			viewHolder.segmentContainer.removeAllViewsInLayout();
			// For legs A/1/X and B/2/Y the summary becomes "A(1) X/B(2) Y": the short name, the
			// flight number in brackets, a space and the aircraft, with "/" between legs but not
			// after the last one.
			for (int i = 0; i < len; i++) {
				showTexts += route.getLegInfos().get(i).getAirLineShortName() + "(" + route.getLegInfos().get(i).getFlightNo() + ") "
						+ route.getLegInfos().get(i).getAircraft();
				if (i != len - 1)
					showTexts += "/";
				// One LegItemView is created per getView call and reused for every leg. inflateLeg
				// receives the 1-based leg number and the total leg count.
				if (itemView == null)
					itemView = new LegItemView(context);
				viewHolder.segmentContainer.addView(itemView.inflateLeg(i + 1, len, route.getLegInfos().get(i), showDetail));
			}
			viewHolder.airlineText.setText(showTexts);
			// The icon follows the first leg's airline, so the route needs at least one leg here.
			Airline.setAirCorpIcon(viewHolder.aircorpIcon, route.getLegInfos().get(0).getAirline());
		}
		return convertView;
	}

	class RouteViewHolder {
		ImageView aircorpIcon;
		TextView airlineText;// 用来标记航班信息的
		LinearLayout segmentContainer;
	}
}
