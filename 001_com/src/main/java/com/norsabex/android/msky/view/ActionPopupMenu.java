package com.norsabex.android.msky.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of entries under a title bar button; a tapped entry (by position, in the
 * order added) goes to the item click listener and the menu closes.
 */
public class ActionPopupMenu {
	private final Context context;
	private final List<MenuEntry> entries = new ArrayList<MenuEntry>();
	private final PopupWindow popup;
	private final ListView listView;
	private AdapterView.OnItemClickListener listener;

	public ActionPopupMenu(Context context) {
		this.context = context;
		listView = new ListView(context);
		listView.setBackgroundColor(0xFFFFFFFF);
		popup = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popup.dismiss();
				if (listener != null) {
					listener.onItemClick(parent, view, position, id);
				}
			}
		});
	}

	public void addItem(MenuEntry entry) {
		entries.add(entry);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	/** Shows the entries under the anchor. */
	public void show(View anchor) {
		listView.setAdapter(new ArrayAdapter<MenuEntry>(context, android.R.layout.simple_list_item_1, entries) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				MenuEntry entry = getItem(position);
				row.setText(entry.getTitle());
				row.setCompoundDrawablesWithIntrinsicBounds(entry.getIconRes(), 0, 0, 0);
				return row;
			}
		});
		popup.showAsDropDown(anchor);
	}

	public void dismiss() {
		popup.dismiss();
	}
}
