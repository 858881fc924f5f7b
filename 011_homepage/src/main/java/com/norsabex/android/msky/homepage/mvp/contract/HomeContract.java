/*
 * Groups two home-screen interfaces. HomeCallback supplies a Context, receives the tab fragments
 * with their bottom-bar items, and gets page-ready and page-release signals. HomeView covers
 * refresh, loading, empty state and the trip dialog.
 */
package com.norsabex.android.msky.homepage.mvp.contract;

import android.content.Context;

import com.norsabex.android.msky.homepage.fragment.HomeLazyFragment;
import com.norsabex.android.msky.homepage.view.BottomBarItem;

import java.util.List;

public interface HomeContract {

    public interface HomeCallback {

        Context getContext();

        void showTabs(List<HomeLazyFragment> fragments, List<BottomBarItem> bottomBarItems);

        void onPageReady();

        void onPageRelease();
    }

    public interface HomeView {

        void refresh();

        List<HomeLazyFragment> getFragments();

        void showEmpty();

        void hideLoading();

        void setRefreshing(boolean b);

        /**
         * Takes a HomeCallback, not a Context, despite the parameter name.
         */
        void showTripDialog(HomeCallback context, String userId);

        void release();
    }
}
