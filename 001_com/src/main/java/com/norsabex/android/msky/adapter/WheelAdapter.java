package com.norsabex.android.msky.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.util.address.widget.adapters.WheelViewAdapter;

/**
 * Texts of a wheel (e.g. the airport screen's times), one centred row each. The type byte is
 * kept for the callers that pass one; 0 is a plain text wheel.
 */
public class WheelAdapter implements WheelViewAdapter {
	private final String[] items;
	private final byte type;
	private final DataSetObservable observers = new DataSetObservable();

	public WheelAdapter(String[] items, byte type) {
		this.items = items;
		this.type = type;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 12, 0, 12);
		text.setText(index >= 0 && index < getItemsCount() ? items[index] : "");
		return text;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return getItem(-1, convertView, parent);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.unregisterObserver(observer);
	}

	/** The text of an item ("" outside the list). */
	public String getItem(int index) {
		return index >= 0 && index < getItemsCount() ? items[index] : "";
	}
}
