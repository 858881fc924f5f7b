/*
 * Binds one CommonTemplate2Data to each row of layout_common_template_card_2_item: an icon, a
 * name, a long description and an ad label. A tap opens the item's target page through UmeRouter.
 * Unlike templates 1, 4 and 5, the router call also passes the personal-page flag. convert only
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
import com.norsabex.android.msky.homepage.jsondata.CommonTemplate2Data;

import java.util.List;

/**
 * 首页动态卡片模版2
 */
public class CommonTemplate2Adapter extends BaseQuickAdapter<CommonTemplate2Data, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder holder, CommonTemplate2Data item) {
        bindItem(holder, item);
    }

    public CommonTemplate2Adapter(List<CommonTemplate2Data> data) {
        super(R.layout.layout_common_template_card_2_item,data);
    }

    protected void bindItem(BaseViewHolder holder, CommonTemplate2Data item){
        // A null item skips all binding, so the recycled row keeps its earlier texts, icon and
        // listener.
        if (item != null){
            // 标题图标
            Glide.with(UmeSystem.getApp()).load(item.getIconWithBase()).into((ImageView) holder.getView(R.id.iv_service_icon));
            // 标题文字
            holder.setText(R.id.tv_service_name, item.getServiceName());
            // 文字描述
            holder.setText(R.id.tv_service_desc, item.getServiceLongDesc());
            // 广告标签文字
            holder.setText(R.id.tv_adv_desc, item.getAdDesc());
            // The listener is replaced on each bind, so it captures the item now shown. Besides
            // the flags that template 1 passes, setNeedPersonalPage is also sent before the target
            // page id is opened.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmeRouter.getInstance().from(holder.itemView.getContext())
                            .setPmJson(item.getParameter())
                            .setServiceId(item.getServiceId())
                            .setGroupStyle(item.getGroupStyle())
                            .setNeedIdentify(item.isNeedIdentify())
                            .setNeedLogin(item.isNeedLogin())
                            .setNeedPersonalPage(item.isNeedPersonalPage())
                            .open(item.getTargetPageId());
                }
            });
        }
    }
}
