package com.norsabex.android.msky.app.module.flightsubscribe;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;

/**
 * Follow button of a FasterSubRearchResultActivity row: the row becomes the one the answer is
 * written to; a flight not yet followed (subid 0) is followed (after the checks of
 * checkAndAddAttention), a followed one is unfollowed.
 */
class ItemClickListener implements FasterSubRearchResultActivity.AttentionItemListener {
    private final FasterSubRearchResultActivity activity;

    ItemClickListener(FasterSubRearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.position = position;
        C2sAddAttention attention = activity.adapter.getAttention(position);
        if (attention.getSubid() == 0) {
            activity.checkAndAddAttention(attention);
        } else {
            activity.cancelAttention(attention);
        }
    }

    @Override
    public void onItemDelete(int position) {
        activity.position = position;
        activity.cancelAttention(activity.adapter.getAttention(position));
    }
}
