package com.norsabex.android.msky.app.module.homepage.activity;

import android.view.View;

import me.shaohui.shareutil.ShareManager;

/** Share button of HomeTripListDetailActivity: shares the loaded trip's share info (page 101101); nothing before it loads. */
class ShareClickListener implements View.OnClickListener {
    private final HomeTripListDetailActivity activity;

    ShareClickListener(HomeTripListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tripDetail != null && activity.tripDetail.getShareInfo() != null) {
            ShareManager shareManager = new ShareManager();
            shareManager.initData(activity, "101101", activity.tripDetail.getShareInfo());
            shareManager.showDialog();
        }
    }
}
