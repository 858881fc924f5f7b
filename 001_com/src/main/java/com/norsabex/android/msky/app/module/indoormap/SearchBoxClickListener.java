package com.norsabex.android.msky.app.module.indoormap;

import android.view.View;

import com.amap.api.im.view.IMSearchFragment;
import com.norsabex.android.msky.app.R;

/**
 * The search box: the indoor search shows over the map (added, and put on the back stack, the
 * first time); open place details are hidden meanwhile and come back when the search is left.
 */
class SearchBoxClickListener implements View.OnClickListener {
    private final AirportIndoorMapActivity activity;

    SearchBoxClickListener(AirportIndoorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.searchFragment == null) {
            activity.searchFragment = IMSearchFragment.newInstance(activity, activity.mapFragment, null);
            activity.searchFragment.setDataManager(activity.dataManager);
            activity.searchFragment.setSearchEditText(activity.searchEdit);
        }
        activity.transaction = activity.fragmentManager.beginTransaction();
        activity.transaction.setCustomAnimations(0, 0, 0, 0);
        if (!activity.searchFragment.isAdded()) {
            activity.transaction.hide(activity.mapFragment).add(R.id.indoor_main_view, activity.searchFragment);
            activity.transaction.addToBackStack(null);
        } else {
            activity.transaction.hide(activity.mapFragment).show(activity.searchFragment);
            activity.searchFragment.refresh();
        }
        if (activity.flSearchResult.getVisibility() == View.VISIBLE) {
            activity.flSearchResult.setVisibility(View.GONE);
            activity.hasSearchResult = true;
        } else {
            activity.hasSearchResult = false;
        }
        activity.transaction.commitAllowingStateLoss();
    }
}
