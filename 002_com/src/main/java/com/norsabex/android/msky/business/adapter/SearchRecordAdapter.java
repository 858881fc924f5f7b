package com.norsabex.android.msky.business.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The search history under the flight search form: one row of text ("from-to") per earlier search.
 * The list is the caller's; it changes it and calls notifyDataSetChanged.
 */
public class SearchRecordAdapter extends ArrayAdapter<String> {

	public SearchRecordAdapter(List<String> records, Context context) {
		super(context, android.R.layout.simple_list_item_1, records);
	}
}
