/*
 * Binds one CommonTemplate7Data to each icon cell of layout_universal_card_7_item. Each cell gets
 * an optional corner note, an icon, a name, and a tap that opens the item's target page through
 * UmeRouter with the personal-page flag included. convert only delegates to the protected
 * bindItem.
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
import com.norsabex.android.msky.homepage.jsondata.CommonTemplate7Data;

import java.util.List;

/**
 * 图标专区模版
 */
public class CommonTemplate7Adapter extends BaseQuickAdapter<CommonTemplate7Data, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder holder, CommonTemplate7Data item) {
        bindItem(holder, item);
    }

    public CommonTemplate7Adapter(List<CommonTemplate7Data> data) {
        super(R.layout.layout_universal_card_7_item, data);
    }

    /**
     * There is no null check on item, so every element in the list must be non-null. The note test
     * trims the text, so a note of only spaces is hidden. A note such as " NEW " passes the test
     * and is shown untrimmed, spaces included.
     */
    protected void bindItem(BaseViewHolder holder, CommonTemplate7Data item) {
        // 有角标文字就显示，否则隐藏
        if (item.getCornerIcon() != null && !"".equals(item.getCornerIcon().trim())) {
            holder.getView(R.id.common_7_item_note).setVisibility(View.VISIBLE);
            holder.setText(R.id.common_7_item_note, item.getCornerIcon());
        } else {
            // Hidden explicitly so a reused cell does not keep the note of the item it showed
            // before.
            holder.getView(R.id.common_7_item_note).setVisibility(View.GONE);
        }
        // 标题图标
        Glide.with(UmeSystem.getApp()).load(item.getIconWithBase()).into((ImageView) holder.getView(R.id.common_7_item_icon));
        // 标题文字
        holder.setText(R.id.common_7_item_name, item.getServiceName());
        // The listener is replaced on each bind and captures the current item. Like template 2, it
        // passes the personal-page flag along with the login and identify flags before opening the
        // target page id.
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
