/*
 * Lists ticket type entries, each with an icon, a title and optional your-ticket, warning and
 * detail texts; any optional text that is empty is hidden. Entries come from setTicketTypes.
 * setActualFlightNo supplies the carrier's flight number, which is appended to the code-share
 * entry's text.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.entity.TicketType;
import com.norsabex.android.msky.journey.R;

import java.util.ArrayList;

public class TicketTypeAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount returns 0 until setTicketTypes replaces it by reference.
	 */
	public ArrayList<TicketType> ticketTypes = new ArrayList<TicketType>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Read only for the row whose key is "isShareTkt"; if it was never set, string concatenation
	 * writes "null" there.
	 */
	private String actualFlightNo;
	
	public void setActualFlightNo(String actualFlightNo) {
		this.actualFlightNo = actualFlightNo;
	}
	
	public TicketTypeAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return ticketTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeViewHolder holder;
		// Rows are recycled through the tag; the view lookups run only when a new row is inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_ticket_type, null);
			holder = new TypeViewHolder();
			holder.titleText = (TextView)convertView.findViewById(R.id.tv_title);
			holder.yourTicketText = (TextView)convertView.findViewById(R.id.tv_my);
			holder.warningText = (TextView)convertView.findViewById(R.id.tv_warnning);
			holder.detailText = (TextView)convertView.findViewById(R.id.tv_detail);
			holder.typeIconImage = (ImageView)convertView.findViewById(R.id.tv_tk_left);
			holder.dividerView = convertView.findViewById(R.id.divider);
			
			convertView.setTag(holder);
		} else {
			holder = (TypeViewHolder)convertView.getTag();
		}
		// An is_ticket value of 1 selects the ticket icon; any other value selects the flight
		// icon.
		if(ticketTypes.get(position).getIs_ticket()==1){
			holder.typeIconImage.setImageResource(R.drawable.ic_type_tk);
		}else{
			holder.typeIconImage.setImageResource(R.drawable.ic_type_flight);
		}
		
		// The last row hides its divider so that no line is drawn below the end of the list.
		if(position==ticketTypes.size()-1){
			holder.dividerView.setVisibility(View.GONE);
		}
		
		if(TextUtils.isEmpty(ticketTypes.get(position).getYour_ticket())){			
			holder.yourTicketText.setVisibility(View.GONE);
		}else{
			holder.yourTicketText.setVisibility(View.VISIBLE);
			// For the entry keyed "isShareTkt", the actual flight number from setActualFlightNo is
			// appended after the your-ticket text.
			if(ticketTypes.get(position).getKey().equals("isShareTkt")){
				holder.yourTicketText.setText(ticketTypes.get(position).getYour_ticket()+"，实际承运航班为"+actualFlightNo);
			}else{
				holder.yourTicketText.setText(ticketTypes.get(position).getYour_ticket());
			}
		}
		
		if(TextUtils.isEmpty(ticketTypes.get(position).getWarning())){
			holder.warningText.setVisibility(View.GONE);
		}else{
			holder.warningText.setVisibility(View.VISIBLE);
			holder.warningText.setText(ticketTypes.get(position).getWarning());
		}
		
		if(TextUtils.isEmpty(ticketTypes.get(position).getDetail())){
			holder.detailText.setVisibility(View.GONE);
		}else{
			holder.detailText.setVisibility(View.VISIBLE);
			holder.detailText.setText(ticketTypes.get(position).getDetail());
		}
		
		holder.titleText.setText(ticketTypes.get(position).getTitle());
		return convertView;
	}

	static class TypeViewHolder {
		public TextView	titleText,yourTicketText,warningText,detailText;
		public ImageView typeIconImage;
		public View dividerView;
	}
	
	/**
	 * Replaces the list without notifying observers, so the caller must call notifyDataSetChanged.
	 */
	public void setTicketTypes(ArrayList<TicketType> ticketTypes) {
		this.ticketTypes = ticketTypes;
	}
}
