package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.AirportFunctions;

import com.norsabex.android.msky.R;

import java.util.List;

/**
 * The airport overview's functions: the built-in ones (code "0" flights in and out, "1"
 * traffic, "2" gates, "3" the airport's QR code) and those the server opened (their own name).
 */
public class AirportFunctionAdapter extends BaseAdapter {
	private static final String[] DEFAULT_NAMES = { "进出港航班", "机场交通", "登机口", "机场二维码" };

	private final Context context;
	private List<AirportFunctions> functions;

	public AirportFunctionAdapter(Context context, List<AirportFunctions> functions) {
		this.context = context;
		this.functions = functions;
	}

	public void setData(List<AirportFunctions> functions) {
		this.functions = functions;
	}

	@Override
	public int getCount() {
		return functions == null ? 0 : functions.size();
	}

	@Override
	public AirportFunctions getItem(int position) {
		return functions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The name shown for a function: a built-in one's own, else the server's. */
	public static String nameOf(AirportFunctions function) {
		String code = function.getCode();
		if (code != null && code.length() == 1 && code.charAt(0) >= '0' && code.charAt(0) <= '3') {
			return DEFAULT_NAMES[code.charAt(0) - '0'];
		}
		return function.getFuncName();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.airport_function_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.airport_function_name)).setText(nameOf(getItem(position)));
		return convertView;
	}
}
