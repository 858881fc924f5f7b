package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;

import com.norsabex.android.msky.app.social.flightcomment.view.AutoNextLineLl;

/**
 * A tap on a label of the list header (its tag is its index in the answer's labelList): that label
 * becomes the selected one and the first page is loaded again filtered by its labelId.
 */
class LabelClickListener implements View.OnClickListener {
    private final FlightCommentHomeFragment fragment;
    private final AutoNextLineLl labelContainer;

    LabelClickListener(FlightCommentHomeFragment fragment, AutoNextLineLl labelContainer) {
        this.fragment = fragment;
        this.labelContainer = labelContainer;
    }

    @Override
    public void onClick(View v) {
        int index = Integer.parseInt((String) v.getTag());
        fragment.selectedLabelType = 1;
        fragment.selectedLabelIndex = index;
        fragment.labelId = fragment.displayResult.labelList.get(index).labelId;
        fragment.onRefresh();
    }
}
