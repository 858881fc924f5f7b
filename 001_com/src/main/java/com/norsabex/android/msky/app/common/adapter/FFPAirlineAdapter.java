package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSupportFFPAirline;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the module frequent-flyer airline list (FFPAirlineListActivity): each row shows the
 * airline's card picture and an "added" label for airlines the user already holds a card of.
 */
public class FFPAirlineAdapter extends BaseAdapter {

	private List<S2cSupportFFPAirline> airlines = new ArrayList<S2cSupportFFPAirline>();
	private final LayoutInflater inflater;

	public FFPAirlineAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/** Keeps the caller's list itself (the screen refills that list) and redraws. */
	public void setData(List<S2cSupportFFPAirline> airlines) {
		this.airlines = airlines == null ? new ArrayList<S2cSupportFFPAirline>() : airlines;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return airlines.size();
	}

	@Override
	public Object getItem(int position) {
		return airlines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ffp_corp_list_item, null);
		}
		S2cSupportFFPAirline airline = airlines.get(position);
		ImageLoaderUtil.loadeImage(airline.getFfpAndPicUrl(), (ImageView) convertView.findViewById(R.id.iv_ffp_corp),
				R.drawable.ffp_card_3u);
		((TextView) convertView.findViewById(R.id.tv_added)).setVisibility(airline.isAdded() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
