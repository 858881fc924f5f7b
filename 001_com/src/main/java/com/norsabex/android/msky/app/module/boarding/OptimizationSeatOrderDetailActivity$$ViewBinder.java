/*
 * Fills the seat order detail screen's view fields from the inflated layout and attaches the
 * cancel button's click listener, and unbind clears the same fields again. bind looks up each view
 * with findRequiredView and then converts it to the field's type with castView. The quoted string
 * names the field, so a missing view or a view of the wrong type fails with an error that says
 * which field was affected. bind has to run before the activity touches any of these fields. After
 * unbind, every one of them is null.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

/**
 * The type bound T is restricted to OptimizationSeatOrderDetailActivity, so all the field
 * assignments below check at compile time against that activity's package-visible fields.
 */
public class OptimizationSeatOrderDetailActivity$$ViewBinder<T extends OptimizationSeatOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView takes the same id and description as the lookup, so a type mismatch is reported
        // against the same field name as a missing view would be.
        target.commonToolbar = finder.castView((View) finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'"), R.id.common_toolbar, "field 'commonToolbar'");
        target.tvOptTips = finder.castView((View) finder.findRequiredView(source, R.id.tv_opt_tips, "field 'tvOptTips'"), R.id.tv_opt_tips, "field 'tvOptTips'");
        target.ivAircorp = finder.castView((View) finder.findRequiredView(source, R.id.iv_aircorp, "field 'ivAircorp'"), R.id.iv_aircorp, "field 'ivAircorp'");
        target.tvSetinfo = finder.castView((View) finder.findRequiredView(source, R.id.tv_setinfo, "field 'tvSetinfo'"), R.id.tv_setinfo, "field 'tvSetinfo'");
        target.tvOrderstatus = finder.castView((View) finder.findRequiredView(source, R.id.tv_orderstatus, "field 'tvOrderstatus'"), R.id.tv_orderstatus, "field 'tvOrderstatus'");
        target.tvOrdernum = finder.castView((View) finder.findRequiredView(source, R.id.tv_ordernum, "field 'tvOrdernum'"), R.id.tv_ordernum, "field 'tvOrdernum'");
        target.tvOrderTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'"), R.id.tv_order_time, "field 'tvOrderTime'");
        target.llStatusContainer = finder.castView((View) finder.findRequiredView(source, R.id.ll_status_container, "field 'llStatusContainer'"), R.id.ll_status_container, "field 'llStatusContainer'");
        target.tvSetnum = finder.castView((View) finder.findRequiredView(source, R.id.tv_setnum, "field 'tvSetnum'"), R.id.tv_setnum, "field 'tvSetnum'");
        target.tvOrderprice = finder.castView((View) finder.findRequiredView(source, R.id.tv_orderprice, "field 'tvOrderprice'"), R.id.tv_orderprice, "field 'tvOrderprice'");
        target.tvPsgname = finder.castView((View) finder.findRequiredView(source, R.id.tv_psgname, "field 'tvPsgname'"), R.id.tv_psgname, "field 'tvPsgname'");
        target.tvFlightnum = finder.castView((View) finder.findRequiredView(source, R.id.tv_flightnum, "field 'tvFlightnum'"), R.id.tv_flightnum, "field 'tvFlightnum'");
        target.tvAddinfo = finder.castView((View) finder.findRequiredView(source, R.id.tv_addinfo, "field 'tvAddinfo'"), R.id.tv_addinfo, "field 'tvAddinfo'");
        target.tvStd = finder.castView((View) finder.findRequiredView(source, R.id.tv_std, "field 'tvStd'"), R.id.tv_std, "field 'tvStd'");
        target.tvSta = finder.castView((View) finder.findRequiredView(source, R.id.tv_sta, "field 'tvSta'"), R.id.tv_sta, "field 'tvSta'");
        target.tvTktnum = finder.castView((View) finder.findRequiredView(source, R.id.tv_tktnum, "field 'tvTktnum'"), R.id.tv_tktnum, "field 'tvTktnum'");
        // The cancel button's view is looked up only once and kept in a local variable, because
        // the same view is both stored in the field and given the click listener. That is why its
        // description mentions both the field and the method.
        View view = (View) finder.findRequiredView(source, R.id.btn_cancel_order, "field 'btnCancelOrder' and method 'onClick'");
        target.btnCancelOrder = finder.castView(view, R.id.btn_cancel_order, "field 'btnCancelOrder'");
        // The listener is built with this binder and the target activity. No listener is attached
        // to any other view.
        view.setOnClickListener(new CancelButtonBinder(this, target));
    }

    @Override
    public void unbind(T target) {
        // unbind nulls the same seventeen fields that bind assigns. It does not remove the click
        // listener that bind set on the cancel button view.
        target.commonToolbar = null;
        target.tvOptTips = null;
        target.ivAircorp = null;
        target.tvSetinfo = null;
        target.tvOrderstatus = null;
        target.tvOrdernum = null;
        target.tvOrderTime = null;
        target.llStatusContainer = null;
        target.tvSetnum = null;
        target.tvOrderprice = null;
        target.tvPsgname = null;
        target.tvFlightnum = null;
        target.tvAddinfo = null;
        target.tvStd = null;
        target.tvSta = null;
        target.tvTktnum = null;
        target.btnCancelOrder = null;
    }
}
