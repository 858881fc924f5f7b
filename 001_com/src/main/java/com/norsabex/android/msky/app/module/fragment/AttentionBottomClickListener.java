package com.norsabex.android.msky.app.module.fragment;

import android.view.View;

import com.norsabex.android.msky.app.R;

/**
 * Bottom bar of FlightAttentionListFragment in edit mode. Select all (tag 0) checks every row and
 * enables delete; tapped again (tag 1) it clears them. Delete asks to confirm the checked rows.
 */
class AttentionBottomClickListener implements View.OnClickListener {
    private final FlightAttentionListFragment fragment;

    AttentionBottomClickListener(FlightAttentionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_msg_choose) {
            boolean checkAll = (Integer) fragment.chooseLayout.getTag() == 0;
            fragment.adapter.setAllChecked(checkAll);
            fragment.adapter.refreshList();
            fragment.selectedCount = checkAll ? fragment.attentionList.size() : 0;
            fragment.chooseIcon.setImageResource(checkAll ? R.drawable.item_checked : R.drawable.item_unchecked);
            fragment.setDeleteEnabled(fragment.deleteLayout, checkAll);
            fragment.chooseLayout.setTag(checkAll ? 1 : 0);
        } else if (v.getId() == R.id.ll_msg_delete) {
            fragment.confirmDelete();
        }
    }
}
