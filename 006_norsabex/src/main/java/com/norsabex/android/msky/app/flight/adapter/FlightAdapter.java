/*
 * Fills a ListView with airport flight rows from a list of maps, reading each column through the
 * key array given to the constructor. getView inflates airport_flights_news_item only when no view
 * is recycled and caches its eight child views in a ViewHolder kept as the view's tag. It then
 * copies map values into those views by fixed key index. setData swaps the backing list but does
 * not notify the list view.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.SystemLog;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.flight.R;

import java.util.List;
import java.util.Map;

public class FlightAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<? extends Map<String, ?>> data;
	/**
	 * Map keys in a fixed order. Indexes 0 to 7 hold the airline icon code and seven text fields
	 * as Strings, 8 holds a Boolean and 9 an Integer, so the array needs at least ten entries.
	 */
	private String[] from;

	public FlightAdapter(Context context, List<? extends Map<String, ?>> data, String[] from)
	{
		this.data = data;
		this.from = from;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		// A null list reports zero rows, so the ListView never asks getView or getItem for a
		// position in it.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// As an int, -1 is 0xFFFFFFFF, opaque white; it is used if colour parsing throws.
		final int defaultColor = -1;

		ViewHolder vh;
		if (convertView == null)
		{
			vh = new ViewHolder();
			// Inflating with a null parent means the layout root's layout_* attributes are not
			// applied.
			convertView = mInflater.inflate(R.layout.airport_flights_news_item, null);

			vh.airline_icon = (ImageView) convertView.findViewById(R.id.airport_airline_icon);
			vh.tvFlyNum = (TextView)convertView.findViewById(R.id.airport_flight_number);
			vh.tvPlnStartTime = (TextView)convertView.findViewById(R.id.airport_flight_planstarttime);
			vh.tvRealStartTime = (TextView)convertView.findViewById(R.id.airport_flight_realstarttime);
			vh.tvTakeFool = (TextView)convertView.findViewById(R.id.airport_flight_terminal);
			vh.tvPlnEndTime = (TextView)convertView.findViewById(R.id.airport_flight_planendtime);
			vh.tvRealEndTime = (TextView)convertView.findViewById(R.id.airport_flight_realendtime);
			vh.tvStatus = (TextView)convertView.findViewById(R.id.airport_flight_status);
			// Storing the holder as the tag lets a recycled convertView skip the findViewById
			// lookups.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Positions at or beyond the current list size leave the row with its old contents.
		if (position<data.size()) {
			Map<String, ?> map = data.get(position);

			Airline.setAirCorpIcon(vh.airline_icon, (String) map.get(from[0]));

			vh.tvFlyNum.setText((String) map.get(from[1]));
			vh.tvPlnStartTime.setText((String)map.get(from[2]));
			vh.tvRealStartTime.setText((String)map.get(from[3]));
			vh.tvTakeFool.setText((String) map.get(from[4]));
			vh.tvPlnEndTime.setText((String)map.get(from[5]));
			vh.tvRealEndTime.setText((String)map.get(from[6]));
			vh.tvStatus.setText((String) map.get(from[7]));
			// from[8] must map to a non-null Boolean; unboxing a missing value throws
			// NullPointerException.
			if ((Boolean)map.get(from[8])) {
				int co=defaultColor;
				try {
					co=Color.parseColor("#ffc800");
				} catch (Exception e) {
					SystemLog.error(getClass().toString(),e.getMessage());
				}
				vh.tvStatus.setTextColor(co);
			}else{
				int co=defaultColor;
				try {
					co=Color.parseColor("#c7c7c7");
				} catch (Exception e) {
					SystemLog.error(getClass().toString(),e.getMessage());
				}
				vh.tvStatus.setTextColor(co);
			}
			// from[9] must map to an Integer. A value of 1 selects the dark selector background,
			// and any other value selects the normal one.
			if(((Integer)map.get(from[9]))==1){
				convertView.setBackgroundResource(R.drawable.home_triplist_item_dark_selector);
			}else{
				convertView.setBackgroundResource(R.drawable.home_triplist_item_selector);
			}

			// The status colour is chosen again from the displayed text and replaces the colour
			// set above. A status ending in cancelled, delayed, diverted or returned turns red,
			// one ending in warning turns orange, and anything else turns green (0xff76bc55).
			String stats = vh.tvStatus.getText().toString();
			if(stats.endsWith("取消") || stats.endsWith("延误") || stats.endsWith("备降") || stats.endsWith("返航")){
				vh.tvStatus.setTextColor(Color.parseColor("#ff0000"));
			}else if(stats.endsWith("预警")){
				vh.tvStatus.setTextColor(Color.parseColor("#fb8804"));
			}else{
				vh.tvStatus.setTextColor(0xff76bc55);
			}

		}

		return convertView;
	}

	/**
	 * Replaces only the list reference; the owner must call notifyDataSetChanged for the list view
	 * to redraw.
	 */
	public void setData(List<? extends Map<String, ?>> data)
	{
		this.data = data;
	}

	class ViewHolder
	{
		ImageView airline_icon;//航空公司图标
		TextView tvFlyNum;//航班号
		TextView tvPlnStartTime;//计划起飞时间
		TextView tvRealStartTime;//实际起飞时间
		TextView tvTakeFool;//航站楼
		TextView tvPlnEndTime;//计划到达时间
		TextView tvRealEndTime;//实际到达时间
		TextView tvStatus;//航班状态
	}

}
