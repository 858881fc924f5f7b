/*
 * Binds each name string to a row of a list, striping rows by position and turning a tapped row to
 * the highlight colour after telling the listener. setNames supplies both the data and the
 * listener, and bind reads both, so rows can only bind after setNames has run.
 */
package com.norsabex.android.msky.checkin.boarding.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.checkin.R;

import java.util.List;

public class BubbleListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

	private List<String> names;

	@Override
	protected void convert(BaseViewHolder helper, String item) {
		bind(helper, item);
	}

	BubbleMenuView.OnNameSelectListener listener;

	protected BubbleListAdapter() {
		super(R.layout.bubble_list_item, null);
	}

	void setNames(List<String> names, BubbleMenuView.OnNameSelectListener listener) {
		this.names = names;
		this.listener = listener;
		setNewData(names);
	}

	protected void bind(BaseViewHolder holder, final String name) {
		final TextView nameView = holder.getView(R.id.name_tv);
		nameView.setText(name);
		// The stripe follows the name's first index in names, so rows holding the same name share
		// one colour.
		if (names.indexOf(name) % 2 == 0) {
			nameView.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			nameView.setBackgroundColor(Color.parseColor("#f4f4f4"));
		}

		nameView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onNameSelected(name);
				highlightView(nameView);
			}
		});
	}

	private void highlightView(TextView nameView) {
		nameView.setBackgroundColor(Color.parseColor("#4fad31"));
	}
}
