package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.DelayReasonBean;

import java.util.List;

/**
 * Delay reasons of one airport (departure or arrival): as CommonDelayAdapter, the values
 * coloured by the airport's delay level (-2 red, -1 orange, else green).
 */
public class DelayReasonAdapter extends CommonDelayAdapter {
	private int delayLevel;

	public DelayReasonAdapter(Context context, List<DelayReasonBean> reasons) {
		super(context, reasons);
	}

	public void setDelayLevel(int delayLevel) {
		this.delayLevel = delayLevel;
	}

	@Override
	protected void colorValue(TextView value, DelayReasonBean reason) {
		value.setTextColor(context.getResources().getColor(levelColor(delayLevel)));
	}
}
