/*
 * Shows a list of AirportWeatherInfo items, each row giving the item's time, title and content.
 * getView inflates the flight-dynamic row layout only when no view is passed in for reuse, keeps
 * the three text views in a static holder and fills them from the item at that position.
 */
package com.norsabex.android.msky.airport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.s2c.AirportWeatherInfo;

import java.util.List;

public class AirportWeatherAdapter extends BaseAdapter {
	
	private Context context;
	
	private LayoutInflater inflater;
	
	/**
	 * Held by reference, not copied, so changes the owner makes appear after the adapter is told
	 * to refresh.
	 */
	private List<AirportWeatherInfo> infos;
	
	/**
	 * Only the item bound most recently; each getView overwrites it, so it carries no state
	 * between calls.
	 */
	private AirportWeatherInfo currentInfo;
	
	public AirportWeatherAdapter(Context context , List<AirportWeatherInfo> infos) {
		this.context = context;
		this.infos = infos;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count follows the list's size on each call, so a null list throws here.
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.flight_dynamic_message_list_item, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.flightNumView = (TextView) convertView.findViewById(R.id.tv_flightnum);
			holder.flightTextView  = (TextView) convertView.findViewById(R.id.tv_flighttxt);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		currentInfo = infos.get(position);
		holder.dateView.setText(currentInfo.getTime());
		holder.flightTextView.setText(currentInfo.getContent());
		// The title goes into the view with id tv_flightnum and the content into tv_flighttxt.
		holder.flightNumView.setText(currentInfo.getTitle());
		return convertView;
	}

	static class ViewHolder {
		TextView dateView;
		TextView flightTextView;
		TextView flightNumView;
	}
}
