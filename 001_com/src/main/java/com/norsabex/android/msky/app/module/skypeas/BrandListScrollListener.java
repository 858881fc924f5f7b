package com.norsabex.android.msky.app.module.skypeas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norsabex.android.msky.skypeas.SkypeasGiftDetailsNewActivity;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasBrandSubjectIndex;

/**
 * A tapped gift of the brand subject: auction flag 1 opens the auction page, any other flag the
 * gift details; both get the gift's id under "presentId".
 */
class BrandListScrollListener extends OnItemClickListener {
    private final SkypeasBrandSubjectActivity activity;

    BrandListScrollListener(SkypeasBrandSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        S2cSkypeasBrandSubjectIndex.ExchangePresentsBean item =
                (S2cSkypeasBrandSubjectIndex.ExchangePresentsBean) adapter.getData().get(position);
        Intent intent = new Intent();
        if (item.getAuctionFlag() == 1) {
            intent.setClass(activity, SkypeasGiftAuctionActivity.class);
        } else {
            intent.setClass(activity, SkypeasGiftDetailsNewActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putLong("presentId", item.getPresentId());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
