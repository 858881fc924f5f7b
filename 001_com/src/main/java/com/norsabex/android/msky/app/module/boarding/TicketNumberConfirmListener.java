package com.norsabex.android.msky.app.module.boarding;

import com.afollestad.materialdialogs.MaterialDialog;

/** The e-ticket number typed in the detail page's dialog: looked up (1402011) for the passenger. */
class TicketNumberConfirmListener implements MaterialDialog.InputCallback {
    private final CheckInfoPassengerDetailActivity activity;

    TicketNumberConfirmListener(CheckInfoPassengerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        CheckInfoPassengerDetailActivity.access$4600(activity, input.toString());
    }
}
