package com.norsabex.android.msky.app.module.carservice;

import android.content.Intent;
import android.text.TextUtils;

import cn.hx.msky.mob.p1.s2c.data.AdvertBeanInfo;
import com.norsabex.android.msky.app.module.util.WebViewActivity;
import com.youth.banner.listener.OnBannerClickListener;

/**
 * Banner page tap of CarServiceFreeMainActivity: an advert whose link type is "url" opens its link
 * in the web view, titled with the advert's link title. The banner counts pages from 1.
 */
class BannerClickListener implements OnBannerClickListener {
    private final CarServiceFreeMainActivity owner;

    BannerClickListener(CarServiceFreeMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void OnBannerClick(int position) {
        if (owner.adverts == null || position < 1 || position > owner.adverts.size()) {
            return;
        }
        AdvertBeanInfo advert = owner.adverts.get(position - 1);
        if ("url".equals(advert.getLinkType()) && !TextUtils.isEmpty(advert.getLinkUri())) {
            Intent intent = new Intent(owner, WebViewActivity.class);
            intent.putExtra("url", advert.getLinkUri());
            intent.putExtra("title", advert.getLinkTitle());
            owner.startActivity(intent);
        }
    }
}
