/*
 * Feeds a list of CalendarView month grids, one row per month of the static year, with position 0
 * as January. Each list entry is that month's label list, which is passed to setLunar. A recycled
 * row is re-initialised for its new month and kept only if its height matches that month's row
 * count; otherwise a fresh view is built. Day taps arrive through onClick and are forwarded to the
 * date callback.
 */
package com.norsabex.android.msky.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class CalendarListAdapter extends BaseAdapter implements CalendarView.onItemClickListener
{
	private Context ctx;
	/**
	 * The outer index is month minus one. Each inner list holds one label per day and must be at
	 * least as long as that month.
	 */
	private List<List<String>> list;
	private onDateSelectedCallback callback;

	private boolean unusePreviousDateFlag;

	/**
	 * Static, so it is shared by every adapter instance. getView reads it for each row, so it must
	 * be set before the list is laid out.
	 */
	public static int year;

	public CalendarListAdapter(Context ctx)
	{
		this.ctx = ctx;
	}

	public void setList(List<List<String>> list)
	{
		this.list = list;
	}
	
	public void setOnDateSelectedCallback(onDateSelectedCallback callback)
	{
		this.callback=callback;
	}
	
	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View realConvertView = null;
		// 判断行数，如果行数不等于showRows，则重绘这个view。复用老view。
		if (convertView != null)
		{
			// The row count the old view's height was sized for: height minus 20dp, divided by
			// 40dp, minus one. At density 1 a 270px view gives (270 - 20) / 40 - 1 = 5.
			int showRows = (convertView.getHeight() - (int) (20 * ctx.getResources().getDisplayMetrics().density)) / (int) (40 * ctx.getResources().getDisplayMetrics().density) - 1;
			CalendarView cv = (CalendarView) convertView;
			// initDate runs before the comparison, so getRows reports the rows of the month now at
			// this position.
			cv.initDate(year, position + 1);

			if (showRows != cv.getRows())
			{
				realConvertView = null;
			} else
			{
				realConvertView = convertView;
			}
		}
		CalendarView view;
		if (realConvertView == null)
		{
			view = new CalendarView(ctx);
			view.initDate(year, position + 1);
			view.setLunar(list.get(position));
			if (unusePreviousDateFlag)
			{
				view.UnusePreviousDate();
			}
			// Only fresh views need the listener. A reused view keeps the one set when it was
			// built.
			view.setOnItemClickListener(this);
		} else
		{
			view = (CalendarView) realConvertView;
			view.setLunar(list.get(position));
			if (unusePreviousDateFlag)
			{
				view.UnusePreviousDate();
			}
		}
		return view;
	}

	@Override
	public void onClick(String date)
	{
		// There is no null check here, so setOnDateSelectedCallback must be called before the
		// first tap.
		callback.callback(date);
	}

	public static interface onDateSelectedCallback
	{
		public void callback(String date);
	}

	public void UnusePreviousDate()
	{
		unusePreviousDateFlag = true;
	}
}
