/*
 * Runs the flight home search and reads or resets the search parameters held in the
 * TicketSearchState singleton. Every method reaches that state through getTicketManager. search
 * builds its request from the shared state and sends the result or the error straight to the view.
 * The date getters parse the stored date strings through CalendarUtils and format them.
 * resetSearch clears the stored fields.
 */
package com.norsabex.android.msky.ticket.order;

import android.text.TextUtils;

import com.norsabex.android.msky.ticket.data.TicketRequests;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.entity.MultFlightTicketInfoNew;
import com.norsabex.android.msky.ticket.entity.OrderNeedBean;
import com.norsabex.android.msky.ticket.contract.HomeSearchContract;
import com.norsabex.android.msky.ticket.s2c.S2cHomeSearch;
import com.norsabex.android.msky.ticket.util.CalendarUtils;
import com.norsabex.android.umehttp.RequestCallback;

public class HomeSearchPresenter implements HomeSearchContract.Presenter {

    private HomeSearchContract.View view;

    public HomeSearchPresenter(HomeSearchContract.View view) {
        this.view = view;
    }

    @Override
    public TicketSearchState getTicketManager() {
        // Each call returns the same shared instance, so changes made here are seen by every other
        // screen that reads TicketSearchState.
        return TicketSearchState.getInstance();
    }

    @Override
    public void search(boolean flag1, boolean flag2) {
        String airlineCode = getTicketManager().getCurrentPid();
        // A null or empty airline code is sent as "ALL".
        if (TextUtils.isEmpty(airlineCode)) {
            airlineCode = "ALL";
        }
        // Besides the airline code, the request carries the stored return departure code, both
        // flags unchanged, and the passenger and child counts.
        TicketRequests.requestHomeSearch(view.getContext(), airlineCode,
                getTicketManager().getReturnDeptCode(),
                new RequestCallback<S2cHomeSearch>(view.getContext(), true) {
                    @Override
                    public void onRequestSuccess(S2cHomeSearch data, boolean isLoadHistory) {
                        handleSearchResult(data, isLoadHistory);
                    }

                    public void handleSearchResult(S2cHomeSearch s2cHomeSearch, boolean isLoadHistory) {
                        // A successful response reaches the view unchanged. Failures go to
                        // onSearchError below and do not get the default handling.
                        view.showHomeSearch(s2cHomeSearch);
                    }

                    @Override
                    public void onRequestError(int errCode, String errMsg) {
                        view.onSearchError(errCode, errMsg);
                    }
                }, flag1, flag2,
                getTicketManager().getPassengerCount(), getTicketManager().getChildCount());
    }

    @Override
    public void setDepartDayOffset(int days) {
        // Stores days as the passenger count, which search sends later.
        getTicketManager().setPassengerCount(days);
    }

    @Override
    public void setReturnDayOffset(int days) {
        // Stores days as the child count, which search sends later.
        getTicketManager().setChildCount(days);
    }

    @Override
    public void swapDates() {
        // Swaps the passenger and child counts through one temporary, then swaps the departure and
        // destination codes the same way. Counts 2 and 1, for example, become 1 and 2.
        int childCount = getTicketManager().getPassengerCount();
        getTicketManager().setPassengerCount(getTicketManager().getChildCount());
        getTicketManager().setChildCount(childCount);
        String departDept = getTicketManager().getDeptCode();
        getTicketManager().setDeptCode(getTicketManager().getDestCode());
        getTicketManager().setDestCode(departDept);
    }

    @Override
    public String getDepartDate() {
        String departDept = getTicketManager().getDeptDate();
        // Parses the stored departure date, then formats it for display. The week getters do the
        // same parse but return the weekday text.
        return CalendarUtils.formatDate(CalendarUtils.parseDate(departDept));
    }

    @Override
    public String getDepartWeek() {
        String departDept = getTicketManager().getDeptDate();
        return CalendarUtils.getWeekText(CalendarUtils.parseDate(departDept));
    }

    @Override
    public String getReturnDate() {
        String returnDate = getTicketManager().getReturnDate();
        return CalendarUtils.formatDate(CalendarUtils.parseDate(returnDate));
    }

    @Override
    public String getReturnWeek() {
        String returnDate = getTicketManager().getReturnDate();
        return CalendarUtils.getWeekText(CalendarUtils.parseDate(returnDate));
    }

    @Override
    public void resetSearch() {
        // Strings go back to "", flags to false and type and tag fields to 0, while both counts
        // restart at 1.
        getTicketManager().setOneWayDeptDate("");
        getTicketManager().setDeptDate("");
        getTicketManager().setReturnDate("");
        getTicketManager().setReturnDeptCode("");
        getTicketManager().setDeptCode("");
        getTicketManager().setDestCode("");
        getTicketManager().setRoundTrip(false);
        getTicketManager().setHiddenShared(false);
        getTicketManager().setTaxIncluded(false);
        getTicketManager().setSelectedCity("");
        getTicketManager().setCurrentPid("");
        getTicketManager().setPassengerCount(1);
        getTicketManager().setChildCount(1);
        getTicketManager().setDeptCodeType(0);
        getTicketManager().setDestCodeType(0);
        getTicketManager().setTag(0);
        getTicketManager().setHomeDeptAirport("");
        getTicketManager().setHomeDestAirport("");
        getTicketManager().setHomeCabin("");
        getTicketManager().setDeptAirport("");
        getTicketManager().setDestAirport("");
        getTicketManager().setCabinType("");
        // Called once with true and once with false, so both settings of the flag are reset.
        getTicketManager().initFilters(true);
        getTicketManager().initFilters(false);
        // The casts give null a definite type for these setters. Clearing the chosen flights and
        // the order data means that a new search starts with nothing selected.
        getTicketManager().setDepartureFlight((MultFlightTicketInfoNew) null);
        getTicketManager().setReturnFlight((MultFlightTicketInfoNew) null);
        getTicketManager().setOrderNeed((OrderNeedBean) null);
    }
}
