/*
 * Binds a list of ActivityInfo trip records to rows of a list view, inflating one row layout per
 * record and reusing recycled rows through a ViewHolder kept in the row's tag. The list view calls
 * getCount to size the list, then getView for each visible position. getView fills the airline
 * icon, name with flight number, cabin, date, departure and destination with terminals, two time
 * fields and the ticket status description.
 */
package com.norsabex.android.msky.journey.ticketvalidate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.journey.R;

import java.util.List;

public class CheckTripAdapter extends BaseAdapter{
	
	private List<ActivityInfo> items ;
	private Context context;
	private LayoutInflater inflater;
	
	public CheckTripAdapter(List<ActivityInfo> mItems,Context context){
		this.items = mItems;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return (items == null ? 0 : items.size());
	}

	public Object getItem(int position) {
		// Returns null when the list itself is null or its entry at this position is null;
		// otherwise returns the stored record.
		return (items == null || items.get(position) == null ? null : items.get(position));
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			// Only a fresh row is inflated and searched with findViewById; the tag set below lets
			// recycled rows skip both steps.
			convertView = inflater.inflate(R.layout.air_ticket_check_trip_item, null);
			
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.ticket_check_item_company_logo);
			holder.companyName = (TextView) convertView.findViewById(R.id.ticket_check_company_name);
			holder.cabin = (TextView) convertView.findViewById(R.id.ticket_check_position);
			holder.date = (TextView) convertView.findViewById(R.id.ticket_check_date);
			holder.departure = (TextView) convertView.findViewById(R.id.ticket_check_departure);
			holder.destination = (TextView) convertView.findViewById(R.id.ticket_check_destination);
			holder.takeoffTime = (TextView) convertView.findViewById(R.id.ticket_check_time_takeoff);
			holder.status = (TextView) convertView.findViewById(R.id.ticket_check_status);
			holder.landTime = (TextView) convertView.findViewById(R.id.ticket_check_time_land);
			holder.flagImage = (ImageView) convertView.findViewById(R.id.ticket_check_image_flag);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is written on each call, recycled rows included, so each setter must
		// overwrite whatever the previous record left in the row.
		Airline.setAirCorpIcon(holder.logo,items.get(position).getAirlineCode());
		// Parts are joined with no separator, so an airline name followed by flight number reads
		// as one string; a null part shows as the text "null" by Java string concatenation.
		holder.companyName.setText(items.get(position).getAirlineName()+items.get(position).getFlightNo());
		holder.cabin.setText(items.get(position).getCabin());
		holder.date.setText(items.get(position).getDeptFlightDate());
		holder.departure.setText(items.get(position).getDeptCityName()+items.get(position).getDeptTerminal());
		holder.destination.setText(items.get(position).getDestCityName()+items.get(position).getDestTerminal());
		holder.takeoffTime.setText(items.get(position).getStd());
		holder.status.setText(items.get(position).getTktStatusDesc());
		holder.landTime.setText(items.get(position).getSta());
		return convertView;
	}
	
	/**
	 * Caches the row's child views so getView looks them up once per inflated row rather than on
	 * every bind.
	 */
	public class ViewHolder{
		public ImageView logo;
		public TextView companyName;
		public TextView cabin;
		public TextView date;
		public TextView departure;
		public TextView destination;
		public TextView takeoffTime;
		public TextView status;
		public TextView landTime;
		public ImageView flagImage;
	}
	
}
