/*
 * Shows title and content pairs of order details in a ListView. Rows are inflated once and
 * recycled through a tagged ViewHolder. setItems replaces the list and triggers a redraw. getView
 * copies only non-empty strings into the row.
 */
package com.norsabex.android.msky.user.card.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.s2c.S2cFFHOrderDetailItem;

import java.util.ArrayList;
import java.util.List;

public class FfhDetailAdapter extends BaseAdapter {
	/**
	 * The empty default is replaced by the constructor's argument, so the count is whatever the
	 * caller passes in.
	 */
	private List<S2cFFHOrderDetailItem> items = new ArrayList<>();
	private LayoutInflater inflater;
	
	public FfhDetailAdapter(Context context, List<S2cFFHOrderDetailItem> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	public void setItems(List<S2cFFHOrderDetailItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		// The position is used as the id.
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder = null;
		if (arg1 == null) {
			arg1 = inflater.inflate(R.layout.item_ffh_detail, null);
			holder = new ViewHolder(arg1);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		S2cFFHOrderDetailItem item = items.get(arg0);
		// A null entry leaves the recycled row as it was.
		if (item != null) {
			String title = item.getTitle();
			// Empty title or content leaves the recycled row's earlier text in place, so the row
			// can show text from another item.
			if (!TextUtils.isEmpty(title)) {
				holder.titleTv.setText(title);
			}
			String content = item.getContent();
			if (!TextUtils.isEmpty(content)) {
				holder.contentTv.setText(content);
			}
		}
		return arg1;
	}
	
	static class ViewHolder {
		TextView titleTv;		// 标题
		TextView contentTv;		// 内容
		ViewHolder(View itemView) {
			titleTv = (TextView) itemView.findViewById(R.id.ffh_detail_title_tv);
			contentTv = (TextView) itemView.findViewById(R.id.ffh_detail_content_tv);
		}
	}
}
