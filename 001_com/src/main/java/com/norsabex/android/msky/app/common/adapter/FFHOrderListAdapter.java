/*
 * Feeds a list of S2cFFHOrder entries to a list widget, one inflated ffh_list_item row per order.
 * The constructor or setOrders supplies the list, and getCount sizes the widget from it. getView
 * reuses each row's ViewHolder through the view tag, then copies logo, title, status, price, date
 * and room type into it. getItem returns no order, so only getView reads entries from the list.
 */
package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.card.s2c.S2cFFHOrder;
import com.braranor.android.lib.common.util.ServiceInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * FFH订单列表适配器
 *
 */
public class FFHOrderListAdapter extends BaseAdapter {

	/**
	 * The constructor and setOrders replace this reference with the caller's list, so the initial
	 * empty list is never read; a null list makes getCount throw.
	 */
	private List<S2cFFHOrder> orders = new ArrayList<S2cFFHOrder>();
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Caches one row's views so that a recycled row skips the id lookups; ButterKnife.bind fills
	 * the fields in the constructor.
	 */
	static class ViewHolder {
		@Bind(R.id.item_hotel_logo_iv)
		ImageView itemHotelLogoIv;// logo
		@Bind(R.id.item_hotel_arrow_iv)
		ImageView itemHotelArrowIv;// 右箭头
		@Bind(R.id.item_hotel_name_tv)
		TextView itemHotelNameTv;// 名称
		@Bind(R.id.item_hotel_info_rl)
		RelativeLayout itemHotelInfoRl;// 信息部分layout
		@Bind(R.id.item_hotel_status_tv)
		TextView itemHotelStatusTv;// 状态
		@Bind(R.id.item_hotel_price_tv)
		TextView itemHotelPriceTv;// 价格
		@Bind(R.id.item_hotel_staty_tv)
		TextView itemHotelStatyTv;// 停留日期
		@Bind(R.id.item_hotel_room_tv)
		TextView itemHotelRoomTv;// 房型
		@Bind(R.id.item_hotel_action_ll)
		LinearLayout itemHotelActionLl;// 操作按钮


		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	
	public FFHOrderListAdapter(Context context, List<S2cFFHOrder> FFHLst) {
		this.orders = FFHLst;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置订单数据
	 * @param FFHLst
	 */
	public void setOrders(List<S2cFFHOrder> FFHLst) {
		this.orders = FFHLst;
		// Makes the widget query getCount and getView again, so the new list shows without
		// building a new adapter.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// stored as the tag. Otherwise the tag stored here earlier is read back, so every row this
		// adapter hands out must carry a ViewHolder tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ffh_list_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final S2cFFHOrder order = orders.get(position);
		// A null entry leaves the recycled row showing whatever order it last held.
		if (order != null) {
			String logo = order.getLogo();
			// Each field is written when non-empty and cleared when empty, so nothing from the
			// recycled view remains.
			if (!TextUtils.isEmpty(logo)) {
				ServiceInitializer.loadeImage(logo, viewHolder.itemHotelLogoIv);
			} else {
				viewHolder.itemHotelLogoIv.setImageDrawable(null);
			}
			String title = order.getTitle();
			if (!TextUtils.isEmpty(title)) {
				viewHolder.itemHotelNameTv.setText(title);
			} else {
				viewHolder.itemHotelNameTv.setText("");
			}

			String orderStatus = order.getOrderStatus();
			if (!TextUtils.isEmpty(orderStatus)) {
				viewHolder.itemHotelStatusTv.setText(orderStatus);
				// The colour is set only when a status is present; with an empty status the text
				// is cleared but the colour from the previously bound order stays on the view.
				viewHolder.itemHotelStatusTv.setTextColor(order.getOrderStatusColor());
			} else {
				viewHolder.itemHotelStatusTv.setText("");
			}
			String price = order.getPrice();
			if (!TextUtils.isEmpty(price)) {
				viewHolder.itemHotelPriceTv.setText(price);
			} else {
				viewHolder.itemHotelPriceTv.setText("");
			}
			if(!TextUtils.isEmpty(order.getDate())){
				viewHolder.itemHotelStatyTv.setText(order.getDate());
			} else {
				viewHolder.itemHotelStatyTv.setText("");
			}

			String room = order.getRoomType();
			if(!TextUtils.isEmpty(room)){
				viewHolder.itemHotelRoomTv.setText(room);
			} else {
				viewHolder.itemHotelRoomTv.setText("");
			}

		}

		return convertView;
	}



}
