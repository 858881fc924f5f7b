/*
 * Defines the MVP contract of the flight home search. The presenter edits the search parameters,
 * swaps them and runs the search. The view receives the result or the error code and message.
 */
package com.norsabex.android.msky.ticket.contract;

import android.content.Context;

import com.norsabex.android.msky.ticket.s2c.S2cHomeSearch;

/**
 * 首页搜索页面的 Contract（MVP 契约）
 */
public interface HomeSearchContract {

    interface View {
        void showHomeSearch(S2cHomeSearch result);

        void onSearchError(int errCode, String message);

        Context getContext();
    }

    interface Presenter {
        /**
         * HomeSearchPresenter stores days as the passenger count, and setReturnDayOffset stores
         * its days as the child count.
         */
        void setDepartDayOffset(int days);

        void setReturnDayOffset(int days);

        void swapDates();

        /**
         * HomeSearchPresenter forwards both flags unchanged to the home search request.
         */
        void search(boolean flag1, boolean flag2);

        com.norsabex.android.msky.ticket.data.TicketSearchState getTicketManager();

        String getDepartDate();

        String getDepartWeek();

        String getReturnDate();

        String getReturnWeek();

        void resetSearch();
    }
}
