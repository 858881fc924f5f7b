/*
 * Loads one airline's home page and passes its sections to the view. The airline comes from the
 * launching Intent's "citybean" extra, or from setAirline when that extra was absent.
 * loadAirlineHome posts a request. On success it stores the response, fills each service entry's
 * page path through UmeRouter and calls showAirlineHome. The getters read the stored airline and
 * response and return empty strings until these are set.
 */
package com.norsabex.android.msky.ticket.order;

import android.content.Context;
import android.content.Intent;

import com.braranor.android.lib.common.entity.SearchAirlineItem;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.ticket.c2s.C2sAirlineHomePage;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.entity.ServiceItemInfo;
import com.norsabex.android.msky.ticket.contract.AirlineHomeContract;
import com.norsabex.android.msky.ticket.s2c.S2cAirlinesHome;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.List;

public class AirlineHomePresenter {

    private Context context;
    private AirlineHomeContract.View view;
    private SearchAirlineItem selectedAirline;
    private S2cAirlinesHome airlineHome;
    private List<String> recentItems;

    public AirlineHomePresenter(Context context, Intent intent) {
        // The Context must implement AirlineHomeContract.View, or this cast throws
        // ClassCastException.
        this.view = (AirlineHomeContract.View) context;
        this.context = context;
        // Null when the Intent has no such extra, and setAirline can fill it in later.
        this.selectedAirline = (SearchAirlineItem) intent.getSerializableExtra("citybean");
    }

    public void setAirline(SearchAirlineItem airline) {
        // Only takes effect while no airline is set, so an airline taken from the Intent is never
        // replaced.
        if (selectedAirline == null) {
            this.selectedAirline = airline;
        }
    }

    public void loadAirlineHome() {
        // Without an airline or its code there is nothing to request, so no call is made and the
        // screen keeps its current content.
        if (selectedAirline == null) return;
        String pid = selectedAirline.getAirlineCode();
        if (pid == null) return;

        C2sAirlineHomePage c2s = new C2sAirlineHomePage();
        c2s.setAirline(pid);
        // onRequestError is not overridden in the callback below, so failures get only
        // RequestCallback's default handling.
        UmeHttp.defaultRequest().pid("1020002").version("2.0").data(c2s)
                .request(context, new RequestCallback<S2cAirlinesHome>(context) {
                    @Override
                    public void onRequestSuccess(S2cAirlinesHome data, boolean isLoadHistory) {
                        handleAirlineHome(data, isLoadHistory);
                    }

                    public void handleAirlineHome(S2cAirlinesHome result, boolean isLoadHistory) {
                        // Only a non-null response with error code 0 is kept. Any other result
                        // leaves the earlier airlineHome and the screen as they were.
                        if (result != null && result.getErrCode() == 0) {
                            airlineHome = result;
                            // Page paths are filled before the view receives the lists, so items
                            // are complete when they are first displayed.
                            resolvePageUrls(airlineHome);
                            // The comment section is passed only when the response flags it as
                            // needed, and null otherwise.
                            view.showAirlineHome(
                                    airlineHome.getSpecialServiceList(),
                                    airlineHome.getAirlineBulletin(),
                                    airlineHome.getRouteMapUrl(),
                                    airlineHome.getAllServiceList(),
                                    airlineHome.getFlightRouteInfo(),
                                    airlineHome.getFlightDelayInfo(),
                                    airlineHome.isNeedAirlineComments() ? airlineHome.getAirlineCommont() : null);
                        }
                    }
                });
    }

    /**
     * Turns each service's jump page id into a string (id 12 becomes "12"), looks up the class
     * name for it in UmeRouter and stores the name on the item. Either list may be null and is
     * then skipped.
     */
    private void resolvePageUrls(S2cAirlinesHome airlineHome) {
        List<ServiceItemInfo> specialServices = airlineHome.getSpecialServiceList();
        List<ServiceItemInfo> allServices = airlineHome.getAllServiceList();
        if (specialServices != null) {
            for (ServiceItemInfo service : specialServices) {
                service.setPagePath(UmeRouter.getInstance().getClassName("" + service.getJumpPageId()));
            }
        }
        if (allServices != null) {
            for (ServiceItemInfo service : allServices) {
                service.setPagePath(UmeRouter.getInstance().getClassName("" + service.getJumpPageId()));
            }
        }
    }

    public String getAirlineTitle() {
        // An airline named "Sky" with code "SK" gives "Sky(SK)". Without an airline the result is
        // "".
        return selectedAirline != null ? selectedAirline.getAirlineName() + "(" + selectedAirline.getAirlineCode() + ")" : "";
    }

    public String getAirlineCode() {
        return selectedAirline != null ? selectedAirline.getAirlineCode() : "";
    }

    public String getAirlineName() {
        return selectedAirline != null ? selectedAirline.getAirlineName() : "";
    }

    public String getRouteMapUrl() {
        // Stays "" until a successful load has stored airlineHome.
        return airlineHome != null ? airlineHome.getRouteMapUrl() : "";
    }

    public void openAirlineTicket() {
        if (selectedAirline != null) {
            // HomeSearchPresenter.search and OrderListPresenter.loadOrdersByAirline read this
            // shared value. Nothing is written while no airline is set.
            TicketSearchState.getInstance().setCurrentPid(selectedAirline.getAirlineCode());
        }
    }

    /**
     * Only a holder: null until setRecentKeywords stores a list.
     */
    public List<String> getRecentKeywords() {
        return recentItems;
    }

    public void setRecentKeywords(List<String> keywords) {
        this.recentItems = keywords;
    }

    public String getPageUrl(ServiceItemInfo serviceItem) {
        // Reads the "url" entry of the item's parameter map. The cast throws ClassCastException if
        // that entry is not a String, and an absent key yields null.
        HashMap<String, Object> pm = serviceItem.getPm();
        return pm != null ? (String) pm.get("url") : "";
    }
}
