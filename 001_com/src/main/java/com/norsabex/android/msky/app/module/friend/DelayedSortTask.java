package com.norsabex.android.msky.app.module.friend;

import android.view.View;

import com.norsabex.android.msky.app.R;

/** Five seconds after a ranking is shown: the position and distance change labels are hidden. */
class DelayedSortTask implements Runnable {
    private final FriendContactStaticActivity activity;

    DelayedSortTask(FriendContactStaticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.sort_posion).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.sort_kilos).setVisibility(View.INVISIBLE);
    }
}
