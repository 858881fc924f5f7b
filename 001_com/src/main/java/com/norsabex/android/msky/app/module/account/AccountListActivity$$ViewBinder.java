/*
 * Wires AccountListActivity's views once its layout is set. bind looks up the guide text and the
 * no-trip list by id, stores them in the target's fields and attaches the guide's click listener.
 * unbind nulls both fields so the screen no longer holds the views.
 */
package com.norsabex.android.msky.app.module.account;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class AccountListActivity$$ViewBinder<T extends AccountListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent, so the cast on
        // the next line never receives null.
        view = (View) finder.findRequiredView(source, R.id.auth_question_and_answer, "field 'authGuide' and method 'jumpToAuthQuestionAndAnswer'");
        target.authGuide = (TextView) finder.castView(view, R.id.auth_question_and_answer, "field 'authGuide'");
        view.setOnClickListener(new AuthGuideClickListener(this, target));

        target.certNoTripListview = (ListView)finder.castView((View) finder.findRequiredView(
                source, R.id.list_cert_no_trip, "field 'certNoTripListview'"), R.id.list_cert_no_trip, "field 'certNoTripListview'");
    }

    @Override
    public void unbind(T target) {
        target.authGuide = null;
        target.certNoTripListview = null;
    }
}
