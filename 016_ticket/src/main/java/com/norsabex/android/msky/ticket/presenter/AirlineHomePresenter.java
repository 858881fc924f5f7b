/*
 * Loads an airline's home page data from the server and hands it to the hosting screen. The
 * airline comes from the launching intent, or from initAirline if the intent had none.
 * loadAirlineHome requests by the airline code, sets each service item's page path via the router,
 * then passes the lists, bulletin, route map, flight info and optional comments to the view. The
 * last good response backs getRouteMapUrl, and recordAirlineSelection stores the airline code in
 * the shared search state.
 */
package com.norsabex.android.msky.ticket.presenter;

import android.content.Context;
import android.content.Intent;

import com.braranor.android.lib.common.entity.SearchAirlineItem;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.ticket.AirlinesHomeCallback;
import com.norsabex.android.msky.ticket.c2s.C2sAirlineHomePage;
import com.norsabex.android.msky.ticket.entity.ServiceItemInfo;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.s2c.S2cAirlinesHome;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.UmeHttpCallback;

import java.util.HashMap;
import java.util.List;

public class AirlineHomePresenter {
	private Context context;

	private SearchAirlineItem airline;
	private AirlinesHomeCallback.AirlinesHomeListener view;
	private S2cAirlinesHome airlineHome;
	private List<String> tags;

	public AirlineHomePresenter(Context context, Intent intent) {
		// The hosting context must implement AirlinesHomeListener, or this cast throws
		// ClassCastException; the same object serves as request context and as view.
		this.view = (AirlinesHomeCallback.AirlinesHomeListener) context;
		this.context = context;
		// Null when the intent has no "citybean" extra; initAirline can fill it later.
		this.airline = (SearchAirlineItem) intent.getSerializableExtra("citybean");
	}

	public void initAirline(SearchAirlineItem airline) {
		// Only fills a missing airline, so an airline given by the intent is never replaced.
		if (this.airline == null) {
			this.airline = airline;
		}
	}

	public void loadAirlineHome() {
		// Without an airline or its code no request is sent and the view is never called.
		if (airline == null) return;

		String airlineCode = airline.getAirlineCode();
		if (airlineCode == null) return;

		C2sAirlineHomePage c2s = new C2sAirlineHomePage();
		c2s.setAirline(airlineCode);
		UmeHttp.defaultRequest().pid("1020002").version("2.0").data(c2s).request(context, new UmeHttpCallback<S2cAirlinesHome>(context) {
			@Override
			public void onRequestSuccess(S2cAirlinesHome response, boolean cache) {
				onHomeReceived(response, cache);
			}

			public void onHomeReceived(S2cAirlinesHome response, boolean cache) {
				// A null reply or a non-zero error code is dropped silently, leaving any earlier
				// airlineHome in place.
				if (response == null || response.getErrCode() != 0) return;

				airlineHome = response;
				applyPagePaths(airlineHome); // 通过路由机制获取对应页面的Class,并且将className字符串写入Item
				// Comments are passed only when the reply says they are needed; otherwise the view
				// gets null for that argument.
				view.onServiceListLoaded(airlineHome.getSpecialServiceList(), airlineHome.getAirlineBulletin(), airlineHome.getRouteMapUrl(),
				        airlineHome.getAllServiceList(), airlineHome.getFlightRouteInfo(), airlineHome.getFlightDelayInfo(),
				        airlineHome.isNeedAirlineComments() ? airlineHome.getAirlineCommont() : null);
			}
		});
	}

	private void applyPagePaths(S2cAirlinesHome airlineHome) {
		List<ServiceItemInfo> specialList = airlineHome.getSpecialServiceList();
		List<ServiceItemInfo> allList = airlineHome.getAllServiceList();
		if (specialList != null) {
			for (ServiceItemInfo item : specialList) {
				// The numeric jump page id becomes a string key by concatenation, e.g. 12 gives
				// "12", and the router's class name for that key is stored on the item.
				item.setPagePath(UmeRouter.getInstance().getClassName(item.getJumpPageId() + ""));
			}
		}
		if (allList != null) {
			for (ServiceItemInfo item : allList) {
				item.setPagePath(UmeRouter.getInstance().getClassName(item.getJumpPageId() + ""));
			}
		}
	}

	public String getAirlineLabel() {
		// For name "Foo" and code "AB" this gives "Foo(AB)"; a null field is printed as "null".
		return airline != null ? airline.getAirlineName() + "(" + airline.getAirlineCode() + ")" : "";

	}

	public String getAirlineCode() {
		return airline != null ? airline.getAirlineCode() : "";
	}

	public String getAirlineName() {
		return airline != null ? airline.getAirlineName() : "";
	}

	public String getRouteMapUrl() {
		return airlineHome != null ? airlineHome.getRouteMapUrl() : "";
	}

	public void recordAirlineSelection() {
		if (airline != null)
			TicketSearchState.getInstance().setCurrentPid(airline.getAirlineCode());
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public String getItemUrl(ServiceItemInfo item) {
		HashMap<String, Object> pm = item.getPm();
		// Returns null when pm has no "url" key, and throws ClassCastException if that value is
		// not a String.
		return pm != null ? ((String) pm.get("url")) : "";
	}
}
