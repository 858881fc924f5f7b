package com.norsabex.android.msky.app.module.skypeas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braranor.android.lib.common.s2c.S2cSkypeasConvertCenterIndex;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norsabex.android.msky.skypeas.SkypeasGiftDetailsNewActivity;

/**
 * A tapped row of the convert center: a brand (view type 1) opens its brand subject with the row
 * as "brandBean"; a gift opens the auction page (auction flag 1) or the gift details, with its id
 * under "presentId".
 */
class ConvertCenterListScrollListener extends OnItemClickListener {
    private final SkypeasConvertCenterActivity activity;

    ConvertCenterListScrollListener(SkypeasConvertCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        S2cSkypeasConvertCenterIndex.BrandAndExchangePresents item =
                (S2cSkypeasConvertCenterIndex.BrandAndExchangePresents) adapter.getData().get(position);
        Intent intent = new Intent();
        if (adapter.getItemViewType(position) == 1) {
            intent.setClass(activity, SkypeasBrandSubjectActivity.class);
            intent.putExtra("brandBean", item);
        } else {
            if (item.getAuctionFlag() == 1) {
                intent.setClass(activity, SkypeasGiftAuctionActivity.class);
            } else {
                intent.setClass(activity, SkypeasGiftDetailsNewActivity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putLong("presentId", item.getPresentId());
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
