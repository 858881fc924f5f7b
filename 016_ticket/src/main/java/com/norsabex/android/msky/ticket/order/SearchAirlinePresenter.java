/*
 * Loads the airline list for the picker and keeps a most-recent-first history of picked airlines
 * as JSON under "search_history" in the default SharedPreferences. loadAirlines stores a
 * successful response and shows the history with the hot and full lists. refreshView repeats that
 * from the stored response, and filterAirlines searches it. saveSearchHistory reads the saved
 * history, puts the airline at the front and writes the history back.
 */
package com.norsabex.android.msky.ticket.order;

import android.content.Context;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSONObject;
import com.braranor.android.lib.common.entity.SearchAirlineItem;
import com.norsabex.android.msky.ticket.contract.SearchAirlineContract;
import com.norsabex.android.msky.ticket.s2c.S2cSearchAirlines;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchAirlinePresenter {

    private Context context;
    private SearchAirlineContract.View view;
    private S2cSearchAirlines searchResult;
    private List<SearchAirlineItem> filteredAirlines;

    public SearchAirlinePresenter(Context context) {
        // The Context must implement SearchAirlineContract.View, or this cast throws
        // ClassCastException.
        this.view = (SearchAirlineContract.View) context;
        this.context = context;
    }

    public void loadAirlines() {
        UmeHttp.defaultRequest().pid("1020001").version("1.0").data(null)
                .request(context, new RequestCallback<S2cSearchAirlines>(context) {
                    @Override
                    public void onRequestSuccess(S2cSearchAirlines data, boolean isLoadHistory) {
                        handleAirlines(data, isLoadHistory);
                    }

                    public void handleAirlines(S2cSearchAirlines result, boolean isLoadHistory) {
                        // Only a non-null response with error code 0 is stored and shown. The
                        // history is read again from preferences at this point.
                        if (result != null && result.getErrCode() == 0) {
                            searchResult = result;
                            view.showAirlines(getSearchHistory(), searchResult.getHotAirlineList(), searchResult.getAirlineList());
                        }
                    }

                    @Override
                    public void onRequestError(int errCode, String errMsg) {
                        super.onRequestError(errCode, errMsg);
                    }
                });
    }

    public void refreshView() {
        // Does nothing before a successful load, and shows the latest saved history once one has
        // happened.
        if (view != null && searchResult != null) {
            view.showAirlines(getSearchHistory(), searchResult.getHotAirlineList(), searchResult.getAirlineList());
        }
    }

    public List<SearchAirlineItem> filterAirlines(String query) {
        // Returns null, not an empty list, when nothing has loaded or the full list is empty.
        if (searchResult == null || searchResult.getAirlineList() == null || searchResult.getAirlineList().size() < 1) {
            return null;
        }
        filteredAirlines = new ArrayList<>();
        for (SearchAirlineItem airline : searchResult.getAirlineList()) {
            String name = airline.getAirlineName();
            String code = airline.getAirlineCode();
            // Keeps entries whose name or code contains query as a case-sensitive substring, and
            // skips entries that lack either value. Query "SK" keeps an airline coded "SK" and one
            // named "SKY".
            if (name != null && code != null && (name.contains(query) || code.contains(query))) {
                filteredAirlines.add(airline);
            }
        }
        return filteredAirlines;
    }

    public List<SearchAirlineItem> getHotAirlines() {
        // Gives an empty list when nothing has loaded.
        return (searchResult != null && searchResult.getAirlineList() != null)
                ? searchResult.getHotAirlineList()
                : new ArrayList<>();
    }

    public List<SearchAirlineItem> getSearchHistory() {
        String historyJson = PreferenceManager.getDefaultSharedPreferences(context).getString("search_history", null);
        if (historyJson != null) {
            try {
                // A stored value that fails to parse is logged and then treated as no history.
                return JSONObject.parseArray(historyJson, SearchAirlineItem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void saveSearchHistory(SearchAirlineItem airline) {
        List<SearchAirlineItem> history = getSearchHistory();
        if (history != null) {
            int size = history.size();
            // contains and remove rely on SearchAirlineItem.equals. An airline that is already
            // saved moves to the front, and the size does not change.
            if (history.contains(airline)) {
                history.remove(airline);
                history.add(0, airline);
            } else {
                // The list is capped. With 9 saved entries the last one is removed before the new
                // airline goes first, so the count stays at 9, while a shorter list simply grows
                // by one.
                if (size < 9) {
                    history.add(0, airline);
                } else {
                    history.remove(size - 1);
                    history.add(0, airline);
                }
            }
        } else {
            history = new ArrayList<>();
            history.add(0, airline);
        }
        String json = JSONObject.toJSONString(history);
        // apply updates the in-memory preferences at once, so the next getSearchHistory call sees
        // the new list, and the write to disk happens in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("search_history", json).apply();
    }
}
