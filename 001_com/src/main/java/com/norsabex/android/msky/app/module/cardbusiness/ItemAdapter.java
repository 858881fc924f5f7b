package com.norsabex.android.msky.app.module.cardbusiness;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The card pages of CardDetailActivity: one page per card of the list it was opened with (one page
 * when opened for a single card), each shown by one of the activity's pooled CardFragments.
 */
class ItemAdapter extends FragmentStatePagerAdapter {
    private final CardDetailActivity activity;

    ItemAdapter(CardDetailActivity activity, FragmentManager manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        CardFragment fragment = activity.fragments.get(position % activity.fragments.size());
        if (activity.cardImages != null && activity.cardImages.length > 0) {
            int index = position % activity.cardImages.length;
            fragment.setCardInfo(activity.cardImages[index], activity.cardNos[index], activity.cardLevels[index]);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return activity.cardImages != null ? activity.cardImages.length : 1;
    }
}
