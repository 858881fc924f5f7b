package com.norsabex.android.msky.journey.myjourney;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norsabex.android.msky.journey.R;

/**
 * The "查看示意图>" link: while the keyboard is up a tap only hides it; otherwise it opens the
 * itinerary sample picture.
 */
class ItineraryLinkClickListener extends ClickableSpan {
    private final FlightSendEmailFragment fragment;

    ItineraryLinkClickListener(FlightSendEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(fragment.context.getResources().getColor(R.color.lightgreen));
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.keyboardVisible) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(widget.getWindowToken(), 0);
        } else {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), UmeItineraryImageActivity.class);
            fragment.startActivity(intent);
        }
    }
}
