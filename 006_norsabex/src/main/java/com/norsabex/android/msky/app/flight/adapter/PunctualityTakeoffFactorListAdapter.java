/*
 * Shows airport factors as name and value rows. The value text is colored by the item's delay
 * level: alert for -2, exception for -1 and gray_85 for 0.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.app.flight.s2c.AirportInfo;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类描述的是： 准点率航班起飞因素适配器
 */
public class PunctualityTakeoffFactorListAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<AirportInfo> list = new ArrayList<AirportInfo>();
	
	public PunctualityTakeoffFactorListAdapter(Context context,
            List<AirportInfo> list) {
        this.mContext = context;
        this.list = list;
        // The list is stored by reference, so later changes to the caller's list show after
        // notifyDataSetChanged.
        mInflater = LayoutInflater.from(mContext);
    }

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List<AirportInfo> getList() {
        return list;
    }

    public void setList(List<AirportInfo> list) {
        // Only swaps the reference; call notifyDataSetChanged to redraw.
        this.list = list;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            // Inflated against the parent with attachToRoot false, so the list's layout params
            // apply to the row's root.
            convertView = mInflater.inflate(R.layout.item_factor, parent, false);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.valueTv = (TextView) convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        if (list.size() > 0) {
        	holder.nameTv.setText(list.get(position).getName());
        	holder.valueTv.setText(list.get(position).getValue());
        	// Only levels -2, -1 and 0 set a color; any other level leaves the valueTv color
        	// unchanged.
        	switch (list.get(position).getDelayLevel()) {
                case -2:
             	holder.valueTv.setTextColor(mContext.getResources().getColor(R.color.punctuality_alert_title));
                    break;
                case -1:
                	holder.valueTv.setTextColor(mContext.getResources().getColor(R.color.punctuality_exception_title));
                    break;
                case 0:
                	holder.valueTv.setTextColor(mContext.getResources().getColor(R.color.gray_85));
                	break;
            }
        }
        return convertView;
    }

    private static class ViewHolder {
    	private TextView nameTv;
    	private TextView valueTv;
    }
}
