/*
 * Shows one grid cell per country, with the country name as text and an image loaded by Glide from
 * the item's image URL. Glide loads through the application context into a SimpleTarget instead of
 * loading directly into the ImageView. Because of that, the callbacks below look up iv_icon from
 * the holder and set the result on it themselves.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cStatistics;

import java.util.List;

public class GlobalAdapter
    extends BaseQuickAdapter<S2cStatistics.StateSignInBean.CountryListBean, BaseViewHolder> {
    public GlobalAdapter(List<S2cStatistics.StateSignInBean.CountryListBean> data) {
        super(R.layout.layout_global_item, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, S2cStatistics.StateSignInBean.CountryListBean item) {
        convertCountry(helper,item);
    }

    protected void convertCountry(BaseViewHolder helper, S2cStatistics.StateSignInBean.CountryListBean item) {
        helper.setText(R.id.tv_country,item.getName());
        // The request is not bound to the row's ImageView, so nothing is drawn unless one of the
        // two callbacks writes to iv_icon.
        Glide.with(UmeSystem.getApp()).load(item.getImgUrl()).placeholder(R.drawable.icon_default_country).into(new SimpleTarget<GlideDrawable>() {

            @Override public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // A null resource falls back to the bundled default country icon instead of
                // leaving whatever drawable the recycled view last held.
                if (resource != null) {
                    ((ImageView) helper.getView(R.id.iv_icon)).setImageDrawable(resource);
                } else {
                    ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(R.drawable.icon_default_country);
                }
            }
            // A failed load, such as a bad URL or a network error, also ends on the default
            // country icon.
            @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(R.drawable.icon_default_country);
            }
        });
    }
}
