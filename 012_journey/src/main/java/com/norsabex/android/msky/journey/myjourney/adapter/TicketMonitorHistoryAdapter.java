/*
 * Feeds a vertical timeline of ticket monitoring history, with one row per TktMoniItem showing a
 * type label, status, note and time. Connector lines above and below each row are switched off at
 * the two ends of the list.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cTktMonitorHis;

import java.util.ArrayList;
import java.util.List;

public class TicketMonitorHistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
	
	/**
	 * Public and starts empty, so getCount returns 0 before setItems is called. setItems swaps in
	 * the caller's list by reference, and that list must not be null.
	 */
	public List<S2cTktMonitorHis.TktMoniItem> items = new ArrayList<S2cTktMonitorHis.TktMoniItem>();
	
	private Context context;
    
    public TicketMonitorHistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so row data is reached only through items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	HistoryHolder holder;
    	
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ticket_monitor_history, null);
            
            holder = new HistoryHolder();

            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.note = (TextView) convertView.findViewById(R.id.note);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.belowLine = convertView.findViewById(R.id.line_blow);
            holder.aboveLine = convertView.findViewById(R.id.line_above);
            convertView.setTag(holder);
            
        } else {
        	holder = (HistoryHolder) convertView.getTag();
        }
        
        // The first row hides its upper line and the last row its lower line, and a single-item
        // list hides both. Both branches set visibility explicitly because recycled rows keep the
        // previous row's setting.
        if(position == 0) {
        	holder.aboveLine.setVisibility(View.GONE);
        } else {
        	holder.aboveLine.setVisibility(View.VISIBLE);
        }
        if(position == items.size() - 1) {
        	holder.belowLine.setVisibility(View.GONE);
        } else {
        	holder.belowLine.setVisibility(View.VISIBLE);
        }
        // Codes 1 to 4 map to the ticket status, ticket kind, ticket price and personal-info
        // labels. Any other code sets no text, so a recycled row keeps its old label.
        if(items.get(position).itemType == 1) {
        	holder.type.setText("客票状态 提示 ");
        }
        if(items.get(position).itemType == 2) {
        	holder.type.setText("客票种类 提示 ");
        }
        if(items.get(position).itemType == 3) {
        	holder.type.setText("客票价格 提示 ");
        }
        if(items.get(position).itemType == 4) {
        	holder.type.setText("个人信息 提示 ");
        }
        holder.status.setText(items.get(position).itemStatus);
        holder.note.setText(items.get(position).note);
        holder.time.setText(items.get(position).optTime);
        return convertView;
    }
    
    public void setItems(List<S2cTktMonitorHis.TktMoniItem> items) {
    	// Does not call notifyDataSetChanged, so callers must do that after swapping the list.
    	this.items = items;
    }
    
    /**
     * Caches the views of one inflated row through setTag, so recycled rows skip findViewById.
     */
    static class HistoryHolder {
    	TextView type;
    	TextView time;
    	TextView note;
    	TextView status;
    	
    	View aboveLine;
    	View belowLine;
    }
}
