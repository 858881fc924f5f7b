/*
 * Binds the nine views of CheckInfoResultActivity's layout to the target's package-visible fields
 * and clears them again. bind looks up each resource id in source through the Finder, casts the
 * view to the field's declared type and assigns it. unbind sets the same fields back to null. So
 * bind must run before the activity touches any of these fields, and the fields cannot be used
 * after unbind.
 */
package com.norsabex.android.msky.app.module.virtualcabin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class CheckInfoResultActivity$$ViewBinder<T extends CheckInfoResultActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup is required, so an id missing from source makes the Finder fail. The quoted
	 * field description is what names the missing binding in that failure. The single view
	 * variable is reused for each lookup.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
		target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
		view = finder.findRequiredView(source, R.id.cki_result_check_tips, "field 'ckiResultCheckTips'");
		target.ckiResultCheckTips = finder.castView(view, R.id.cki_result_check_tips, "field 'ckiResultCheckTips'");
		view = finder.findRequiredView(source, R.id.cki_result_success_list, "field 'ckiResultSuccessList'");
		target.ckiResultSuccessList = finder.castView(view, R.id.cki_result_success_list, "field 'ckiResultSuccessList'");
		view = finder.findRequiredView(source, R.id.cki_result_success_normal, "field 'ckiResultSuccessNormal'");
		target.ckiResultSuccessNormal = finder.castView(view, R.id.cki_result_success_normal, "field 'ckiResultSuccessNormal'");
		view = finder.findRequiredView(source, R.id.cki_result_success_normal_container, "field 'ckiNormalContainer'");
		target.ckiNormalContainer = finder.castView(view, R.id.cki_result_success_normal_container, "field 'ckiNormalContainer'");
		view = finder.findRequiredView(source, R.id.cki_result_success_abnormal_container, "field 'ckiAbnormalContainer'");
		target.ckiAbnormalContainer = finder.castView(view, R.id.cki_result_success_abnormal_container, "field 'ckiAbnormalContainer'");
		view = finder.findRequiredView(source, R.id.cki_result_failure_container, "field 'ckiResultFailureContainer'");
		target.ckiResultFailureContainer = finder.castView(view, R.id.cki_result_failure_container, "field 'ckiResultFailureContainer'");
		view = finder.findRequiredView(source, R.id.cki_result_failure_ll, "field 'ckiResultFailureLl'");
		target.ckiResultFailureLl = finder.castView(view, R.id.cki_result_failure_ll, "field 'ckiResultFailureLl'");
		view = finder.findRequiredView(source, R.id.cki_result_notice_ll, "field 'ckiResultNoticeLl'");
		target.ckiResultNoticeLl = finder.castView(view, R.id.cki_result_notice_ll, "field 'ckiResultNoticeLl'");
	}

	/**
	 * Nulls exactly the fields that bind assigned, dropping the activity's references to the
	 * views. The view hierarchy itself is left alone.
	 */
	@Override public void unbind(T target) {
		target.commonToolbar = null;
		target.ckiResultCheckTips = null;
		target.ckiResultSuccessList = null;
		target.ckiResultSuccessNormal = null;
		target.ckiNormalContainer = null;
		target.ckiAbnormalContainer = null;
		target.ckiResultFailureContainer = null;
		target.ckiResultFailureLl = null;
		target.ckiResultNoticeLl = null;
	}
}
