package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions of an auto-complete input over any objects: a row shows the object's text
 * (toString), and typing keeps the objects whose text contains the typed text, ignoring case.
 * The list given stays the full set; the shown rows are a copy.
 */
public class ObjectSuggestAdapter<T> extends ArrayAdapter<T> {
	private final List<T> all;

	public ObjectSuggestAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, new ArrayList<T>(objects));
		this.all = new ArrayList<T>(objects);
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.US);
				List<T> found = new ArrayList<T>();
				for (T item : all) {
					if (item != null && String.valueOf(item).toLowerCase(Locale.US).contains(text)) {
						found.add(item);
					}
				}
				FilterResults results = new FilterResults();
				results.values = found;
				results.count = found.size();
				return results;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
				clear();
				if (results.values != null) {
					addAll((List<T>) results.values);
				}
				notifyDataSetChanged();
			}
		};
	}
}
