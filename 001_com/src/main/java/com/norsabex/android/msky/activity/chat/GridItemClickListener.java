package com.norsabex.android.msky.activity.chat;

import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

/** A face of the grid: its code (f_ace + the 3-digit position, as the face table names them) goes into the input as the face. */
class GridItemClickListener implements AdapterView.OnItemClickListener {

	private final ChatActivity activity;

	GridItemClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.inputEdit.append(activity.buildFaceSpan(String.format(Locale.US, "f_ace%03d", position)));
	}
}
