package com.norsabex.android.msky.app.module.community;

import android.view.View;

/** "图片说" of CommunityListActivity's title bar: the choice of taking a photo or picking one to post. */
class TitleRightClickListener implements View.OnClickListener {
    private final CommunityListActivity activity;

    TitleRightClickListener(CommunityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPopup(v, activity.popupLayout);
    }
}
