package com.norsabex.android.msky.checkin.boarding;

import android.content.DialogInterface;

/** "确定" of CheckinfoCommonlyUsedContact's delete question: the long-pressed contact is deleted. */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final CheckinfoCommonlyUsedContact activity;
    private final int position;

    DeleteConfirmListener(CheckinfoCommonlyUsedContact activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteFavoritePeople(position);
    }
}
