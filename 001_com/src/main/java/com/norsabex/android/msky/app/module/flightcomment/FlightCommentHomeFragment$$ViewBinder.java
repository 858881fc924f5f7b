/*
 * Connects the two layout containers of FlightCommentHomeFragment to its fields through
 * ButterKnife: bind looks each view up by id in the source and casts it, and unbind clears both
 * references.
 */
package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class FlightCommentHomeFragment$$ViewBinder<T extends FlightCommentHomeFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the bound layout, so both containers
        // must exist in flight_comment_fragment.
        target.commentEmptyLl =
                (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.comment_empty_ll, "field 'commentEmptyLl'"), R.id.comment_empty_ll, "field 'commentEmptyLl'");
        target.commentNoEmptyLl =
                (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.comment_not_empty_ll, "field 'commentNoEmptyLl'"), R.id.comment_not_empty_ll, "field 'commentNoEmptyLl'");
    }


    @Override
    public void unbind(T target) {
        target.commentEmptyLl = null;
        target.commentNoEmptyLl = null;
    }
}
