package com.norsabex.android.msky.app.module.boarding;

import android.view.View;

import com.norsabex.android.msky.app.R;

/** Buttons of PrepaidSeatMap's seat confirm popup: "next" submits the chosen seats. */
class ConfirmCallback implements View.OnClickListener {
    private final PrepaidSeatMap owner;

    ConfirmCallback(PrepaidSeatMap owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_next) {
            owner.onConfirm();
        }
    }
}
