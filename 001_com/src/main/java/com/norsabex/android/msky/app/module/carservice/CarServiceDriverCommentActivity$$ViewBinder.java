/*
 * Binds the driver comment screen's views to the activity's fields by id and wires the submit
 * button, then clears those fields on unbind. Each required lookup fails with an error naming the
 * field when the layout lacks that id, so the layout must define all twelve ids.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

/**
 * The generic bound lets this binder fill the fields of the activity or any subclass of it.
 */
public class CarServiceDriverCommentActivity$$ViewBinder<T extends CarServiceDriverCommentActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This variable is reused: each lookup is followed by a cast into the typed field, and the
        // description string appears only in error messages.
        View view;
        view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
        // castView checks the found view against the field's type and reports the id and
        // description if it does not match.
        target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
        view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName'");
        target.tvDriverName = finder.castView(view, R.id.tv_driver_name, "field 'tvDriverName'");
        view = finder.findRequiredView(source, R.id.tv_driver_licenseNo, "field 'tvDriverLicenseNo'");
        target.tvDriverLicenseNo = finder.castView(view, R.id.tv_driver_licenseNo, "field 'tvDriverLicenseNo'");
        view = finder.findRequiredView(source, R.id.rb_driver_score, "field 'rbDriverScore'");
        target.rbDriverScore = finder.castView(view, R.id.rb_driver_score, "field 'rbDriverScore'");
        view = finder.findRequiredView(source, R.id.tv_driver_score, "field 'tvDriverScore'");
        target.tvDriverScore = finder.castView(view, R.id.tv_driver_score, "field 'tvDriverScore'");
        view = finder.findRequiredView(source, R.id.rb_comment_score, "field 'rbCommentScore'");
        target.rbCommentScore = finder.castView(view, R.id.rb_comment_score, "field 'rbCommentScore'");
        view = finder.findRequiredView(source, R.id.et_tktnum_input, "field 'etTktnumInput'");
        target.etTktnumInput = finder.castView(view, R.id.et_tktnum_input, "field 'etTktnumInput'");
        // The description names both the field and the onClick method, because this one view also
        // receives the click handler set below.
        view = finder.findRequiredView(source, R.id.btn_driver_comment_submit, "field 'btnDriverCommentSubmit' and method 'onClick'");
        target.btnDriverCommentSubmit = finder.castView(view, R.id.btn_driver_comment_submit, "field 'btnDriverCommentSubmit'");
        // The click listener is set on the same view just bound, so the button's field and its
        // handler refer to one widget.
        view.setOnClickListener(new SubmitClickListener(this,target));
        view = finder.findRequiredView(source, R.id.carservice_comment_tips, "field 'carserviceCommentTips'");
        target.carserviceCommentTips = finder.castView(view, R.id.carservice_comment_tips, "field 'carserviceCommentTips'");
        view = finder.findRequiredView(source, R.id.tv_customer_service, "field 'tvCustomerService'");
        target.tvCustomerService = finder.castView(view, R.id.tv_customer_service, "field 'tvCustomerService'");
        view = finder.findRequiredView(source, R.id.ll_comment_publish, "field 'llCommentPublish'");
        target.llCommentPublish = finder.castView(view, R.id.ll_comment_publish, "field 'llCommentPublish'");
        view = finder.findRequiredView(source, R.id.tv_comment_detail, "field 'tvCommentDetail'");
        target.tvCommentDetail = finder.castView(view, R.id.tv_comment_detail, "field 'tvCommentDetail'");
    }

    /**
     * Sets every bound field back to null so the activity stops referencing the views; the submit
     * button's click listener stays set on the view.
     */
    @Override
    public void unbind(T target) {
        target.commonToolbar = null;
        target.tvDriverName = null;
        target.tvDriverLicenseNo = null;
        target.rbDriverScore = null;
        target.tvDriverScore = null;
        target.rbCommentScore = null;
        target.etTktnumInput = null;
        target.btnDriverCommentSubmit = null;
        target.carserviceCommentTips = null;
        target.tvCustomerService = null;
        target.llCommentPublish = null;
        target.tvCommentDetail = null;
    }
}
