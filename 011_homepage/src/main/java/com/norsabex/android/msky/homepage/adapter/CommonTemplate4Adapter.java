/*
 * Binds one CommonTemplate4Data to each row of layout_common_template_card_4_item: a small image,
 * a name and a long description. A tap opens the item's target page through UmeRouter. convert
 * only delegates to the protected bindItem.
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
import com.norsabex.android.msky.homepage.jsondata.CommonTemplate4Data;

import java.util.List;

public class CommonTemplate4Adapter extends BaseQuickAdapter<CommonTemplate4Data,BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder holder, CommonTemplate4Data item) {
        bindItem(holder, item);
    }

    public CommonTemplate4Adapter(List<CommonTemplate4Data> data) {
        super(R.layout.layout_common_template_card_4_item, data);
    }

    protected void bindItem(BaseViewHolder holder, CommonTemplate4Data item){
        // A null item skips all binding. For a non-null item, asBitmap makes Glide decode the
        // image as a still bitmap, so an animated image shows a single frame.
        if (item != null){
            // 图标资源
            Glide.with(UmeSystem.getApp()).load(item.getServiceLittleImg()).asBitmap().into((ImageView) holder.getView(R.id.iv_service_img));
            // 标题文字
            holder.setText(R.id.tv_service_name, item.getServiceName());
            // 内容文字
            holder.setText(R.id.tv_service_desc, item.getServiceLongDesc());
            // The listener is replaced on each bind, so a recycled row opens its current item; the
            // personal-page flag is not passed here.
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
}
