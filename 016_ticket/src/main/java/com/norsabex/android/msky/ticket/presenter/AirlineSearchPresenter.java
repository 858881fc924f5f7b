/*
 * Loads the airline catalogue (hot airlines and the full list) from the server, filters it by text
 * and keeps a search history in the default shared preferences. loadAirlines stores the last good
 * response in searchResult and pushes history, hot list and full list to the hosting view.
 * refreshAirlines re-sends the same data with freshly read history, and filterAirlines and the
 * getters read that stored response, so they give nothing useful before a load succeeds. History
 * is a JSON array under "search_history", written by saveSearchHistory and read by
 * loadSearchHistory.
 */
package com.norsabex.android.msky.ticket.presenter;

import android.content.Context;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSONObject;
import com.braranor.android.lib.common.entity.SearchAirlineItem;
import com.norsabex.android.msky.ticket.SearchAirlineCallback;
import com.norsabex.android.msky.ticket.s2c.S2cSearchAirlines;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.UmeHttpCallback;

import java.util.ArrayList;
import java.util.List;

public class AirlineSearchPresenter {
	private Context context;
	private SearchAirlineCallback.SearchAirlineListener view;
	private S2cSearchAirlines searchResult;
	private List<SearchAirlineItem> matchedAirlines;

	public AirlineSearchPresenter(Context context) {
		// The context must implement SearchAirlineListener or this cast throws.
		this.view = (SearchAirlineCallback.SearchAirlineListener) context;
		this.context = context;
	}

	public void loadAirlines() {
		// 异步请求所有航空公司
		UmeHttp.defaultRequest().pid("1020001").version("1.0").data(null).request(context, new UmeHttpCallback<S2cSearchAirlines>(context) {

			@Override
			public void onRequestSuccess(S2cSearchAirlines response, boolean cache) {
				onAirlinesReceived(response, cache);
			}

			@Override
			public void onRequestError(int errorCode, String msg) {
				super.onRequestError(errorCode, msg);
			}

			public void onAirlinesReceived(S2cSearchAirlines response, boolean cache) {
				// Failed or error replies are ignored, so the view is not called and searchResult
				// keeps its previous value.
				if (response == null || response.getErrCode() != 0) return;

				searchResult = response;
				view.onSearchAirlinesLoaded(loadSearchHistory(), searchResult.getHotAirlineList(), searchResult.getAirlineList());
			}
		});
	}

	public void refreshAirlines() {
		if (view == null || searchResult == null) return;

		view.onSearchAirlinesLoaded(loadSearchHistory(), searchResult.getHotAirlineList(), searchResult.getAirlineList());
	}

	public List<SearchAirlineItem> filterAirlines(String text) {
		// Returns null, not an empty list, when nothing is loaded; otherwise a new list, even when
		// no airline matches.
		if (searchResult == null || searchResult.getAirlineList() == null || searchResult.getAirlineList().size() < 1) return null;

		matchedAirlines = new ArrayList<SearchAirlineItem>();
		for (SearchAirlineItem airline : searchResult.getAirlineList()) {
			String name = airline.getAirlineName();
			String code = airline.getAirlineCode();
			if (name != null && code != null) {
				// Case-sensitive substring test on name or code, so text must not be null; an
				// empty text matches every airline that has both fields set.
				if (name.contains(text) || code.contains(text)) {
					matchedAirlines.add(airline);
				}
			}
		}

		return matchedAirlines;
	}

	/**
	 * The full airline list of the last good load (header rows included), empty before one.
	 */
	public List<SearchAirlineItem> getAllAirlines() {
		return searchResult != null && searchResult.getAirlineList() != null ? searchResult.getAirlineList() : new ArrayList<SearchAirlineItem>();
	}

	/**
	 * Forgets the last search's matches; the loaded lists stay.
	 */
	public void clearSearch() {
		matchedAirlines = null;
	}

	public List<SearchAirlineItem> getHotAirlines() {
		return searchResult != null && searchResult.getAirlineList() != null ? searchResult.getHotAirlineList() : new ArrayList<SearchAirlineItem>();
	}

	public List<SearchAirlineItem> loadSearchHistory() {
		String history = PreferenceManager.getDefaultSharedPreferences(context).getString("search_history", null);
		List<SearchAirlineItem> items = null;
		if (history != null) {
			try {
				// Unparseable JSON is logged and yields null, the same result as having no
				// history.
				items = JSONObject.parseArray(history, SearchAirlineItem.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return items;
	}

	public void saveSearchHistory(SearchAirlineItem item) {
		List<SearchAirlineItem> list = loadSearchHistory();
		if (list != null) {
			int size = list.size();
			// A known item moves to the front; a new one is prepended, and once the list holds
			// nine the last entry is dropped first, e.g. nine entries plus a new one stays at
			// nine.
			if (list.contains(item)) {
				list.remove(item);
				list.add(0, item);
			} else if (size < 9) {
				list.add(0, item);
			} else {
				list.remove(size - 1);
				list.add(0, item);
			}
		} else {
			list = new ArrayList<SearchAirlineItem>();
			list.add(0, item);
		}

		String historyJson = JSONObject.toJSONString(list);
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("search_history", historyJson).apply();
	}
}
