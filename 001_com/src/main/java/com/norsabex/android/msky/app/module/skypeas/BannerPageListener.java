package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.base.ActivityUtil;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasCenterIndex;
import com.youth.banner.listener.OnBannerClickListener;

/**
 * A tapped banner page of SkypeasCenterActivity (the banner counts pages from 1) goes where its
 * entry's page id points (ActivityUtil.pageRouter).
 */
class BannerPageListener implements OnBannerClickListener {
    private final SkypeasCenterActivity activity;

    BannerPageListener(SkypeasCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnBannerClick(int position) {
        if (activity.bannerList == null || position < 1 || position > activity.bannerList.size()) {
            return;
        }
        S2cSkypeasCenterIndex.BannerListBean bean = activity.bannerList.get(position - 1);
        ActivityUtil.pageRouter(activity, bean.getPageId() + "", bean.getPm());
    }
}
