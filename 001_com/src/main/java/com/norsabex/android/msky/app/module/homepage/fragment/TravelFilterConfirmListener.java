package com.norsabex.android.msky.app.module.homepage.fragment;

import android.content.Context;

import com.braranor.android.lib.common.entity.TravelFilter;
import com.norsabex.android.msky.service.homepage.view.TravelFilterDialog;

import java.util.List;

/**
 * The filter dialog of HomePinnedTripListFragment (airlines and years of the loaded trips): the
 * chosen filter is kept, its count shown on the filter button, and the trips are loaded again with it.
 */
class TravelFilterConfirmListener extends TravelFilterDialog {
    private final HomePinnedTripListFragment fragment;

    TravelFilterConfirmListener(HomePinnedTripListFragment fragment, Context context, List<String> airlineCodes,
            List<String> airlineNames, List<String> years) {
        super(context, airlineCodes, airlineNames, years);
        this.fragment = fragment;
    }

    @Override
    public void onSelectFinish(int count, TravelFilter filter, boolean isFilter) {
        HomePinnedTripListFragment.filtered = isFilter;
        HomePinnedTripListFragment.travelFilter = filter;
        HomePinnedTripListFragment.dotCount = count;
        if (count > 0) {
            HomePinnedTripListFragment.actionButtonC.showDot(count);
        } else {
            HomePinnedTripListFragment.actionButtonC.hideDot();
        }
        fragment.tripPresenter.getData(0, filter, 1, "0", null, true, false);
        fragment.resetActionMenu();
    }
}
