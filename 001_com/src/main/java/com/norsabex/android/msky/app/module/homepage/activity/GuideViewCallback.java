package com.norsabex.android.msky.app.module.homepage.activity;

import android.graphics.RectF;

import com.norsabex.android.msky.business.BusinessUtils;

import zhy.com.highlight.HighLight;

/** Places the trip detail guide under the flight status block, the highlight inset 17dp a side, 7dp top, 5dp bottom. */
class GuideViewCallback implements HighLight.OnPosCallback {
    private final HomeTripListDetailActivity activity;

    GuideViewCallback(HomeTripListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.rightMargin = rightMargin;
        marginInfo.topMargin = rectF.top + rectF.height() + BusinessUtils.dip2px(activity, 9);
        rectF.left += BusinessUtils.dip2px(activity, 17);
        rectF.right -= BusinessUtils.dip2px(activity, 17);
        rectF.top += BusinessUtils.dip2px(activity, 7);
        rectF.bottom -= BusinessUtils.dip2px(activity, 5);
    }
}
