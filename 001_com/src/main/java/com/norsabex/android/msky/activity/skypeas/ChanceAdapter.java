package com.norsabex.android.msky.activity.skypeas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.Chance;

import com.norsabex.android.msky.R;

import java.util.List;

/**
 * Rows of SkypeasGainFragment: one way of gaining points a row (title, introduction, points,
 * button word).
 */
class ChanceAdapter extends BaseAdapter {
	private final List<Chance> chances;

	ChanceAdapter(List<Chance> chances) {
		this.chances = chances;
	}

	@Override
	public int getCount() {
		return chances.size();
	}

	@Override
	public Chance getItem(int position) {
		return chances.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skypeas_chance_item, parent, false);
		}
		Chance chance = getItem(position);
		((TextView) convertView.findViewById(R.id.chance_title)).setText(chance.getTitle());
		((TextView) convertView.findViewById(R.id.chance_introduction)).setText(chance.getIntroduction());
		String peas = chance.getGainPeasStr() != null ? chance.getGainPeasStr() : String.valueOf(chance.getGainPeas());
		((TextView) convertView.findViewById(R.id.chance_peas)).setText(peas);
		((TextView) convertView.findViewById(R.id.chance_button)).setText(chance.getButtonTitle());
		return convertView;
	}
}
