/*
 * Binds one CommonTemplate1Data to each row of layout_common_template_card_1_item. Each row gets
 * an icon loaded with Glide, a title, and a short description in a color sent by the server, and a
 * tap opens the item's target page through UmeRouter. convert only delegates to the protected
 * bindItem.
 */
package com.norsabex.android.msky.homepage.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.jsondata.CommonTemplate1Data;

import java.util.List;

public class CommonTemplate1Adapter extends BaseQuickAdapter<CommonTemplate1Data,BaseViewHolder>{

    @Override
    protected void convert(BaseViewHolder holder, CommonTemplate1Data item) {
        bindItem(holder, item);
    }

    public CommonTemplate1Adapter(List<CommonTemplate1Data> data){
        super(R.layout.layout_common_template_card_1_item, data);
    }

    protected void bindItem(BaseViewHolder holder, CommonTemplate1Data item){
        // A null item skips all binding, so the recycled row keeps its earlier content and click
        // listener.
        if (item != null){
            // Glide is given the application context, so the load follows the application's
            // lifecycle rather than the screen's.
            Glide.with(UmeSystem.getApp()).load(item.getIcon()).into((ImageView) holder.getView(R.id.iv_left_icon));
            holder.setText(R.id.tv_left_title, item.getServiceName());
            holder.setText(R.id.tv_left_content, item.getServiceShortDesc());
            try {
                // Color.parseColor throws on null or unparseable text such as "#12"; the catch
                // falls back to gray, so a bad color string never stops the row from binding.
                holder.setTextColor(R.id.tv_left_content, Color.parseColor(item.getShortDescColor()));
            } catch (Exception e) {
                e.printStackTrace();
                holder.setTextColor(R.id.tv_left_content, Color.GRAY);
            }
            // The listener is replaced on every bind, so a recycled row opens the item it now
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The router gets the item's parameter JSON, service id, group style and the
                    // identify and login flags before opening the target page id.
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
