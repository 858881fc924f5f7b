package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;

import java.util.List;

import cn.hx.msky.mob.p1.s2c.data.SkypeasOrderDetail;

/**
 * The predictions of one flight guess: rank, nickname, predicted time and the peas; without an
 * account (hasAccount 0, the issue not settled) the peas bet, otherwise the peas won.
 */
public class SkypeasOrderDetailAdapter extends BaseAdapter {
	private final Context context;
	private final List<SkypeasOrderDetail> details;
	private final int hasAccount;

	public SkypeasOrderDetailAdapter(Context context, List<SkypeasOrderDetail> details, int hasAccount) {
		this.context = context;
		this.details = details;
		this.hasAccount = hasAccount;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public SkypeasOrderDetail getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getOrderId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.skypeas_predict_rank_user_item, parent, false);
		}
		SkypeasOrderDetail detail = getItem(position);
		((TextView) convertView.findViewById(R.id.index)).setText(String.valueOf(position + 1));
		((TextView) convertView.findViewById(R.id.name)).setText(detail.getNickname());
		((TextView) convertView.findViewById(R.id.time)).setText(detail.getPredictTime());
		((TextView) convertView.findViewById(R.id.param3)).setText(
				String.valueOf(hasAccount == 0 ? detail.getPeasbet() : detail.getPeasget()));
		convertView.findViewById(R.id.listBottomDevider).setVisibility(
				position == getCount() - 1 ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
