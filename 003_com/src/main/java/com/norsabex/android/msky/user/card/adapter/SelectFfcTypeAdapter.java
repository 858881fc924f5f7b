/*
 * Lists card types that can be chosen, one row each with an icon, a name and, on the right, either
 * an "already added" label or an arrow with optional advert text. setTypes swaps in a new list and
 * a display mode, then redraws. getView picks which side is shown from isAdded and the mode. Rows
 * are recycled through a ViewHolder kept in each row's tag.
 */
package com.norsabex.android.msky.user.card.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.s2c.S2cFFCType;

import java.util.ArrayList;
import java.util.List;

public class SelectFfcTypeAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount is 0 until setTypes is called.
	 */
	private List<S2cFFCType> types = new ArrayList<>();
	/**
	 * Other values take neither advert branch in getView.
	 */
	private int mode;	// 1 不显示advert，2 显示advert

	public SelectFfcTypeAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	/**
	 * The list and mode are replaced together, so one notify call redraws every row with both.
	 */
	public void setTypes(List<S2cFFCType> types, int mode) {
		this.types = types;
		this.mode = mode;
		notifyDataSetChanged();
	}
	public List<S2cFFCType> getTypes() {
		return types;
	}
	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder = null;
		if (arg1 == null) {
			arg1 = inflater.inflate(R.layout.item_select_ffc_type, null);
			holder = new ViewHolder(arg1);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		if (types.get(arg0) != null) {
			S2cFFCType type = types.get(arg0);
			// isAdded equal to 1 hides the right side and shows the label. Any other value shows
			// the right side.
			if (type.getIsAdded() == 1) {
				holder.rightLayout.setVisibility(View.GONE);
				holder.isAddedTv.setVisibility(View.VISIBLE);
			} else {
				holder.isAddedTv.setVisibility(View.GONE);
				holder.rightLayout.setVisibility(View.VISIBLE);
				// Mode 1 clears the advert text and mode 2 shows the type's advert. Any other mode
				// leaves a recycled row's earlier advert in place.
				if (mode == 1) {
					holder.advertTv.setText("");
				} else if (mode == 2) {
					holder.advertTv.setText(type.getAdvert());
				}
			}
			// Name and logo are set only when non-empty; otherwise the recycled row keeps its
			// earlier values.
			if (!TextUtils.isEmpty(type.getTitle())) {
				holder.nameTv.setText(type.getTitle());
			}
			if (!TextUtils.isEmpty(type.getLogo())) {
				ImageLoaderUtil.loadeImage(type.getLogo(), holder.iconIv, null, R.drawable.ffc_type_icon);
			}
		}
		return arg1;
	}
	/**
	 * Looks up each child view once per inflated row, so getView does not call findViewById on
	 * every bind.
	 */
	static class ViewHolder {
		ImageView iconIv;		// 类别名称前的icon
		ImageView arrowIv;		// 右侧箭头
		TextView nameTv;		// 类别名称
		TextView isAddedTv;		// 是否已添加
		LinearLayout rightLayout;	// 右侧
		TextView advertTv;		// advert
		View line;
		LinearLayout bgLayout;
		ViewHolder(View itemView) {
			iconIv = (ImageView) itemView.findViewById(R.id.select_item_icon_iv);
			arrowIv = (ImageView) itemView.findViewById(R.id.select_item_arrow_iv);
			nameTv = (TextView) itemView.findViewById(R.id.select_item_name_tv);
			isAddedTv = (TextView) itemView.findViewById(R.id.select_item_isadded_tv);
			rightLayout = (LinearLayout) itemView.findViewById(R.id.select_item_right_ll);
			advertTv = (TextView) itemView.findViewById(R.id.select_item_advert_tv);
			line = itemView.findViewById(R.id.select_item_line_view);
			bgLayout = (LinearLayout) itemView.findViewById(R.id.select_item_bg);
		}
	}
}
