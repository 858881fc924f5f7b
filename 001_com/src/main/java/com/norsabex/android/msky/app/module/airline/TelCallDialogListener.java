package com.norsabex.android.msky.app.module.airline;

import android.content.DialogInterface;

import com.braranor.android.lib.common.config.UmeSystem;

/**
 * The call button of the phone dialog: calls the number the tapped row left in pendingNumber.
 */
class TelCallDialogListener implements DialogInterface.OnClickListener
{
    private final AirlineDetailTelephoneFragment fragment;

    TelCallDialogListener(AirlineDetailTelephoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (fragment.pendingNumber != null && fragment.getActivity() != null)
        {
            UmeSystem.call(fragment.pendingNumber, fragment.getActivity());
        }
    }
}
