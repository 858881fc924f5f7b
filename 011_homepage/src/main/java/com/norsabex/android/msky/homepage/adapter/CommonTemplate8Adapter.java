/*
 * Binds each service entry of a home-page card as a row with an icon, a name and a short
 * description, and routes a tap on the row to the entry's target page with its parameters and its
 * login and identity flags.
 */
package com.norsabex.android.msky.homepage.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.jsondata.CommonTemplate8Data;

import java.util.List;

/**
 * @desc: 首页模板8
 */
public class CommonTemplate8Adapter extends BaseQuickAdapter<CommonTemplate8Data, BaseViewHolder> {
	public CommonTemplate8Adapter(List<CommonTemplate8Data> commonTemplate8DataList) {
		// The item layout is fixed, and the list passed in becomes the adapter's data, bound one
		// row at a time in convert.
		super(R.layout.layout_universal_card_eight_item, commonTemplate8DataList);
	}

	@Override
	protected void convert(final BaseViewHolder holder, final CommonTemplate8Data data) {
		Glide.with(UmeSystem.getApp()).load(data.getIconWithSquareBase())
				.into((ImageView) holder.getView(R.id.universal_eight_item_icon));
		holder.setText(R.id.universal_eight_item_servicename, data.getServiceName());
		holder.setText(R.id.universal_eight_item_serviceShortDesc, data.getServiceShortDesc());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures this row's data, so a recycled holder gets a new listener
				// on every bind.
				UmeRouter.getInstance()
						.from(holder.itemView.getContext())
						.setPmJson(data.getParameter())
						.setServiceId(data.getServiceId())
						.setGroupStyle(data.getGroupStyle())
						.setNeedIdentify(data.isNeedIdentify())
						.setNeedLogin(data.isNeedLogin())
						.open(data.getTargetPageId());
			}
		});
	}
}
