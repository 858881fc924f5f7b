/*
 * Backs a list of passbook cards and pads it with empty slots, so at least five rows show once a
 * list is set. getCount sizes the list, and getView fills or blanks each recycled row through a
 * cached ViewHolder. getItem returns null for padding positions. setPassbooks only swaps the list
 * reference, so the caller must trigger a refresh afterwards. Until a list is set, getCount is 0
 * and no row is requested.
 */
package com.norsabex.android.msky.checkin.passbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.norsabex.android.msky.checkin.R;

import java.util.List;

public class PassbookAdapter extends BaseAdapter {
	
	private List<PassbookBean> passbooks;
	private LayoutInflater inflater;
	
	public PassbookAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		if (passbooks == null) {
			return 0;
		}
		// There are never fewer than five rows: 3 passbooks give 5 rows, the last 2 being empty
		// slots, while 7 passbooks give 7 rows.
		return passbooks.size() >= 5 ? passbooks.size() : 5;
	}

	@Override
	public Object getItem(int position) {
		return position < passbooks.size() ? passbooks.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.passbook_list_item, null);
			holder = new ViewHolder();
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.flightNumText = (TextView) convertView.findViewById(R.id.tv_flightnum);
			holder.startPlaceText = (TextView) convertView.findViewById(R.id.tv_startplact);
			holder.endPlaceText = (TextView) convertView.findViewById(R.id.tv_endplace);
			holder.passbookLayout = (RelativeLayout) convertView.findViewById(R.id.rl_passbook);
			holder.backgroundImage = (ImageView) convertView.findViewById(R.id.iv_passbook_list_bg);
			holder.shadowImage = (ImageView) convertView.findViewById(R.id.iv_koucao_touying);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each branch sets the same three views because a recycled row may come from the other
		// kind of row. INVISIBLE keeps the slot's height, so padding rows line up with filled
		// ones.
		if (position >= passbooks.size()) {
			holder.passbookLayout.setVisibility(View.INVISIBLE);
			holder.backgroundImage.setImageResource(R.drawable.passbook_caokou);
			holder.shadowImage.setVisibility(View.GONE);
		} else {
			holder.backgroundImage.setImageResource(R.drawable.koucao);
			holder.shadowImage.setVisibility(View.VISIBLE);
			holder.passbookLayout.setVisibility(View.VISIBLE);
			PassbookBean bean = passbooks.get(position);
			holder.timeText.setText(bean.getStarttime());
			holder.startPlaceText.setText(bean.getDepart());
			holder.endPlaceText.setText(bean.getArrive());
			holder.flightNumText.setText("航旅纵横");
		}
		
		return convertView;
	}

	class ViewHolder {
		TextView timeText;
		TextView flightNumText;
		TextView startPlaceText;
		TextView endPlaceText;
		RelativeLayout passbookLayout;
		ImageView backgroundImage;
		ImageView shadowImage;
	}

	public void setPassbooks(List<PassbookBean> passbooks) {
		this.passbooks = passbooks;
	}
	
}
