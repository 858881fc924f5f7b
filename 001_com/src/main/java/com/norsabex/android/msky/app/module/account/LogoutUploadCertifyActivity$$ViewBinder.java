/*
 * Binds the logout certificate page's views into the activity's fields and wires three of them to
 * click listeners. bind looks up each view by id with findRequiredView, casts it to the field's
 * declared type with castView and stores it on the target. The quoted description only labels the
 * field, and where one exists the method, in the error ButterKnife raises when a view is missing
 * or of the wrong type. unbind nulls the same nine fields, so the activity drops its references to
 * the views.
 */
package com.norsabex.android.msky.app.module.account;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class LogoutUploadCertifyActivity$$ViewBinder<T extends LogoutUploadCertifyActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
        target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
        view = finder.findRequiredView(source, R.id.pic_iv, "field 'picIv'");
        target.picIv = finder.castView(view, R.id.pic_iv, "field 'picIv'");
        view = finder.findRequiredView(source, R.id.watermark_tv, "field 'watermarkTv'");
        target.watermarkTv = finder.castView(view, R.id.watermark_tv, "field 'watermarkTv'");
        view = finder.findRequiredView(source, R.id.id_pp_certificates_rl, "field 'idPpCertificatesRl'");
        target.idPpCertificatesRl = finder.castView(view, R.id.id_pp_certificates_rl, "field 'idPpCertificatesRl'");
        view = finder.findRequiredView(source, R.id.other_certificates_ll, "field 'otherCertificatesLl'");
        target.otherCertificatesLl = finder.castView(view, R.id.other_certificates_ll, "field 'otherCertificatesLl'");
        view = finder.findRequiredView(source, R.id.upload_complete_iv, "field 'uploadCompleteIv'");
        target.uploadCompleteIv = finder.castView(view, R.id.upload_complete_iv, "field 'uploadCompleteIv'");
        view = finder.findRequiredView(source, R.id.ll_1, "field 'll1' and method 'onViewClicked'");
        target.ll1 = finder.castView(view, R.id.ll_1, "field 'll1'");
        // The listeners for ll_1, snapPhoto_iv and logout_upload_bt each receive the binder and
        // the target, and each is attached to the view just found and cast, so no second lookup is
        // needed.
        view.setOnClickListener(new LayoutClickListener(this, target));
        view = finder.findRequiredView(source, R.id.snapPhoto_iv, "field 'snapPhotoIv' and method 'onViewClicked'");
        target.snapPhotoIv = finder.castView(view, R.id.snapPhoto_iv, "field 'snapPhotoIv'");
        view.setOnClickListener(new SnapPhotoClickListener(this, target));
        view = finder.findRequiredView(source, R.id.logout_upload_bt, "field 'logoutUploadBt' and method 'onViewClicked'");
        target.logoutUploadBt = finder.castView(view, R.id.logout_upload_bt, "field 'logoutUploadBt'");
        view.setOnClickListener(new UploadButtonClickListener(this, target));

    }

    @Override
    public void unbind(T target) {

        // Only the fields are cleared here; the click listeners set in bind stay attached to their
        // views.
        target.commonToolbar = null;
        target.picIv = null;
        target.watermarkTv = null;
        target.idPpCertificatesRl = null;
        target.otherCertificatesLl = null;
        target.uploadCompleteIv = null;
        target.ll1 = null;
        target.snapPhotoIv = null;
        target.logoutUploadBt = null;
    }
}
