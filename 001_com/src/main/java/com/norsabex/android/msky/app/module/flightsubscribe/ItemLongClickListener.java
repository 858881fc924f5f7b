package com.norsabex.android.msky.app.module.flightsubscribe;

/**
 * Long press on a FasterSubRearchResultActivity row: a followed flight is unfollowed (cancelAttention
 * sends nothing for a flight that is not followed).
 */
class ItemLongClickListener implements FasterSubRearchResultActivity.AttentionItemListener {
    private final FasterSubRearchResultActivity activity;

    ItemLongClickListener(FasterSubRearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemDelete(int position) {
        activity.position = position;
        activity.cancelAttention(activity.adapter.getAttention(position));
    }
}
