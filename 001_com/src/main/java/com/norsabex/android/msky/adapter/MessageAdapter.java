package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cMsgSummary;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.data.PreferenceData;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's summaries: title, text and time a row, unread ones marked. In edit mode
 * each row has a check box (checkedStates, by position). A tapped row sends the handler message
 * {@link #MSG_ROW_CLICKED} with arg1 = its position.
 */
public class MessageAdapter extends BaseAdapter {
	public static final int MSG_ROW_CLICKED = 1;

	private final Context context;
	private final Handler handler;
	private List<S2cMsgSummary> summaries;
	private boolean editable;
	public List<Boolean> checkedStates = new ArrayList<Boolean>();

	public MessageAdapter(Context context, List<S2cMsgSummary> summaries, Handler handler) {
		this.context = context;
		this.summaries = summaries;
		this.handler = handler;
	}

	public void setData(List<S2cMsgSummary> summaries) {
		this.summaries = summaries;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isEditable() {
		return editable;
	}

	/** Unchecks every row. */
	public void clearChecked() {
		checkedStates.clear();
	}

	/** Checks (or unchecks) every row. */
	public void setAllChecked(boolean checked) {
		checkedStates.clear();
		for (int i = 0; i < getCount(); i++) {
			checkedStates.add(checked);
		}
	}

	/** Turns the row's check over; returns whether any row is checked now. */
	public boolean toggleChecked(int position) {
		while (checkedStates.size() <= position) {
			checkedStates.add(false);
		}
		checkedStates.set(position, !checkedStates.get(position));
		return checkedStates.contains(true);
	}

	private boolean isChecked(int position) {
		return position < checkedStates.size() && checkedStates.get(position);
	}

	@Override
	public int getCount() {
		return summaries == null ? 0 : summaries.size();
	}

	@Override
	public S2cMsgSummary getItem(int position) {
		return summaries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getSummaryId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_summary_item, parent, false);
		}
		S2cMsgSummary summary = getItem(position);
		((TextView) convertView.findViewById(R.id.message_summary_title)).setText(summary.getMsgTitle());
		((TextView) convertView.findViewById(R.id.message_summary_content)).setText(summary.getMsgContent());
		((TextView) convertView.findViewById(R.id.message_summary_time)).setText(summary.getMsgTimeStr());
		boolean read = summary.getIsread() == 1 || PreferenceData.getBoolean("" + summary.getSummaryId(), false);
		convertView.findViewById(R.id.message_summary_unread).setVisibility(read ? View.INVISIBLE : View.VISIBLE);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.message_summary_check);
		check.setVisibility(editable ? View.VISIBLE : View.GONE);
		check.setChecked(isChecked(position));
		check.setClickable(false);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(MSG_ROW_CLICKED, position, 0));
				}
			}
		});
		return convertView;
	}
}
