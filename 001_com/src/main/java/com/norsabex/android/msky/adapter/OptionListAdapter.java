package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.braranor.android.lib.common.s2c.OccupationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of the social card's choice screen, one row each with a check mark on the chosen one:
 * the genders (MODE_GENDER, names given with setItems) or the occupations (MODE_OCCUPATION, the server's
 * occupation list).
 */
public class OptionListAdapter extends BaseAdapter {

	public static final int MODE_GENDER = 1;
	public static final int MODE_OCCUPATION = 2;

	private final Context context;
	private final List<OccupationItem> occupations;
	private List<String> items = new ArrayList<String>();
	private int mode = MODE_GENDER;
	private int selected = -1;

	public OptionListAdapter(Context context, List<OccupationItem> occupations) {
		this.context = context;
		this.occupations = occupations == null ? new ArrayList<OccupationItem>() : occupations;
	}

	public void setItems(List<String> items) {
		this.items = items == null ? new ArrayList<String>() : items;
	}

	public void setSelected(int position) {
		this.selected = position;
	}

	public int getSelected() {
		return selected;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	@Override
	public int getCount() {
		return mode == MODE_GENDER ? items.size() : occupations.size();
	}

	@Override
	public Object getItem(int position) {
		return mode == MODE_GENDER ? items.get(position) : occupations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The name shown in a row. */
	public String getName(int position) {
		return mode == MODE_GENDER ? items.get(position) : occupations.get(position).getName();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
				: (CheckedTextView) View.inflate(context, android.R.layout.simple_list_item_single_choice, null);
		row.setText(getName(position));
		row.setChecked(position == selected);
		return row;
	}
}
