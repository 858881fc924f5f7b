package com.norsabex.android.msky.airline;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.config.UmeSystem;

/**
 * The call button of the phone dialog: calls the number the dialog shows as its message.
 */
class TelDialogCallback implements MaterialDialog.SingleButtonCallback
{
    private final AirlineDetailTelephoneFragment fragment;

    TelDialogCallback(AirlineDetailTelephoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
    {
        if (dialog.getContentView() != null && fragment.getActivity() != null)
        {
            UmeSystem.call(dialog.getContentView().getText().toString(), fragment.getActivity());
        }
    }
}
