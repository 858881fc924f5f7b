/*
 * Binds the confirm-order screen's layout views into the activity's fields and releases them
 * again. bind looks up each required view by id, casts it into the matching field on the target,
 * and hooks the confirm button's click handling. unbind nulls every field that bind set, so it
 * should only run after bind.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class CarOrderConfirmFreeActivity$$ViewBinder<T extends CarOrderConfirmFreeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call gets the view for one id, and castView stores it in the target
     * field. The description string passed to both calls names the field in the error reported
     * when the view is missing.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
        target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
        view = finder.findRequiredView(source, R.id.tv_dept_time, "field 'tvDeptTime'");
        target.tvDeptTime = finder.castView(view, R.id.tv_dept_time, "field 'tvDeptTime'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tv_passenger, "field 'tvPassenger'");
        target.tvPassenger = finder.castView(view, R.id.tv_passenger, "field 'tvPassenger'");
        view = finder.findRequiredView(source, R.id.tv_cartype, "field 'tvCartype'");
        target.tvCartype = finder.castView(view, R.id.tv_cartype, "field 'tvCartype'");
        view = finder.findRequiredView(source, R.id.tv_cardesc, "field 'tvCardesc'");
        target.tvCardesc = finder.castView(view, R.id.tv_cardesc, "field 'tvCardesc'");
        view = finder.findRequiredView(source, R.id.tv_features_fir, "field 'tvFeaturesFir'");
        target.tvFeaturesFir = finder.castView(view, R.id.tv_features_fir, "field 'tvFeaturesFir'");
        view = finder.findRequiredView(source, R.id.tv_features_sec, "field 'tvFeaturesSec'");
        target.tvFeaturesSec = finder.castView(view, R.id.tv_features_sec, "field 'tvFeaturesSec'");
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
        target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
        // The description for this view names both the field and the onClick method, because the
        // button is bound as a field and also gets a click listener.
        view = finder.findRequiredView(source, R.id.btn_order_confirm, "field 'btnOrderConfirm' and method 'onClick'");
        target.btnOrderConfirm = finder.castView(view, R.id.btn_order_confirm, "field 'btnOrderConfirm'");
        // The listener is built from this binder and the target, so clicks on the confirm button
        // are routed back to the bound activity.
        view.setOnClickListener(new ConfirmClickListener(this, target));
        view = finder.findRequiredView(source, R.id.iv_car, "field 'ivCar'");
        target.ivCar = finder.castView(view, R.id.iv_car, "field 'ivCar'");
    }

    /**
     * Nulls the same eleven fields that bind assigned, so the activity stops holding its views
     * after it is unbound.
     */
    @Override public void unbind(T target) {
        target.commonToolbar = null;
        target.tvDeptTime = null;
        target.tvAddress = null;
        target.tvPassenger = null;
        target.tvCartype = null;
        target.tvCardesc = null;
        target.tvFeaturesFir = null;
        target.tvFeaturesSec = null;
        target.tvTips = null;
        target.btnOrderConfirm = null;
        target.ivCar = null;
    }
}
