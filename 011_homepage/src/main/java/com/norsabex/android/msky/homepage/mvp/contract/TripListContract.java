/*
 * Three interfaces for switching trips on the home page: a loader with start and end hooks, a
 * callback that selects trips, queries pages and reports timings, and a view that shows, counts
 * and appends trip lists.
 */
package com.norsabex.android.msky.homepage.mvp.contract;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cHomeTripList;

import java.util.List;
import java.util.Map;

/**
 * 首页切换行程接口模型
 */

public interface TripListContract {

    interface TripListLoader {
        void onLoadStart();

        void onLoadEnd();
    }

    interface TripListCallback {
        void selectTrip(String tripNo);
        /**
         * Pages are chosen by index and size. The map lets one filter key carry several values.
         * The two flags choose between the initial loading indicator and the load-more indicator.
         */
        void queryTrips(String keyword, int pageIndex, int pageSize, Map<String, List<String>> queryMap,
                        boolean showInitLoading, boolean showLoadMoreLoading);
        void updateProgress(long requestDuration, int triggered);
        void updateDuration(long duration, int type);
    }

    interface TripListView {
        Context getContext();

        /**
         * Takes a boxed Boolean, so null can be passed as well as true or false.
         */
        void setBusy(Boolean isBusy);

        void showTrips(S2cHomeTripList trips);

        void showCount(int totalCount);

        void appendTrips(S2cHomeTripList trips);
    }
}
