package com.norsabex.android.msky.app.module.skypeas;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norsabex.android.msky.app.module.util.WebViewActivity;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasCenterIndex;

/**
 * Taps on the gift slots of SkypeasCenterActivity's list: an auction (type 2) opens the auction, a
 * gift (type 1) its details, anything else its web page; each gets the slot's present id.
 */
class CenterListScrollListener extends OnItemClickListener {
    private final SkypeasCenterActivity activity;

    CenterListScrollListener(SkypeasCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        S2cSkypeasCenterIndex.SlotListBean item = (S2cSkypeasCenterIndex.SlotListBean) adapter.getData().get(position);
        Intent intent = new Intent();
        if (item.getType() == 2) {
            intent.setClass(activity, SkypeasGiftAuctionActivity.class);
        } else if (item.getType() == 1) {
            intent.setClass(activity, SkypeasGiftDetailsNewActivity.class);
        } else {
            intent.setClass(activity, WebViewActivity.class);
            if (!TextUtils.isEmpty(item.getH5Url())) {
                intent.putExtra("url", item.getH5Url());
            }
        }
        Bundle bundle = new Bundle();
        bundle.putLong("presentId", item.getPresentId());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
