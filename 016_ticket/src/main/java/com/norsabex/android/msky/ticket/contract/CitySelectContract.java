/*
 * Pairs a city-match query for one airline with the view that shows its result; the view reports
 * whether it is still active.
 */
package com.norsabex.android.msky.ticket.contract;

import android.content.Context;

import com.norsabex.android.msky.ticket.s2c.S2cCitySelectMatch;

public interface CitySelectContract {

    interface View {

        /**
         * CitySelectPresenter checks this before showing a result, so a response that arrives
         * after the screen stops being active is dropped.
         */
        boolean isViewActive();

        Context getContext();

        void showCityMatch(S2cCitySelectMatch result);
    }

    interface Presenter {
        void queryCityMatch(String airlineCode, String keyword);
    }
}
