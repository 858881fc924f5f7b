/*
 * Binds the views of the memo screen by id and wires the commit button to MemoClickListener, then
 * nulls the same fields on unbind.
 */
package com.norsabex.android.msky.app.module.flightsubscribe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class FlightAttentionMemoActivity$$ViewBinder<T extends FlightAttentionMemoActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// findRequiredView fails for an id missing from the layout, so each of these four views
		// must exist in the memo layout.
		target.etMemoContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_memo_content, "field 'etMemoContent'"), R.id.et_memo_content, "field 'etMemoContent'");
		target.commonToolbar = (CommonTitleBar) finder.castView((View) finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'"), R.id.common_toolbar, "field 'commonToolbar'");
		target.tvMemoCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_memo_count, "field 'tvMemoCount'"), R.id.tv_memo_count, "field 'tvMemoCount'");
		View view = (View) finder.findRequiredView(source, R.id.btn_memo_commit, "field 'btnMemoCommit' and method 'onClick'");
		target.btnMemoCommit = (Button) finder.castView(view, R.id.btn_memo_commit, "field 'btnMemoCommit'");
		// The button's clicks go through MemoClickListener, which is given both this binder and
		// the activity.
		view.setOnClickListener(new MemoClickListener(this,target));
	}

	@Override
	public void unbind(T target) {
		target.etMemoContent = null;
		target.commonToolbar = null;
		target.tvMemoCount = null;
		target.btnMemoCommit = null;
	}
}
