/*
 * A ListView adapter that shows one row per airline from the list handed to setAirlines. Each row
 * has a logo loaded from getFfpAndPicUrl, falling back to a bundled drawable, and an "added" label
 * that is visible only when isAdded is true. Rows are recycled through the ViewHolder stored as
 * the view's tag, so findViewById runs only when a row is first inflated. Until setAirlines is
 * called, the list is empty and getCount returns 0.
 */
package com.norsabex.android.msky.checkin.checkin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.checkin.R;

import java.util.ArrayList;
import java.util.List;

public class FfpCorpAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list so getCount works before setAirlines. setAirlines later replaces it
	 * by reference.
	 */
	private List<S2cSupportFFPAirline> airlines = new ArrayList<S2cSupportFFPAirline>();
	private Context context = null;
	private LayoutInflater inflater = null;

	public FfpCorpAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return this.airlines.size();
	}

	public Object getItem(int position) {
		// When the list is empty this returns null instead of calling get.
		return this.isListEmpty(this.airlines) ? null : this.airlines
				.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.ffp_corp_list_item,
					null);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView
					.findViewById(R.id.iv_ffp_corp);
			holder.addedLabel = (TextView) convertView
					.findViewById(R.id.tv_added);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		S2cSupportFFPAirline airline = this.airlines.get(position);
		ImageLoaderUtil.loadeImage(airline.getFfpAndPicUrl(), holder.logo,R.drawable.ffp_card_3u);
		// Both branches set visibility because a recycled row may still carry the previous
		// airline's label state.
		if(airline.isAdded()){
			holder.addedLabel.setVisibility(View.VISIBLE);
		}else{
			holder.addedLabel.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView logo;
		TextView addedLabel;
	}

	public void setAirlines(List<S2cSupportFFPAirline> airlines) {
		this.airlines = airlines;
	}

	private boolean isListEmpty(List<S2cSupportFFPAirline> list) {
		return list.isEmpty();
	}

}
