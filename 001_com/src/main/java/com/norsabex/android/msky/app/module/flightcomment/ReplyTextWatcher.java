package com.norsabex.android.msky.app.module.flightcomment;

import android.text.Editable;
import android.text.TextWatcher;

/** The reply input's counter: the current length against 60 ("12/60"), as the program's detail page. */
class ReplyTextWatcher implements TextWatcher {
    private final FlightCommentDetailActivity activity;

    ReplyTextWatcher(FlightCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.countText.setText(activity.replyEdit.getText().toString().length() + "/60");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
