/*
 * Shows a list of TravelAtfItem entries, each row holding one or two title and content pairs.
 * getView reads the item's count: 1 hides the second pair's layout and fills the first, 2 shows it
 * and fills both. Any empty or null text is shown as a dash placeholder through setTextOrDash.
 * Rows are inflated once and reused via a ViewHolder stored in the view's tag.
 */
package com.norsabex.android.msky.journey.ticketvalidate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.SystemLog;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketvalidate.entity.TravelAtfItem;

import java.util.ArrayList;
import java.util.List;

public class TravelAtfInfoAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this empty list with the one passed in, so a null argument makes
	 * getCount throw.
	 */
	private List<TravelAtfItem> items = new ArrayList<TravelAtfItem>();
	private LayoutInflater inflater;

	public TravelAtfInfoAdapter(Context context, List<TravelAtfItem> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This new holder is only kept when a row is inflated; on a recycled row it is replaced by
		// the tag read below.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.travel_atf_info_item, null);
			viewHolder.infoLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_info);
			viewHolder.infoLayout1 = (LinearLayout) convertView
					.findViewById(R.id.ll_info1);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.title1View = (TextView) convertView
					.findViewById(R.id.tv_title1);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.content1View = (TextView) convertView
					.findViewById(R.id.tv_content1);
			convertView.setTag(viewHolder);
		}
		// Reads the holder from the tag on both paths, so a fresh row and a recycled row are bound
		// the same way.
		viewHolder = (ViewHolder) convertView.getTag();
		if (items.size() > 0) {
			SystemLog.debug("adapter", "list.size():" + items.size());
			TravelAtfItem item = items.get(position);

			// A count other than 1 or 2 leaves the row untouched, so a recycled row keeps the
			// previous item's text and visibility.
			if (item.getCnt() == 1) {
				viewHolder.infoLayout1.setVisibility(View.GONE);
				setTextOrDash(viewHolder.titleView, item.getTitle());
				setTextOrDash(viewHolder.contentView, item.getContent());
			} else if (item.getCnt() == 2) {
				viewHolder.infoLayout1.setVisibility(View.VISIBLE);
				setTextOrDash(viewHolder.titleView, item.getTitle());
				setTextOrDash(viewHolder.contentView, item.getContent());

				setTextOrDash(viewHolder.title1View, item.getTitle1());
				setTextOrDash(viewHolder.content1View, item.getContent1());
			}
		}
		return convertView;
	}

	/**
	 * Shows the value, or "--" when it is null or empty; for example an item with title ""
	 * displays "--". A null view is skipped.
	 */
	private void setTextOrDash(TextView textView, String value) {
		if (textView != null) {
			if (!TextUtils.isEmpty(value))
				textView.setText(value);
			else
				textView.setText("--");
		}
	}

	private static class ViewHolder {
		private LinearLayout infoLayout;
		private LinearLayout infoLayout1;
		private TextView titleView;
		private TextView title1View;
		private TextView contentView;
		private TextView content1View;
	}
}
