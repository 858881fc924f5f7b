package com.norsabex.android.msky.app.module.airport.fragment;

import android.content.DialogInterface;

import com.braranor.android.lib.common.config.UmeSystem;

/** "呼叫" of AirportPhoneFragment's call dialog dials the number (without its hyphens). */
class CallDialogListener implements DialogInterface.OnClickListener {
    private final AirportPhoneFragment fragment;
    private final String number;

    CallDialogListener(AirportPhoneFragment fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.getActivity() != null && number != null) {
            UmeSystem.call(number.replace("-", ""), fragment.getActivity());
        }
    }
}
