package com.norsabex.android.msky.app.flight;

import android.content.DialogInterface;

/**
 * OK of SubscribeForFriendListActivity's "确定要删除此条订阅信息？" dialog: remembers the long-pressed
 * row (the one removed when the server confirms) and cancels that contact's subscription.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final SubscribeForFriendListActivity activity;
    private final int position;

    DeleteConfirmListener(SubscribeForFriendListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedPosition = position;
        activity.cancelSubscription(position);
    }
}
