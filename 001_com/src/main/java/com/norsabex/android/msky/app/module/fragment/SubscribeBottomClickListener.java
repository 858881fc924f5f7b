package com.norsabex.android.msky.app.module.fragment;

import android.view.View;

import com.norsabex.android.msky.app.R;

/**
 * Bottom bar of FlightSubscribeListFragment in edit mode. Select all (tag 0) checks every row and
 * enables delete; tapped again (tag 1) it clears them. Delete asks to confirm the checked rows.
 */
class SubscribeBottomClickListener implements View.OnClickListener {
    private final FlightSubscribeListFragment fragment;

    SubscribeBottomClickListener(FlightSubscribeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_msg_choose) {
            boolean checkAll = (Integer) fragment.chooseLayout.getTag() == 0;
            fragment.adapter.setAllChecked(checkAll);
            fragment.adapter.notifyDataSetChanged();
            fragment.selectedCount = checkAll ? fragment.subscribeList.size() : 0;
            fragment.chooseIcon.setImageResource(checkAll ? R.drawable.item_checked : R.drawable.item_unchecked);
            fragment.setDeleteEnabled(fragment.deleteLayout, checkAll);
            fragment.chooseLayout.setTag(checkAll ? 1 : 0);
        } else if (v.getId() == R.id.ll_msg_delete) {
            fragment.confirmDelete();
        }
    }
}
