package com.norsabex.android.msky.ticket;

import com.braranor.android.lib.common.entity.SearchAirlineItem;
import com.norsabex.android.msky.ticket.contract.SearchAirlineContract;

import java.util.List;

/**
 * The airline picker screen as its presenter (SearchAirlineCallback) and its list adapters
 * (SearchAirlineContract.View) call it: both hand the loaded lists and the tapped airline on to
 * the screen's own two methods.
 */
public interface AirlineSearchView {

    interface AirlineSearchCallback extends SearchAirlineCallback.SearchAirlineListener, SearchAirlineContract.View {

        void onAirlinesLoaded(List<SearchAirlineItem> historyList, List<SearchAirlineItem> hotList,
                              List<SearchAirlineItem> allAirlinesList);

        void onAirlineSelected(SearchAirlineItem data, int from);

        @Override
        default void onSearchAirlinesLoaded(List<SearchAirlineItem> historyList, List<SearchAirlineItem> hotList,
                                            List<SearchAirlineItem> allAirlinesList) {
            onAirlinesLoaded(historyList, hotList, allAirlinesList);
        }

        @Override
        default void showAirlines(List<SearchAirlineItem> historyList, List<SearchAirlineItem> hotList,
                                  List<SearchAirlineItem> allAirlinesList) {
            onAirlinesLoaded(historyList, hotList, allAirlinesList);
        }

        @Override
        default void onSearchAirlineClick(SearchAirlineItem airlineItem, int position) {
            onAirlineSelected(airlineItem, position);
        }

        @Override
        default void onAirlineClick(SearchAirlineItem airline, int pos) {
            onAirlineSelected(airline, pos);
        }
    }
}
