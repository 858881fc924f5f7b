package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.DelayReasonBean;

import com.norsabex.android.msky.R;

import java.util.List;

/**
 * Delay reasons of the punctuality analysis (name, value, time span of the reason, and the date
 * the data was updated on the first row).
 */
public class CommonDelayAdapter extends BaseAdapter {
	protected final Context context;
	protected List<DelayReasonBean> reasons;
	protected String updateDate;

	public CommonDelayAdapter(Context context, List<DelayReasonBean> reasons) {
		this.context = context;
		this.reasons = reasons;
	}

	public void setData(List<DelayReasonBean> reasons) {
		this.reasons = reasons;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	@Override
	public int getCount() {
		return reasons == null ? 0 : reasons.size();
	}

	@Override
	public DelayReasonBean getItem(int position) {
		return reasons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.delay_reason_item, parent, false);
		}
		DelayReasonBean reason = getItem(position);
		((TextView) convertView.findViewById(R.id.delay_reason_key)).setText(reason.getKey());
		TextView value = (TextView) convertView.findViewById(R.id.delay_reason_value);
		value.setText(reason.getValue());
		String span = reason.getBeginTime() == null ? "" : reason.getBeginTime()
				+ (reason.getEndTime() == null ? "" : " - " + reason.getEndTime());
		((TextView) convertView.findViewById(R.id.delay_reason_time)).setText(span);
		TextView update = (TextView) convertView.findViewById(R.id.delay_reason_update);
		update.setText(updateDate == null ? "" : updateDate);
		update.setVisibility(position == 0 && updateDate != null ? View.VISIBLE : View.GONE);
		colorValue(value, reason);
		return convertView;
	}

	/** The value's colour by the reason's own level: -2 red (alarm), -1 orange (abnormal), else green. */
	protected void colorValue(TextView value, DelayReasonBean reason) {
		value.setTextColor(context.getResources().getColor(levelColor(reason.getDelayLevel())));
	}

	protected static int levelColor(int level) {
		if (level == -2) {
			return R.color.p_level_red;
		}
		if (level == -1) {
			return R.color.p_level_orange;
		}
		return R.color.p_level_green;
	}
}
