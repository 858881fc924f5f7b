/*
 * Builds one flight-segment row for the ticket list. Each call to inflateLeg inflates a fresh row
 * with no parent, fills it from an S2cLegInfoBean and returns it for the caller to place. The row
 * gets its number, cabin, departure and arrival times, airports with terminals, the stop icon and
 * the day-offset marks. The private helpers turn a four-digit time into HH:mm, resolve a city name
 * from its code and blank out empty terminals. The text and rootView fields are overwritten on
 * every call, so only the latest row stays referenced.
 */
package com.norsabex.android.msky.journey.ticketbooking.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cLegInfoBean;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.journey.R;

public class LegItemView extends LinearLayout {
	private View rootView;
	private Context context;
	LayoutInflater inflater;
	TextView text;
	ImageView stopIcon;

	public LegItemView(Context context) {
		super(context);
		this.context = context;
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		setLayoutParams(new LayoutParams(-1, -2));
		inflater = LayoutInflater.from(context);
	}

	public View inflateLeg(int legNum,int allnum,S2cLegInfoBean bean, boolean isSingle) {

		rootView = inflater.inflate(R.layout.ticket_list_item_inter_seg, null);
		
		text = (TextView) rootView.findViewById(R.id.table_cell_inter_num);
		// 序号为0或只有一个航段时不显示序号
		if (legNum != 0 && allnum != 1) {
			text.setText(legNum + "");
		} else {
			text.setVisibility(View.INVISIBLE);
		}
		// With a null bean the row keeps only its number cell; every other cell stays as the
		// layout defines it.
		if (bean != null) {
			// 舱等
			text = (TextView) rootView.findViewById(R.id.table_cell_inter_ticket_amount);
			String selectedCabinDesc = bean.getSelectedCabinDesc();
			text.setText(selectedCabinDesc);

			// 出发和到达时间、机场
			text = (TextView) rootView.findViewById(R.id.table_cell_inter_begin);
			text.setText(formatTime(bean.getDepartureTime()));
			text = (TextView) rootView.findViewById(R.id.table_cell_inter_beginairport);
			text.setText(getCityName(bean.getDepartureAirport())+formatTerm(bean.getDepartureTerm()));
			text = (TextView) rootView.findViewById(R.id.table_cell_inter_end);
			text.setText(formatTime(bean.getArrivalTime()));
			text = (TextView) rootView.findViewById(R.id.table_cell_inter_endairport);
			text.setText(getCityName(bean.getArrivalAirport())+formatTerm(bean.getArrivalTerm()));

			// 经停
			if (bean.getStop() < 1) { // 无经停时隐藏经停图标
				// When stop is 1 or more the icon keeps the visibility set in the layout.
				stopIcon = (ImageView) rootView.findViewById(R.id.table_cell_inter_stop);
				stopIcon.setVisibility(View.GONE);
			}

			// 抵达日期标识
			if (!Tools.isEmptyString(bean.getArrad())) {
				// Only values containing "+", such as "+1", are shown; any other non-empty value
				// leaves the mark as the layout has it.
				if (bean.getArrad().contains("+")) {
					text = (TextView) rootView.findViewById(R.id.table_cell_inter_next_arr);
					text.setText(bean.getArrad());
					text.setVisibility(View.VISIBLE);
				}
			}
			if (!Tools.isEmptyString(bean.getDepad())) {
				if (bean.getDepad().contains("+")) {
					text = (TextView) rootView.findViewById(R.id.table_cell_inter_next_dep);
					text.setText(bean.getDepad());
					text.setVisibility(View.VISIBLE);
				}
			}
		}
		return rootView;

	}

	/**
	 * "0930" becomes "09:30"; a null or empty string, or any other length, is returned unchanged.
	 */
	private String formatTime(String time) {
		if (!Tools.isEmptyString(time) && time.length() == 4) {
			return time.substring(0, 2) + ":" + time.substring(2);
		}
		return time;
	}
	
	/**
	 * Falls back to the code itself when the lookup throws or returns an empty name; a null or
	 * empty code is returned as it came in.
	 */
	private String getCityName(String code) {
		String name = "";
		if( !Tools.isEmptyString(code) ) {
			try {
				name = StaticDataCitycodeAdapter.getCityNameByCode(code);
			}catch(Exception e){
				e.printStackTrace();
				name = code;
			}
		}
		return Tools.isEmptyString(name) ? code : name;
	}
	
	
	/**
	 * Empty, "__" or "--" become two spaces, so the airport name is followed by padding instead of
	 * a placeholder.
	 */
	private String formatTerm(String term) {
		if( Tools.isEmptyString( term )  || "__".equals( term ) || "--".equals( term ) ){
			return "  ";
		} else {
			return term;
		}
	}
}
