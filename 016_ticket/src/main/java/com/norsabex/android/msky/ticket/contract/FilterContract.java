/*
 * Defines the MVP contract of the ticket filter screen. The presenter holds filter state and runs
 * the departure or return ticket search. The view switches loading, the bottom filter bar and the
 * result, empty or no-data layouts.
 */
package com.norsabex.android.msky.ticket.contract;

import android.content.Context;

import com.norsabex.android.msky.ticket.entity.FilterEntity;
import com.norsabex.android.msky.ticket.entity.FilterMapEntity;
import com.norsabex.android.msky.ticket.entity.MultFlightTicketInfoNew;
import com.norsabex.android.msky.ticket.s2c.S2cCalendarPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选页面的 Contract（MVP 契约）
 */
public interface FilterContract {

    interface Presenter {

        void resetFilterTime();

        void resetFilterDesc();

        void searchDepartureTickets();

        void searchReturnTickets();

        void setFilterSelected(boolean selectAll);

        /**
         * Both arguments are plain flags: isDeparture picks the leg the call works on, as in the
         * getters below.
         */
        void setFilterState(boolean isDeparture, boolean selected);

        boolean isCivil();

        /**
         * In HomeSearchPresenter the same getter returns TicketSearchState.getInstance(), the
         * search state shared by the ticket screens.
         */
        com.norsabex.android.msky.ticket.data.TicketSearchState getTicketManager();

        /**
         * Each isDeparture getter from here down reads the data of one leg only, so a screen that
         * shows both legs calls it once with true and once with false.
         */
        List<FilterEntity> getFilterEntities(boolean isDeparture);

        ArrayList<String> getFilterNames(boolean isDeparture);

        ArrayList<FilterMapEntity> getFilterMaps(boolean isDeparture);

        String getFilterTime(boolean isDeparture);

        String getFilterDesc(boolean isDeparture);

        List<MultFlightTicketInfoNew> getMultFlightTickets(boolean isDeparture);
    }

    /**
     * Context comes through getViewContext here, not getContext as in the other contracts of this
     * package.
     */
    interface View {
        Context getViewContext();

        // 加载状态
        void showLoading();

        void hideLoading();

        // 数据展示
        void showBottomFilter();

        void showFilteredTickets(List<MultFlightTicketInfoNew> flights);

        /**
         * The search result with its notice line and the text shown when no ticket is left.
         */
        void showTickets(List<MultFlightTicketInfoNew> flights, String totalNotice, String noTicket);

        /**
         * Takes two description texts for the case where no ticket list is shown, in contrast to
         * showTickets, which also receives the list.
         */
        void showNoData(String noDataDesc, String noTicketDesc);

        void showCalendarPrice(S2cCalendarPrice result);

        void hideBottomFilter();

        void showNoDataLayout();

        void resetToDeparture();
    }
}
