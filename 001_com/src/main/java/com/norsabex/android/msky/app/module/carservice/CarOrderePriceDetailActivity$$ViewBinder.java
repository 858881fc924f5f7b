/*
 * Binds the seven view fields of CarOrderePriceDetailActivity to their layout views through
 * ButterKnife's Finder, and clears them again. bind looks up each id with findRequiredView and
 * then uses castView to cast the result to the field's type. unbind sets the same fields back to
 * null.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class CarOrderePriceDetailActivity$$ViewBinder<T extends CarOrderePriceDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so if the layout lacks any of these ids, binding fails at this
     * point with the quoted field name in the message; a field is never silently left null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_toolbar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.common_toolbar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.tv_car_type, "field 'mTvCarType'");
        target.mTvCarType = finder.castView(view, R.id.tv_car_type, "field 'mTvCarType'");
        view = finder.findRequiredView(source, R.id.tv_car_type_detail, "field 'mTvCarTypeDetail'");
        target.mTvCarTypeDetail = finder.castView(view, R.id.tv_car_type_detail, "field 'mTvCarTypeDetail'");
        view = finder.findRequiredView(source, R.id.lv_price, "field 'mLvPrice'");
        target.mLvPrice = finder.castView(view, R.id.lv_price, "field 'mLvPrice'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
        view = finder.findRequiredView(source, R.id.tv_price_tips, "field 'mTvPriceTips'");
        target.mTvPriceTips = finder.castView(view, R.id.tv_price_tips, "field 'mTvPriceTips'");
        view = finder.findRequiredView(source, R.id.iv_car, "field 'mIvCar'");
        target.mIvCar = finder.castView(view, R.id.iv_car, "field 'mIvCar'");
    }

    /**
     * Releases each reference set in bind. It touches only the fields and calls nothing on the
     * views.
     */
    @Override public void unbind(T target) {
        target.titleBar = null;
        target.mTvCarType = null;
        target.mTvCarTypeDetail = null;
        target.mLvPrice = null;
        target.mTvPrice = null;
        target.mTvPriceTips = null;
        target.mIvCar = null;
    }
}
