/*
 * Declares the airline picker view: it receives three lists in one call and reports which airline
 * was tapped.
 */
package com.norsabex.android.msky.ticket.contract;

import com.braranor.android.lib.common.entity.SearchAirlineItem;

import java.util.List;

public interface SearchAirlineContract {

    interface View {
        /**
         * SearchAirlinePresenter passes the saved search history first, and that history is null
         * when nothing is saved. The hot list and the full list follow.
         */
        void showAirlines(List<SearchAirlineItem> items, List<SearchAirlineItem> specialAirlines, List<SearchAirlineItem> airlines);

        void onAirlineClick(SearchAirlineItem airline, int pos);
    }
}
