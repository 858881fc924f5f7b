/*
 * Shows a list of S2cLogoutReason entries, one item_logout_account_reason row each, with the
 * description text, a check image when the entry reports isChoosed, and a divider under every row
 * but the last. setReasons replaces the list and refreshes the widget. getView reads selection and
 * position again on each call, so changing isChoosed on an entry and then calling setReasons or
 * notifyDataSetChanged updates the marks.
 */
package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.s2c.S2cLogoutReason;

import java.util.List;

/**
 * 注销帐号原因列表适配器.
 *
 */
public class LogoutAccountReasonsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<S2cLogoutReason> reasons;

	static class ViewHolder {

		@Bind(R.id.reason_content_tv)
		TextView reasonContentTv;
		@Bind(R.id.reason_choose_iv)
		ImageView reasonChooseIv;
		@Bind(R.id.reason_line_view)
		View reasonLineView;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public LogoutAccountReasonsAdapter(Context context, List<S2cLogoutReason> reasons) {
		this.context = context;
		this.reasons = reasons;
		inflater = LayoutInflater.from(context);
	}

	public void setReasons(List<S2cLogoutReason> reasons) {
		this.reasons = reasons;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return reasons.size();
	}

	@Override
	public Object getItem(int position) {
		return reasons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_logout_account_reason, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if(!TextUtils.isEmpty(reasons.get(position).getReasonDesc())){
			viewHolder.reasonContentTv.setText(reasons.get(position).getReasonDesc());
		}
		if(reasons.get(position).isChoosed()){
			viewHolder.reasonChooseIv.setVisibility(View.VISIBLE);
		}else{
			viewHolder.reasonChooseIv.setVisibility(View.GONE);
		}
		// With 4 reasons, only position 3 hides the divider; with a single reason, its one row has
		// none. Both branches set visibility because rows are recycled between positions.
		if(position==(reasons.size()-1)){
			viewHolder.reasonLineView.setVisibility(View.GONE);
		}else{
			viewHolder.reasonLineView.setVisibility(View.VISIBLE);
		}
		
		
		return convertView;
	}
}
