package com.norsabex.android.msky.app.module.boarding;

import android.graphics.RectF;

import com.norsabex.android.msky.business.Tools;

import zhy.com.highlight.HighLight;

/** Places CheckInfoAddPassenger's guide tip of the record icon of the title bar: right of the target, centred on it. */
class GuideRecordClickListener implements HighLight.OnPosCallback {
    private final CheckInfoAddPassenger activity;

    GuideRecordClickListener(CheckInfoAddPassenger activity) {
        this.activity = activity;
    }

    @Override
    public void getPos(float rightMargin, float bottomMargin, RectF targetRectF, HighLight.MarginInfo marginInfo) {
        marginInfo.rightMargin = targetRectF.right + rightMargin - targetRectF.left + Tools.dip2px(activity, 17);
        marginInfo.topMargin = targetRectF.top + targetRectF.height() / 2 - Tools.dip2px(activity, 9);
    }
}
