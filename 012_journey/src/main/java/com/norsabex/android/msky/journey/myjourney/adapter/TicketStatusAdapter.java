/*
 * Renders a ticket's status history as a vertical timeline in a plain list. Each row has a circle
 * icon, connector lines above and below, a title, a time and a note. The first row is styled as
 * the current state and later rows are gray, and the line joining the first two rows takes the
 * first row's color. setStatuses swaps in the whole list.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cTktStatusHis;

import java.util.ArrayList;
import java.util.List;

/**
 * 机票动态
 */
public class TicketStatusAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount returns 0 before setStatuses; it is replaced by reference, not
	 * copied.
	 */
	public List<S2cTktStatusHis.TktStatusDetail> statuses = new ArrayList<S2cTktStatusHis.TktStatusDetail>();
	private LayoutInflater		inflater;
	private Context				context;

	public TicketStatusAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return statuses.size();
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
		StatusViewHolder holder;
		// Rows are recycled through the tag, so every styling branch below must set each view's
		// state for its own position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_ticket_status, null);
			holder = new StatusViewHolder();

			holder.titleText = (TextView)convertView.findViewById(R.id.title);
			holder.timeText = (TextView)convertView.findViewById(R.id.time);
			holder.noteText = (TextView)convertView.findViewById(R.id.note);
			holder.iconView = (ImageView)convertView.findViewById(R.id.iv_left);
			holder.lineBelow = convertView.findViewById(R.id.line_blow);
			holder.lineAbove = convertView.findViewById(R.id.line_above);
			convertView.setTag(holder);
		} else {
			holder = (StatusViewHolder)convertView.getTag();
		}
		// Row 0 gets the colored circle with no padding and no line above, since nothing comes
		// before it. Every other row gets the gray circle inset by 4dp on each side through
		// Tools.dip2px, with a line above.
		if(position==0){
			holder.iconView.setImageResource(R.drawable.ic_circle_green);
			holder.iconView.setPadding(Tools.dip2px(context, 0), Tools.dip2px(context, 0), Tools.dip2px(context, 0), Tools.dip2px(context, 0));
			holder.lineAbove.setVisibility(View.GONE);
			
			holder.titleText.setTextColor(Color.parseColor("#FF56aa43"));
			holder.lineBelow.setBackgroundColor(Color.parseColor("#FF56aa43"));
		}else{
			holder.iconView.setImageResource(R.drawable.ic_circle_gray);
			holder.iconView.setPadding(Tools.dip2px(context, 4), Tools.dip2px(context, 4), Tools.dip2px(context, 4), Tools.dip2px(context, 4));
			holder.lineAbove.setVisibility(View.VISIBLE);
			
			holder.titleText.setTextColor(Color.parseColor("#9f9f9f"));
			holder.lineBelow.setBackgroundColor(Color.parseColor("#9f9f9f"));
		}
		// Row 1's upper line continues row 0's colored lower line, joining the first two circles.
		if(position==1){
			holder.lineAbove.setVisibility(View.VISIBLE);
			holder.lineAbove.setBackgroundColor(Color.parseColor("#FF56aa43"));
		}
		
		// The last row has no line below; with a single status, row 0 is also the last row and
		// shows no lines at all.
		if(position==statuses.size()-1){
			holder.lineBelow.setVisibility(View.GONE);
		}else{
			holder.lineBelow.setVisibility(View.VISIBLE);
		}

		holder.titleText.setText(statuses.get(position).tktStatusDesc);
		// Without a note, the time view is made invisible but keeps its space, and the note slot
		// shows the operation time instead.
		if(TextUtils.isEmpty(statuses.get(position).note)){
			holder.timeText.setVisibility(View.INVISIBLE);
			holder.noteText.setText(statuses.get(position).optTime);
		}else{
			holder.timeText.setVisibility(View.VISIBLE);
			holder.noteText.setText(statuses.get(position).note);
		}
		holder.timeText.setText(statuses.get(position).optTime);
		return convertView;
	}

	static class StatusViewHolder {
		public TextView	titleText, timeText, noteText;
		public View	lineBelow, lineAbove;
		public ImageView iconView;
	}
	
	/**
	 * No change notification is sent here, so the caller must call notifyDataSetChanged to redraw.
	 */
	public void setStatuses(List<S2cTktStatusHis.TktStatusDetail> statuses) {
		this.statuses = statuses;
	}

}
