/*
 * Shows a list of orders as rows, each built from a cached view holder and filled with logo,
 * title, status text and color, price, date, room type and payment text. Missing values are
 * written as empty text or a cleared image so a recycled row never keeps the previous order's
 * data. Each extra action with a title becomes a button. A button with a url either opens a web
 * page or, after the user confirms, posts a cancel request to that url. After a cancel reply with
 * code 0 it opens the order detail screen; any other code shows a failure toast.
 */
package com.norsabex.android.msky.user.card.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.FFHOrderDetailActivity;
import com.norsabex.android.msky.user.card.c2s.C2sFreeCancelOrder;
import com.norsabex.android.msky.user.card.s2c.Additional;
import com.norsabex.android.msky.user.card.s2c.S2cFFHOrder;
import com.norsabex.android.msky.user.card.s2c.S2cFreeCancelOrder;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class FFHOrderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;

	/**
	 * The constructor replaces this empty list; getCount calls size() on it, so a null list passed
	 * in would fail at the first layout pass.
	 */
	private List<S2cFFHOrder> orders = new ArrayList<S2cFFHOrder>();

	/**
	 * 构造函数
	 */
	public FFHOrderAdapter(Context ctx, List<S2cFFHOrder> orders) {
		// The caller's list object itself is kept, so later changes to it show up at the next
		// refresh.
		this.orders = orders;
		this.context = ctx;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * notifyDataSetChanged makes the list ask again for the count and row views; without it the
	 * old rows stay on screen.
	 */
	public void setOrders(List<S2cFFHOrder> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		// The id is just the position, so ids do not follow an order after setOrders reorders the
		// list.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		FFHOrderViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.ffh_list_item, null);
			holder = new FFHOrderViewHolder(convertView);
			// Storing the holder as the tag lets a recycled row skip the findViewById lookups in
			// the holder constructor.
			convertView.setTag(holder);
		} else {
			holder = (FFHOrderViewHolder) convertView.getTag();
		}

		final S2cFFHOrder order = orders.get(pos);
		if (order != null) {
			// logo
			String logoUrl = order.getLogo();
			if (!TextUtils.isEmpty(logoUrl)) {
				ImageLoaderUtil.loadeImage(logoUrl, holder.logoView);
			} else {
				// Clearing the drawable stops a recycled row from showing the logo of the order it
				// last displayed.
				holder.logoView.setImageDrawable(null);
			}

			// 酒店名
			String name = order.getTitle();
			if (!TextUtils.isEmpty(name)) {
				holder.nameView.setText(name);
			} else {
				holder.nameView.setText("");
			}
			// 状态
			String status = order.getOrderStatus();
			if (!TextUtils.isEmpty(status)) {
				holder.statusView.setText(status);
				holder.statusView.setTextColor(order.getOrderStatusColor());
			} else {
				holder.statusView.setText("");
			}

			// 价格
			String price = order.getPrice();
			if (!TextUtils.isEmpty(price)) {
				StringBuilder builder = new StringBuilder("");
				builder.append(price);
				holder.priceView.setText(builder.toString());
			} else {
				holder.priceView.setText("");
			}

			// 入住日期
			String staty = order.getDate();
			if (!TextUtils.isEmpty(staty)) {
				holder.stayView.setText(staty);
			} else {
				holder.stayView.setText("");
			}

			// 房型
			String roomType = order.getRoomType();
			if (!TextUtils.isEmpty(roomType)) {
				holder.roomView.setText(roomType);
			} else {
				holder.roomView.setText("");
			}

			// 支付方式
			String orderPay = order.getIsSelf();
			if (!TextUtils.isEmpty(orderPay)) {
				holder.selfView.setText(orderPay);
			} else {
				holder.selfView.setText("");
			}

			List<Additional> additionalList = order.getAdditional();
			if (additionalList != null && additionalList.size() > 0) {
				holder.actionLayout.setVisibility(View.VISIBLE);
				// Recycled rows may still hold buttons from another order, so the old buttons are
				// removed first; otherwise each rebind would append another set.
				holder.actionLayout.removeAllViews();
				for (int i = 0; i < additionalList.size(); i++) {
					Additional additional = additionalList.get(i);
					final String itemTitle = additional.getTitle();
					// An action with an empty title adds no button at all.
					if (!TextUtils.isEmpty(itemTitle)) {
						View actionItem = LayoutInflater.from(context).inflate(R.layout.item_hotel_action_button, null);
						Button actionButton = (Button) actionItem.findViewById(R.id.item_hotel_action_bt);
						actionButton.setText(itemTitle);
						final String url = additional.getUrl();
						//0:内部方法 1:跳转h5
						final int method = additional.getMethod();
						final String param = additional.getParam();
						
						// A button without a url is still added but does nothing when tapped, and
						// method values other than 0 or 1 also do nothing.
						if (!TextUtils.isEmpty(url)) {
							actionButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									// Method 1 opens the web page screen, passing the button title
									// and url as the "title" and "url" extras.
									if(method == 1){
										Intent intent = new Intent();
										intent.setClass(context, WebViewActivity.class);
										intent.putExtra("title", itemTitle);
										intent.putExtra("url", url);
										context.startActivity(intent);
									}else if(method == 0){
										// Method 0 asks for confirmation first; cancelOrder runs
										// only from the dialog's positive callback, using the
										// order captured for this row.
										DialogUtil.showMaterialDialog(context, null, context.getString(R.string.card_detail_cancel_tips), context
												.getString(R.string.card_detail_cancel_string), context
												.getString(R.string.card_detail_cancel_error), new MaterialDialog.SingleButtonCallback() {
											@Override
											public void onClick(MaterialDialog dialog, DialogAction which) {
												cancelOrder(order.getOrderId(), url, param);
											}
										}, null);
									}
								}
							});
						}
						holder.actionLayout.addView(actionItem);
					}
				}
			} else {
				holder.actionLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	/**
	 * Sends a request carrying only the order id to the url that came with the action, so each
	 * action decides which server endpoint handles the cancel.
	 */
	private void cancelOrder(final String orderId, String url, String param){
		C2sFreeCancelOrder c2sCancelOrder = new C2sFreeCancelOrder();
		c2sCancelOrder.setOrderId(orderId);
		UmeHttp.requestWithUrl(url).data(c2sCancelOrder).request(new RequestCallback<S2cFreeCancelOrder>(context, true) {

			@Override
			public void onRequestSuccess(S2cFreeCancelOrder pResult, boolean hasMore) {
				S2cFreeCancelOrder s2cFreeCancelOrder = pResult;
				this.onCancelResult(s2cFreeCancelOrder, hasMore);
			}

			public void onCancelResult(S2cFreeCancelOrder s2cFreeCancelOrder, boolean hasMore) {
				// A result code of 0 counts as success and opens the detail screen with the order
				// id under "FFH_OrderId"; every other code shows the failure toast.
				if(s2cFreeCancelOrder.getResultCode() == 0){
					Intent intent = new Intent();
					intent.setClass(context, FFHOrderDetailActivity.class);
					intent.putExtra("FFH_OrderId", orderId);
					context.startActivity(intent);
				}else{
					UmeSystem.showToast(context, context.getString(R.string.card_detail_cancel_failure));
				}
				
			}
		});
	}
	

	/**
	 * Holds the row's child views, looked up once when the row is inflated and reused on every
	 * rebind.
	 */
	static class FFHOrderViewHolder {
		ImageView logoView;// 图标
		ImageView arrowView;// 箭头

		TextView nameView;
		RelativeLayout infoLayout;

		TextView statusView;
		TextView priceView;
		TextView stayView;
		TextView roomView;
		TextView selfView;
		LinearLayout actionLayout;

		FFHOrderViewHolder(View view) {
			logoView = (ImageView) view.findViewById(R.id.item_hotel_logo_iv);
			arrowView = (ImageView) view.findViewById(R.id.item_hotel_arrow_iv);
			nameView = (TextView) view.findViewById(R.id.item_hotel_name_tv);
			infoLayout = (RelativeLayout) view.findViewById(R.id.item_hotel_info_rl);
			statusView = (TextView) view.findViewById(R.id.item_hotel_status_tv);
			priceView = (TextView) view.findViewById(R.id.item_hotel_price_tv);
			stayView = (TextView) view.findViewById(R.id.item_hotel_staty_tv);
			roomView = (TextView) view.findViewById(R.id.item_hotel_room_tv);
			selfView = (TextView) view.findViewById(R.id.item_hotel_self_tv);
			actionLayout = (LinearLayout) view.findViewById(R.id.item_hotel_action_ll);
		}
	}
}
