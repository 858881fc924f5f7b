package com.norsabex.android.msky.activity.checkin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.norsabex.android.msky.R;

/**
 * Rows of FFCCardListActivity: airline icon and name, holder, card number, last update, and the
 * card's status or mileage (FFCCardListActivity.updateStatusView).
 */
class FfpListAdapter extends BaseAdapter {
	private final FFCCardListActivity activity;

	FfpListAdapter(FFCCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.ffpList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.ffpList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		FfpViewHolder holder;
		if (view == null) {
			view = View.inflate(activity, R.layout.ffc_card_list_item, null);
			holder = new FfpViewHolder();
			holder.airlineIcon = (ImageView) view.findViewById(R.id.iv_ume_icon);
			holder.airlineNameText = (TextView) view.findViewById(R.id.tv_airline_name);
			holder.nameText = (TextView) view.findViewById(R.id.tv_name);
			holder.cardNumText = (TextView) view.findViewById(R.id.tv_cardnum);
			holder.updateText = (TextView) view.findViewById(R.id.tv_uptime);
			holder.statusText = (TextView) view.findViewById(R.id.tv_searchmileage);
			holder.mileageText = (TextView) view.findViewById(R.id.tv_showmileage);
			holder.detailView = view.findViewById(R.id.rl_bottom);
			view.setTag(holder);
		} else {
			holder = (FfpViewHolder) view.getTag();
		}
		S2cGetFFP item = activity.ffpList.get(position);
		holder.airlineIcon.setImageResource(FFCCardListActivity.getAirlineIcon(item.getFfpAirlineCode()));
		holder.airlineNameText.setText(item.getFfpAirlineName());
		holder.nameText.setText(item.getFfpUserName());
		holder.cardNumText.setText(item.getFfpNo());
		holder.updateText.setText(item.getUpDate() == null ? "" : "最后更新时间:" + item.getUpDate());
		String statusText = item.getDisplayMsg() != null ? item.getDisplayMsg()
				: FFCCardListActivity.getStatusText(item.getStatus());
		FFCCardListActivity.updateStatusView(activity, item.getStatus(), item.getStatus() == 4 ? item.getFfpMileage()
				: statusText, item.getFfpMileage(), holder);
		return view;
	}
}
