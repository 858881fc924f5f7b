/*
 * Wires the views of a SkypeasBrandSubjectActivity for ButterKnife. bind looks up the toolbar and
 * the list by their layout ids in the given source and casts them into the target's fields. A
 * missing required view is reported with the quoted field name. unbind sets both fields back to
 * null.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class SkypeasBrandSubjectActivity$$ViewBinder<T extends SkypeasBrandSubjectActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.commonToolbar = finder.castView((View) finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'"), R.id.common_toolbar, "field 'commonToolbar'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.recyclerView = null;
  }
}
