/*
 * Binds one CommonTemplate5Data to each row of layout_universal_card_five_item: a big image loaded
 * as a bitmap and two texts. A tap opens the item's target page through UmeRouter. convert only
 * delegates to the protected bindItem.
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
import com.norsabex.android.msky.homepage.jsondata.CommonTemplate5Data;

import java.util.List;

public class CommonTemplate5Adapter extends BaseQuickAdapter<CommonTemplate5Data,BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder holder, CommonTemplate5Data item) {
        bindItem(holder, item);
    }

    public CommonTemplate5Adapter(List<CommonTemplate5Data> data) {
        super(R.layout.layout_universal_card_five_item, data);
    }

    /**
     * There is no null check here, unlike templates 1, 2 and 4, so every item in the list must be
     * non-null or binding throws. Each view gets the value passed next to it below, whatever the
     * view id names.
     */
    protected void bindItem(BaseViewHolder holder, CommonTemplate5Data item) {
        // 图片资源
        Glide.with(UmeSystem.getApp()).load(item.getServiceBigImg()).asBitmap().into((ImageView) holder.getView(R.id.universal_five_item_serviceShortDesc));
        // 标题文字
        holder.setText(R.id.universal_five_item_serviceImgLittle, item.getServiceName());
        // 简短描述文字
        holder.setText(R.id.universal_five_item_serviceName, item.getServiceShortDesc());
        // The listener is replaced on each bind and captures the item shown now; the router gets
        // the parameter JSON, service id, group style and the identify and login flags.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmeRouter.getInstance().from(holder.itemView.getContext())
                        .setPmJson(item.getParameter())
                        .setServiceId(item.getServiceId())
                        .setGroupStyle(item.getGroupStyle())
                        .setNeedIdentify(item.isNeedIdentify())
                        .setNeedLogin(item.isNeedLogin())
                        .open(item.getTargetPageId());
            }
        });
    }
}
