package com.norsabex.android.msky.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norsabex.android.msky.activity.myjourney.UmeItineraryImageActivity;

/**
 * The "查看示意图>" link: while the keyboard is up a tap only hides it; otherwise it opens the
 * itinerary sample picture.
 */
class LinkSpan extends ClickableSpan {
	private final FlightSendEmailFragment fragment;

	LinkSpan(FlightSendEmailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(true);
	}

	@Override
	public void onClick(View widget) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (fragment.keyboardShown) {
			InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(widget.getWindowToken(), 0);
		} else {
			fragment.startActivity(new Intent(fragment.getActivity(), UmeItineraryImageActivity.class));
		}
	}
}
