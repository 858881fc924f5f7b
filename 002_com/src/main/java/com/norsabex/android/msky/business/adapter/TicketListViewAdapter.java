/*
 * Shows flight search results as list rows, one per ticket in the current list. Rows are reused
 * through a ViewHolder stored in each row's tag. Each bind sets or clears every shown field and
 * icon, so a reused row never keeps another ticket's values. Any exception while binding is
 * logged, and the partly filled row is still returned.
 */
package com.norsabex.android.msky.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.R;
import com.norsabex.android.msky.business.Tools;

import java.util.List;

public class TicketListViewAdapter extends BaseAdapter {

	private int resource;
	private List<S2cSearchTkSub> data;
	private LayoutInflater mInflater;

	public TicketListViewAdapter(Context context, int resource,
			List<S2cSearchTkSub> data) {
		this.resource = resource;
		this.data = data;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Only swaps the list reference. The caller must call notifyDataSetChanged for the list view
	 * to redraw.
	 */
	public void changeTickets(List<S2cSearchTkSub> tickets) {
		this.data = tickets;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return data != null ? data.size() : 0;
	}

	@Override
	public S2cSearchTkSub getItem(int position) {

		// Returns null instead of throwing when the list is null or the position is out of range.
		return data != null && position < data.size() && position >= 0 ? data
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Empties the very list object passed to the constructor or to changeTickets, so the caller's
	 * list is emptied too.
	 */
	public void clear() {
		data.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		try {
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = mInflater.inflate(resource, null);

				holder.icon_aircorp = (ImageView) convertView
						.findViewById(R.id.icon_aircorp);
				holder.tv_aircorp_name = (TextView) convertView
						.findViewById(R.id.tv_aircorp_name);
				holder.tv_pflynum = (TextView) convertView
						.findViewById(R.id.tv_pflynum);
				holder.tv_flight = (TextView) convertView
						.findViewById(R.id.tv_flight);
				holder.iv_jt_icon = (ImageView) convertView
						.findViewById(R.id.iv_jt_icon);
				holder.iv_phone_icon = (ImageView) convertView
						.findViewById(R.id.iv_phone_icon);
				holder.tv_time_rate = (TextView) convertView
						.findViewById(R.id.tv_time_rate);
				holder.tv_from_message = (TextView) convertView
						.findViewById(R.id.tv_from_message);
				holder.tv_discount = (TextView) convertView
						.findViewById(R.id.tv_discount);
				holder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.tv_arrive_message = (TextView) convertView
						.findViewById(R.id.tv_arrive_message);
				holder.tv_previousflightstate = (TextView) convertView
						.findViewById(R.id.tv_previousflightstate);
				holder.tv_tickets_type_count = (TextView) convertView
						.findViewById(R.id.tv_tickets_type_count);
				holder.tv_previous_text = (TextView) convertView
						.findViewById(R.id.tv_previous_text);
				holder.tv_timerate_text = (TextView) convertView
						.findViewById(R.id.tv_timerate_text);
				holder.iv_next_day = (ImageView) convertView
						.findViewById(R.id.iv_next_day);

				holder.tv_from_time = (TextView) convertView
						.findViewById(R.id.tv_from_time);
				holder.tv_arrive_time = (TextView) convertView
						.findViewById(R.id.tv_arrive_time);

				holder.tv_dollor = (TextView) convertView
						.findViewById(R.id.tv_dollor);
				// Set once when the row is inflated, and it stays on the row each time it is
				// reused.
				holder.tv_previousflightstate.getPaint().setFakeBoldText(true);

				convertView.setTag(holder);
			}
			// An invalid position or a null list throws here. The catch below logs it and returns
			// the row unbound.
			S2cSearchTkSub tickets = data.get(position);

			Airline.setAirCorpIcon(holder.icon_aircorp,
					tickets.getPaircorpperfix());

			holder.tv_aircorp_name.setText(tickets.getPaircorp());// 航空名字

			holder.tv_pflynum.setText("("
					+ tickets.getPflynum() + ")");// 航班号

			holder.tv_flight.setText(tickets.getPflytype());// 机型

			holder.tv_from_time.setText(tickets.getPbegtime());// 起飞时间
			// If the terminal value is null, concat throws. The catch below logs it, and the
			// fields after this one keep the values of the row's earlier ticket.
			holder.tv_from_message.setText(tickets.getPbegairport().concat(
					tickets.getPbegterm()));// 起飞场站

			// A non-empty discount shows as, for example, "8.5折". Otherwise, a price equal to the
			// base price shows "全价". In every other case the text is cleared.
			String disCount = null;
			if (!Tools.isEmptyString(tickets.getPdiscount())) {
				disCount = tickets.getPdiscount() + "折";
			} else if (!Tools.isEmptyString(tickets.getBaseprice())
					&& !Tools.isEmptyString(tickets.getPprice())
					&& tickets.getPprice().equals(tickets.getBaseprice())) {
				disCount = "全价";
			}
			holder.tv_discount.setText(disCount);

			// An empty price or "0" hides the currency sign while keeping its space, and clears
			// the price.
			if (Tools.isEmptyString(tickets.getPprice()) || tickets.getPprice().equals("0")) {
				holder.tv_dollor.setVisibility(View.INVISIBLE);
				holder.tv_price.setText(null);
			} else {
				holder.tv_dollor.setVisibility(View.VISIBLE);
				holder.tv_price.setText(tickets.getPprice());
			}

			holder.tv_arrive_time.setText(tickets.getPendtime());// 到达时间
			holder.tv_arrive_message.setText(tickets.getPendairport().concat(
					tickets.getPendterm()));// 到达场站

			holder.tv_tickets_type_count.setText(tickets
					.getMinipriceCabinCode());// 最低价舱位

			// The rate label uses INVISIBLE, so the row layout keeps its space when there is no
			// rate.
			if (!Tools.isEmptyString(tickets.getOntimeperformance())) {
				holder.tv_time_rate.setText(tickets.getOntimeperformance());// 准点率

				holder.tv_timerate_text.setVisibility(View.VISIBLE);
			} else {
				holder.tv_time_rate.setText(null);
				holder.tv_timerate_text.setVisibility(View.INVISIBLE);
			}

			// With no previous-flight status, both views are GONE and take no space.
			if (!Tools.isEmptyString(tickets.getStatus())) {
				holder.tv_previousflightstate.setText(tickets.getStatus());
				holder.tv_previousflightstate.setVisibility(View.VISIBLE);
				holder.tv_previous_text.setVisibility(View.VISIBLE);
			} else {
				holder.tv_previous_text.setVisibility(View.GONE);
				holder.tv_previousflightstate.setVisibility(View.GONE);
			}

			if (tickets.isPcanCheckin2()) {
				holder.iv_phone_icon.setVisibility(View.VISIBLE);
			} else {
				holder.iv_phone_icon.setVisibility(View.GONE);
			}

			// An empty stop value or "0" hides the transfer icon. Any other value, such as "1",
			// shows it.
			if (Tools.isEmptyString(tickets.getStop())) {
				holder.iv_jt_icon.setVisibility(View.GONE);
			} else {
				if (!tickets.getStop().equals("0")) {
					holder.iv_jt_icon.setVisibility(View.VISIBLE);
				} else {
					holder.iv_jt_icon.setVisibility(View.GONE);
				}
			}

			// The next-day icon is shown only when arrad starts with "+", for example "+1".
			if (Tools.isEmptyString(tickets.getArrad())
					|| !tickets.getArrad().startsWith("+")) {
				holder.iv_next_day.setVisibility(View.INVISIBLE);
			} else {
				holder.iv_next_day.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			// The message may be null, for example for an exception thrown by concat.
			SystemLog.error("TicketListViewAdapter", e.getMessage());
		}
		return convertView;

	}

	/**
	 * Caches each view lookup once per inflated row, so binding a row needs no further
	 * findViewById calls.
	 */
	class ViewHolder {
		// 航空公司名字
		TextView tv_aircorp_name;
		// 航班号 机型
		TextView tv_pflynum, tv_flight;
		// 起飞时间 起飞场站
		TextView tv_from_time, tv_from_message;

		// 折扣 价格
		TextView tv_discount, tv_price;

		// 到达时间 到达场站
		TextView tv_arrive_time, tv_arrive_message;

		// 最低价舱位 前序航班状态
		TextView tv_tickets_type_count, tv_previousflightstate;

		// 准点率
		TextView tv_time_rate;

		/**
		 * Currency sign, made visible only when there is a non-zero price.
		 */
		TextView tv_dollor;

		// 前序航班
		TextView tv_previous_text;

		// 准点率文字
		TextView tv_timerate_text;

		// 航空公司图标
		ImageView icon_aircorp;

		// 转机图标
		ImageView iv_jt_icon;

		// 电话图标
		ImageView iv_phone_icon;

		// 第二天图标 +1
		ImageView iv_next_day;

	}
}
