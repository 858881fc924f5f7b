/*
 * Binds a list of title and value pairs to account_info_item rows, reusing each recycled row
 * through a ViewHolder kept in the view's tag. A row's view type comes from whether typeSet holds
 * its position, and getViewTypeCount lets the list keep the two types in separate recycle pools.
 */
package com.norsabex.android.msky.user.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.entity.AccountUserInfoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class AccountInfoAdapter extends BaseAdapter {
	private Context context;
	private List<AccountUserInfoItem> items = new ArrayList<AccountUserInfoItem>();
	private LayoutInflater inflater;
	/**
	 * Positions, boxed as Integer, whose rows use view type 1; getItemViewType looks them up with
	 * contains(position).
	 */
	private TreeSet typeSet = new TreeSet();
	
	public AccountInfoAdapter(Context context,List<AccountUserInfoItem> list){
		this.context = context;
		this.items = list;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns 1 when typeSet holds the position and 0 otherwise, keeping every type below the
	 * count of 2 that getViewTypeCount reports.
	 */
	public int getItemViewType(int position){
		return typeSet.contains(position) ? 1 : 0;
	}
	
	public int getViewTypeCount(){
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		int type = getItemViewType(position);
		// A new row is inflated only when the list offers no recycled view of the same type.
		if(convertView == null){
			holder = new ViewHolder();
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.account_info_item, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.account_info_item,null);
			default:
				break;
			}
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		AccountUserInfoItem item = (AccountUserInfoItem) getItem(position);
		holder.titleView.setText(item.getTitle());
		holder.contentView.setText(item.getValue());
		return convertView;
	}
	
	static class ViewHolder{
		private TextView titleView;
		private TextView contentView;
	}

}
