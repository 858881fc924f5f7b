/*
 * Runs the flight-list screen. It requests departure or return ticket searches and calendar
 * prices, and turns the server's ticket and filter-option maps into typed data kept in the
 * TicketSearchState singleton. It then narrows and sorts the ticket list for the selected cabin
 * before handing it to the view. A search result goes through applySearchResult, which seeds that
 * leg's filter map, stores the per-cabin ticket map, builds the option lists and calls
 * setFilterState, which starts FilterLoadTask. Departure-leg work uses the store's main filter map
 * and cabinTickets, the return leg uses the default filter map and otherCabinTickets. The civil
 * flag from the last result decides which filter keys and toolbar entries apply.
 */
package com.norsabex.android.msky.ticket.order;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braranor.android.lib.common.util.calendar.CalendarUtil;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.c2s.C2sCalendarPrice;
import com.norsabex.android.msky.ticket.data.TicketRequests;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.entity.FilterEntity;
import com.norsabex.android.msky.ticket.entity.FilterMapEntity;
import com.norsabex.android.msky.ticket.entity.FilterMultiSelectedEntity;
import com.norsabex.android.msky.ticket.entity.FilterSingleSelectedEntity;
import com.norsabex.android.msky.ticket.entity.MultFlightTicketInfoNew;
import com.norsabex.android.msky.ticket.contract.FilterContract;
import com.norsabex.android.msky.ticket.s2c.S2cCalendarPrice;
import com.norsabex.android.msky.ticket.s2c.S2cSearchTicketList;
import com.norsabex.android.msky.ticket.util.FilterMapUtil;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.NumberParser;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FlightFilterPresenter implements FilterContract.Presenter {
    /**
     * Departure-leg working list: the list FilterMapUtil.copyList returns for the selected cabin,
     * narrowed by removal filters and then sorted. It is null when the departure ticket map has no
     * list for that cabin, and then applyPendingFilters skips sorting. getMultFlightTickets(true)
     * returns it, and the task shows it when run for the departure leg.
     */
    private List<MultFlightTicketInfoNew> cabinTickets;
    /**
     * Return-leg counterpart of cabinTickets, built from the return ticket map under the same
     * rules and shown when the task runs with a false flag.
     */
    private List<MultFlightTicketInfoNew> otherCabinTickets;
    private FilterContract.View view;
    /**
     * Toolbar entries for the civil layout; the same list instance is cleared and refilled on
     * later buildFilterEntries calls, so a list returned earlier by getFilterEntities changes with
     * the next call.
     */
    private List<FilterEntity> domesticFilters;
    /**
     * Toolbar entries for the non-civil layout, reused the same way as domesticFilters but holding
     * four entries instead of three.
     */
    private List<FilterEntity> overseasFilters;
    /**
     * Points at whichever of the two entry lists matched civil at the last buildFilterEntries
     * call; getFilterEntities returns it.
     */
    private List<FilterEntity> filterList;
    /**
     * Overwritten from each non-null search result in applySearchResult; it starts true, so before
     * any result the civil keys and toolbar are used.
     */
    private boolean civil = true;
    /**
     * Read once in the constructor, so a later change to the store's round-trip setting is not
     * seen by this presenter.
     */
    private boolean isRoundTrip;
    /**
     * Removal-filter keys that collectActiveFilters found set; applyCabinFilters deletes
     * non-matching tickets for each one.
     */
    private List<String> activeFilterKeys = new ArrayList<>();
    /**
     * Sort-option keys with a non-default value; applyPendingFilters sorts for each one, after the
     * removals are done.
     */
    private List<String> selectedFilterKeys = new ArrayList<>();

    // Applies the stored filters off the main thread, then shows the filtered list.
    static class FilterLoadTask extends AsyncTask<Boolean, Void, Void> {
        /**
         * Held weakly so a pending task does not keep the presenter and its view reachable; each
         * callback re-reads it and does nothing once it is gone.
         */
        private WeakReference<FlightFilterPresenter> presenterRef;
        /**
         * Receives the same leg flag that is passed to execute: true shows cabinTickets, false
         * shows otherCabinTickets.
         */
        private boolean isRoundTripTask;
        /**
         * When true, onPostExecute also asks for calendar prices through setFilterSelected once
         * the list is ready.
         */
        private boolean resetFilters;

        FilterLoadTask(FlightFilterPresenter presenter, boolean isRoundTrip, boolean reset) {
            presenterRef = new WeakReference<>(presenter);
            this.isRoundTripTask = isRoundTrip;
            this.resetFilters = reset;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The bottom filter bar stays hidden while the list is rebuilt; onPostExecute shows it
            // again.
            FlightFilterPresenter presenter = presenterRef.get();
            if (presenter != null) presenter.view.hideBottomFilter();
        }

        @Override
        protected Void doInBackground(Boolean... booleans) {
            // The execute argument picks the map: true reads the store's main filter map
            // (departure leg), false its default filter map (return leg), matching what
            // applySearchResult seeded.
            HashMap<String, Object> filterMap;
            if (booleans[0]) filterMap = TicketSearchState.getInstance().getFilterMap();
            else filterMap = TicketSearchState.getInstance().getDefaultFilterMap();
            FlightFilterPresenter presenter = presenterRef.get();
            // The three steps run in this order for a reason. collectActiveFilters fills the key
            // lists the other two read. applyCabinFilters replaces the working list with a new one
            // for the cabin. Any sort done before that replacement would be lost, so sorting runs
            // last.
            if (presenter != null) {
                presenter.collectActiveFilters(filterMap);
                presenter.applyCabinFilters(booleans[0], filterMap);
                presenter.applyPendingFilters(booleans[0], filterMap);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            FlightFilterPresenter presenter = presenterRef.get();
            if (presenter != null) {
                // resetFilters is only true when a caller of setFilterState asked for it;
                // applySearchResult always passes false, so a fresh search does not trigger a
                // calendar request here.
                if (resetFilters) presenter.setFilterSelected(isRoundTripTask);
                presenter.view.showBottomFilter();
                // The display choice follows the constructor flag, so it matches the list the
                // background step built; the list may be null when the map had nothing for the
                // selected cabin.
                presenter.view.showFilteredTickets(isRoundTripTask ? presenterRef.get().cabinTickets : presenterRef.get().otherCabinTickets);
                presenter.view.showBottomFilter();
            }
        }
    }

    public FlightFilterPresenter(FilterContract.View view) {
        this.view = view;
        // The trip type is captured here once and used by both search and calendar requests
        // afterwards.
        isRoundTrip = getTicketManager().isRoundTrip();
    }

    @Override
    public TicketSearchState getTicketManager() {
        return TicketSearchState.getInstance();
    }

    @Override
    public List<FilterEntity> getFilterEntities(boolean isUnlimited) {
        // Entries are rebuilt on each call from the current filter map. The flag is passed on as
        // the leg flag, so true reads the departure (main) map and false the default map.
        buildFilterEntries(isUnlimited);
        return filterList;
    }

    @Override
    public List<MultFlightTicketInfoNew> getMultFlightTickets(boolean computeCommon) {
        // true selects the departure-leg list and false the return-leg list, the same split
        // FilterLoadTask uses.
        return computeCommon ? cabinTickets : otherCabinTickets;
    }

    @Override
    public ArrayList<String> getFilterNames(boolean computeCommon) {
        // true returns the names buildFilterLists stored for a departure search, false those
        // stored for a return search; both are already ordered by filterOrder.
        return computeCommon ? getTicketManager().getAirlineOptions() : getTicketManager().getSelectedAirlines();
    }

    @Override
    public ArrayList<FilterMapEntity> getFilterMaps(boolean computeCommon) {
        // Same split as getFilterNames, but for the typed option entities, which are ordered by
        // FilterMapEntity's own comparison.
        return computeCommon ? getTicketManager().getFilterOptions() : getTicketManager().getSelectedFilters();
    }

    @Override
    public String getFilterTime(boolean computeCommon) {
        // Returns the left label from the server's screen data: true gives the one stored by the
        // last departure search (sort key), false the one from the last return search (price
        // label).
        return computeCommon ? getTicketManager().getSortKey() : getTicketManager().getPriceLabel();
    }

    @Override
    public String getFilterDesc(boolean computeCommon) {
        // Returns the right label from the server's screen data: true gives the departure search's
        // sort order, false the return search's time label.
        return computeCommon ? getTicketManager().getSortOrder() : getTicketManager().getTimeLabel();
    }

    @Override
    public boolean isCivil() {
        // Reflects the last search result; true until a result arrives.
        return civil;
    }

    @Override
    public void searchDepartureTickets() {
        // A round trip sends both the departure and return dates. One-way sends the one-way
        // departure date and null for the second date, the same date choice setFilterSelected
        // makes for the calendar request.
        if (isRoundTrip) {
            searchTickets(
                    getTicketManager().getDeptCode(),
                    getTicketManager().getDestCode(),
                    getTicketManager().getDeptDate(),
                    getTicketManager().getReturnDate()
            );
        } else {
            searchTickets(
                    getTicketManager().getDeptCode(),
                    getTicketManager().getDestCode(),
                    getTicketManager().getOneWayDeptDate(),
                    null
            );
        }
    }

    @Override
    public void searchReturnTickets() {
        // The departure flight held in the store is sent with both dates, so the return results
        // are asked for relative to that outbound choice.
        searchReturnTickets(
                getTicketManager().getDepartureFlight(),
                getTicketManager().getDeptDate(),
                getTicketManager().getReturnDate()
        );
    }

    @Override
    public void resetFilterTime() {
        // Clears the outbound choices and then, through resetFilterDesc, the return-leg ones, so
        // both legs go back to their initial filters.
        clearOutboundFilters();
        resetFilterDesc();
    }

    /**
     * Resets only the departure leg: home airports and home cabin are emptied and
     * initFilters(true) resets that leg's filters.
     */
    private void clearOutboundFilters() {
        getTicketManager().setHomeDeptAirport("");
        getTicketManager().setHomeDestAirport("");
        getTicketManager().setHomeCabin("");
        getTicketManager().initFilters(true);
    }

    @Override
    public void resetFilterDesc() {
        // Resets only the return leg: its airports and cabin type are emptied and
        // initFilters(false) resets its filters, leaving departure state alone.
        getTicketManager().setDeptAirport("");
        getTicketManager().setDestAirport("");
        getTicketManager().setCabinType("");
        getTicketManager().initFilters(false);
    }

    @Override
    public void setFilterSelected(boolean isCommonFilter) {
        // The cabin sent with the calendar request depends on leg and trip type. Departure leg:
        // the home cabin, or getReturnDeptCode when it is empty. Return leg on a round trip: the
        // cabin type, or null when empty. Return leg when one-way: getReturnDeptCode.
        String cabinCode;
        if (isCommonFilter) {
            if (TextUtils.isEmpty(getTicketManager().getHomeCabin()))
                cabinCode = getTicketManager().getReturnDeptCode();
            else cabinCode = getTicketManager().getHomeCabin();
        } else {
            if (isRoundTrip) {
                if (TextUtils.isEmpty(getTicketManager().getCabinType())) cabinCode = null;
                else cabinCode = getTicketManager().getCabinType();
            }
            else cabinCode = getTicketManager().getReturnDeptCode();
        }
        // The dates follow searchDepartureTickets: round trip sends departure and return dates,
        // one-way sends the one-way date and null. An empty pid is sent as "". The source constant
        // is FROM_RETURN only for the return leg of a round trip and FROM_DEPARTURE otherwise.
        TicketRequests.requestCalendarPrice(
                view.getViewContext(),
                getTicketManager().getDeptCode(),
                getTicketManager().getDestCode(),
                isRoundTrip ? getTicketManager().getDeptDate() : getTicketManager().getOneWayDeptDate(),
                isRoundTrip ? getTicketManager().getReturnDate() : null,
                TextUtils.isEmpty(getTicketManager().getCurrentPid()) ? "" : getTicketManager().getCurrentPid(),
                isRoundTrip,
                isRoundTrip ? (isCommonFilter ? C2sCalendarPrice.FROM_DEPARTURE : C2sCalendarPrice.FROM_RETURN) : C2sCalendarPrice.FROM_DEPARTURE,
                getTicketManager().getPassengerCount(),
                getTicketManager().getChildCount(),
                cabinCode,

                new RequestCallback<S2cCalendarPrice>(view.getViewContext(), false) {
                    @Override
                    public void onRequestSuccess(S2cCalendarPrice result, boolean isdatafromcache) {
                        handleCalendarPrice(result, isdatafromcache);
                    }

                    public void handleCalendarPrice(S2cCalendarPrice result, boolean isdatafromcache) {
                        // A null result leaves the calendar as it was; no error is shown from this
                        // callback.
                        if (result != null) view.showCalendarPrice(result);
                    }
                }
        );
    }

    private void searchReturnTickets(MultFlightTicketInfoNew departureFlight, String date, String date1) {
        // The pid is normalised to "" when empty, as in the other requests. The two trailing
        // flags, the return dept code, both city codes and the passenger counts all come from the
        // store.
        TicketRequests.requestReturnTicketSearch(
                view.getViewContext(),
                TextUtils.isEmpty(getTicketManager().getCurrentPid()) ? "" : getTicketManager().getCurrentPid(),
                departureFlight, date, date1,
                getTicketManager().isHiddenShared(),
                getTicketManager().isTaxIncluded(),
                getTicketManager().getReturnDeptCode(),
                getTicketManager().getDeptCode(),
                getTicketManager().getDestCode(),
                getTicketManager().getPassengerCount(),
                getTicketManager().getChildCount(),

                new RequestCallback<S2cSearchTicketList>(view.getViewContext(), true) {
                    @Override
                    public void onRequestSuccess(S2cSearchTicketList result, boolean isdatafromcache) {
                        handleTicketList(result, isdatafromcache);
                    }

                    public void handleTicketList(S2cSearchTicketList result, boolean isdatafromcache) {
                        // false marks the return leg, so applySearchResult writes into the return
                        // ticket map, the cabin type and the price and time labels.
                        if (result != null) applySearchResult(result, false);
                    }

                    @Override
                    public void onRequestError(int errCode, String errDesc) {
                        super.onRequestError(errCode, errDesc);
                        // When the return search fails, the view goes back to the departure step;
                        // a failed departure search shows the empty state instead.
                        view.resetToDeparture();
                    }
                }
        );
    }

    private void searchTickets(String deptCode, String destCode, String date, String date1) {
        // The trip type is read from the store at request time here, while searchDepartureTickets
        // chose the dates from the isRoundTrip value captured in the constructor.
        TicketRequests.requestTicketSearch(
                view.getViewContext(), deptCode, destCode, date, date1,
                getTicketManager().isTaxIncluded(),
                getTicketManager().isHiddenShared(),
                getTicketManager().getReturnDeptCode(),
                TextUtils.isEmpty(getTicketManager().getCurrentPid()) ? "" : getTicketManager().getCurrentPid(),
                getTicketManager().getPassengerCount(),
                getTicketManager().getChildCount(),
                getTicketManager().isRoundTrip(),

                new RequestCallback<S2cSearchTicketList>(view.getViewContext(), true) {
                    @Override
                    public void onRequestSuccess(S2cSearchTicketList result, boolean isdatafromcache) {
                        handleTicketList(result, isdatafromcache);
                    }

                    public void handleTicketList(S2cSearchTicketList result, boolean isdatafromcache) {
                        // true marks the departure leg, so results go to the departure ticket map,
                        // the home cabin and airports, and the sort labels.
                        if (result != null) applySearchResult(result, true);
                    }

                    @Override
                    public void onRequestError(int errCode, String errDesc) {
                        super.onRequestError(errCode, errDesc);
                        // Shows the empty state with no server-supplied title or message.
                        view.showNoData(null, null);
                    }
                }
        );
    }

    private void applySearchResult(S2cSearchTicketList result, boolean isDeparture) {
        // This runs for every response; the later showTickets or showNoData call sets what is
        // finally shown.
        view.showNoDataLayout();
        // Both request callbacks only pass non-null results, so this branch only ends the loading
        // state.
        if (result == null) {
            view.hideLoading();
        } else {
            // Stored first because the seeding below and the whole filter task branch on civil.
            civil = result.isCivil();
            HashMap<String, S2cSearchTicketList.MultFlightTicketInfoNewList> ticketMap;
            if (result.getSearchTicketMap() != null) {
                Map rawMap = result.getSearchTicketMap();
                // Serialising the raw map and parsing it back with a TypeToken gives a HashMap
                // whose values are typed ticket lists rather than generic maps.
                String json = new Gson().toJson(rawMap);
                Type type = new TypeToken<HashMap<String, S2cSearchTicketList.MultFlightTicketInfoNewList>>() {
                }.getType();
                ticketMap = new Gson().fromJson(json, type);

                HashMap<String, Object> localFilterMap;
                // Departure seeds the main filter map; the return leg seeds the default map, which
                // FilterLoadTask later reads for that leg.
                if (isDeparture) {
                    localFilterMap = getTicketManager().getFilterMap();
                } else {
                    localFilterMap = getTicketManager().getDefaultFilterMap();
                }

                // The return leg copies the departure map's sort choices so both legs sort alike.
                // Civil copies price and time. Non-civil copies the more, oversea-price and
                // non-stop keys and one boolean key.
                if (!isDeparture) {
                    if (civil) {
                        localFilterMap.put("price_filter", getTicketManager().getFilterMap().get("price_filter"));
                        localFilterMap.put("time_filter", getTicketManager().getFilterMap().get("time_filter"));
                    } else {
                        localFilterMap.put("more_filter", getTicketManager().getFilterMap().get("more_filter"));
                        localFilterMap.put("price_oversea_filter", getTicketManager().getFilterMap().get("price_oversea_filter"));
                        localFilterMap.put("non_stop_filter", getTicketManager().getFilterMap().get("non_stop_filter"));
                        localFilterMap.put("显示不含税价", getTicketManager().getFilterMap().get("显示不含税价"));
                    }
                }

                // The cabin the server chose is marked selected and limited in the departure map.
                // The return leg instead puts the departure map's cabin entity into its own map,
                // so afterwards both maps hold the same entity object.
                FilterSingleSelectedEntity cabinEntity = (FilterSingleSelectedEntity) localFilterMap.get("big_cabin_filter");
                if (isDeparture) {
                    getTicketManager().setHomeCabin(result.getOutPutCabin());
                    cabinEntity.setSelected(result.getOutPutCabin());
                    cabinEntity.setUnlimited(false);
                    localFilterMap.put("big_cabin_filter", cabinEntity);
                } else {
                    getTicketManager().setCabinType(result.getOutPutCabin());
                    localFilterMap.put("big_cabin_filter", getTicketManager().getFilterMap().get("big_cabin_filter"));
                }

                // An airport is written to the store and to its entity only when the server
                // returned a non-empty value; otherwise the entity keeps its previous selection.
                FilterSingleSelectedEntity deptEntity = (FilterSingleSelectedEntity) localFilterMap.get("dept_airport_filter");
                FilterSingleSelectedEntity destEntity = (FilterSingleSelectedEntity) localFilterMap.get("dest_airport_filter");
                if (!TextUtils.isEmpty(result.getOutPutDeptAirport())) {
                    if (isDeparture) {
                        getTicketManager().setHomeDeptAirport(result.getOutPutDeptAirport());
                    } else {
                        getTicketManager().setDeptAirport(result.getOutPutDeptAirport());
                    }
                    deptEntity.setUnlimited(false);
                    deptEntity.setSelected(result.getOutPutDeptAirport());
                }
                // Stored again under the same key, so the map keeps the entity it was read from.
                localFilterMap.put("dept_airport_filter", deptEntity);

                if (!TextUtils.isEmpty(result.getOutPutDestAirport())) {
                    if (isDeparture) {
                        getTicketManager().setHomeDestAirport(result.getOutPutDestAirport());
                    } else {
                        getTicketManager().setDestAirport(result.getOutPutDestAirport());
                    }
                    destEntity.setUnlimited(false);
                    destEntity.setSelected(result.getOutPutDestAirport());
                }
                localFilterMap.put("dest_airport_filter", destEntity);

                // The whole per-cabin map is stored for the leg, and the list for the server's
                // chosen cabin is shown at once. The filter task replaces it later with the
                // narrowed and sorted list.
                if (isDeparture) {
                    getTicketManager().setDepartureTicketMap(ticketMap);
                    view.showTickets((List) getTicketManager().getDepartureTicketMap().get(result.getOutPutCabin()), result.getTip(), result.getErrMsg());
                } else {
                    getTicketManager().setReturnTicketMap(ticketMap);
                    view.showTickets((List) getTicketManager().getReturnTicketMap().get(result.getOutPutCabin()), result.getTip(), result.getErrMsg());
                }
            } else {
                // No ticket map at all: the server's error title and message are shown instead of
                // a list.
                view.showNoData(result.getTicketErrorTitle(), result.getTicketErrorMsg());
            }

            // With screen data, both labels are stored for the leg, the option lists are built and
            // the filter task starts. Without it, loading ends here and the unfiltered list stays
            // on screen.
            if (result.getTicketScreen() != null) {
                if (isDeparture) {
                    getTicketManager().setSortKey(result.getLeftScreen());
                    getTicketManager().setSortOrder(result.getRightScreen());
                } else {
                    getTicketManager().setPriceLabel(result.getLeftScreen());
                    getTicketManager().setTimeLabel(result.getRightScreen());
                }
                buildFilterLists(result.getTicketScreen(), isDeparture);
                // resetFilters is false, so finishing this task does not start a calendar request.
                setFilterState(isDeparture, false);
            } else {
                view.hideLoading();
            }
        }
    }

    private void buildFilterLists(Map screenMap, boolean isDeparture) {
        // Same Gson round trip as for tickets, turning the raw option map into typed
        // FilterMapEntity values.
        String json = new Gson().toJson(screenMap);
        Type type = new TypeToken<HashMap<String, FilterMapEntity>>() {
        }.getType();
        HashMap<String, FilterMapEntity> rawFilterMap = new Gson().fromJson(json, type);

        // Names are copied into their own list, so the map can be changed while this list is
        // walked. An entry is dropped when its value is null or its type or type list is empty. It
        // is removed from both, keeping names and entities in step.
        ArrayList<String> filterNames = new ArrayList<>(rawFilterMap.keySet());
        Iterator<String> nameIter = filterNames.iterator();
        while (nameIter.hasNext()) {
            String key = nameIter.next();
            if (!rawFilterMap.containsKey(key) || rawFilterMap.get(key) == null
                    || TextUtils.isEmpty(rawFilterMap.get(key).getType())
                    || rawFilterMap.get(key).getTypeList() == null
                    || rawFilterMap.get(key).getTypeList().isEmpty()) {
                rawFilterMap.remove(key);
                nameIter.remove();
            }
        }
        // The kept entities are taken in map order and sorted in the next lines.
        ArrayList<FilterMapEntity> filterMaps = new ArrayList<>(rawFilterMap.values());

        // The two lists are sorted separately: names by filterOrder's fixed ranks, entities by
        // FilterMapEntity's natural ordering.
        Collections.sort(filterNames, filterOrder);
        Collections.sort(filterMaps);

        // Departure results fill the lists read by getFilterNames(true) and getFilterMaps(true);
        // return results fill the ones read with false.
        if (isDeparture) {
            getTicketManager().setAirlineOptions(filterNames);
            getTicketManager().setFilterOptions(filterMaps);
        } else {
            getTicketManager().setSelectedAirlines(filterNames);
            getTicketManager().setSelectedFilters(filterMaps);
        }
    }

    @Override
    public void setFilterState(boolean isDeparture, boolean resetFilters) {
        // Loading is shown before the task starts; the task itself only hides and shows the bottom
        // filter bar.
        view.showLoading();
        // The flag goes both to the constructor, where it picks the list to show, and to execute,
        // where it picks the filter map, so the two stay on the same leg.
        new FilterLoadTask(this, isDeparture, resetFilters).execute(isDeparture);
    }

    private void applyPendingFilters(boolean isDeparture, HashMap<String, Object> filterMap) {
        // Only the current leg's list is checked: departure needs cabinTickets and return needs
        // otherCabinTickets. A null list means applyCabinFilters found nothing for the cabin, so
        // there is nothing to sort.
        if ((!isDeparture || cabinTickets != null) && (isDeparture || otherCabinTickets != null)) {
            // Sorts run in the order of selectedFilterKeys, which follows the filter map's
            // iteration order. Collections.sort is stable, so a later sort sets the main order and
            // earlier ones only break its ties.
            for (String key : selectedFilterKeys) {
                switch (key) {
                    case "price_filter":
                        // Price and time sorts apply only to civil results. The oversea-price,
                        // non-stop and more sorts below apply only to non-civil ones, repeating
                        // the checks in collectActiveFilters.
                        if (civil) sortByPrice(isDeparture, (String) filterMap.get(key));
                        break;
                    case "time_filter":
                        sortByDeptTime(isDeparture, (String) filterMap.get(key));
                        break;
                    case "price_oversea_filter":
                        // These two values are Integers; collectActiveFilters only lists the key
                        // when the value is non-zero.
                        if (!civil) sortByPriceOption(isDeparture, ((Integer) filterMap.get(key)));
                        break;
                    case "non_stop_filter":
                        if (!civil) sortByTransferOption(isDeparture, ((Integer) filterMap.get(key)));
                        break;
                    case "more_filter":
                        if (!civil) sortByTimeOption(isDeparture, (String) filterMap.get(key));
                        break;
                }
            }
        }
    }

    private void collectActiveFilters(HashMap<String, Object> filterMap) {
        // Both lists are emptied first so keys from an earlier run do not carry over into this
        // one.
        activeFilterKeys.clear();
        selectedFilterKeys.clear();
        for (HashMap.Entry<String, Object> entry : filterMap.entrySet()) {
            String key = entry.getKey();
            switch (key) {
                case "time_filter":
                    // A String sort choice counts only when it is non-empty and belongs to the
                    // current layout; time and price go with civil, more with non-civil.
                    if (civil && entry.getValue() instanceof String && !entry.getValue().equals("")) {
                        selectedFilterKeys.add(key);
                    }
                    break;
                case "price_filter":
                    if (civil && entry.getValue() instanceof String && !entry.getValue().equals("")) {
                        selectedFilterKeys.add(key);
                    }
                    break;
                case "price_oversea_filter":
                    // An Integer sort choice counts only when it is non-zero and the result is
                    // non-civil.
                    if (!civil && entry.getValue() instanceof Integer && (int) entry.getValue() != 0) {
                        selectedFilterKeys.add(key);
                    }
                    break;
                case "non_stop_filter":
                    if (!civil && entry.getValue() instanceof Integer && (int) entry.getValue() != 0) {
                        selectedFilterKeys.add(key);
                    }
                    break;
                case "more_filter":
                    if (!civil && entry.getValue() instanceof String && !entry.getValue().equals("")) {
                        selectedFilterKeys.add(key);
                    }
                    break;
                case "\u9690\u85cf\u5171\u4eab\u822a\u73ed":
                case "\u663e\u793a\u4e0d\u542b\u7a0e\u4ef7":
                case "\u4ec5\u770b\u76f4\u98de":
                    // The three escaped boolean keys count when true, whatever civil is. Each
                    // active removal filter also sets "filter" to 1, which lights the filter entry
                    // in buildFilterEntries. This method sets that flag but never sets it back to
                    // 0.
                    if (entry.getValue() instanceof Boolean && ((boolean) entry.getValue())) {
                        activeFilterKeys.add(key);
                        filterMap.put("filter", 1);
                    }
                    break;
                case "transfer_city_filter":
                    // The transfer-city choice counts only for non-civil results and only when it
                    // is not marked unlimited.
                    if (!civil && entry.getValue() instanceof FilterMultiSelectedEntity && !((FilterMultiSelectedEntity) entry.getValue()).isUnlimited()) {
                        activeFilterKeys.add(key);
                        filterMap.put("filter", 1);
                    }
                    break;
                case "airline_filter":
                case "plane_type_filter":
                case "dept_time_filter":
                case "dest_time_filter":
                    // A multi-select filter counts once it is no longer marked unlimited, in
                    // either layout.
                    if (entry.getValue() instanceof FilterMultiSelectedEntity && !((FilterMultiSelectedEntity) entry.getValue()).isUnlimited()) {
                        activeFilterKeys.add(key);
                        filterMap.put("filter", 1);
                    }
                    break;
                case "big_cabin_filter":
                case "dept_airport_filter":
                case "dest_airport_filter":
                    // The cabin key is collected here but has no case in applyCabinFilters,
                    // because the cabin is applied by choosing which list to take. The two airport
                    // keys do get filtered there.
                    if (entry.getValue() instanceof FilterSingleSelectedEntity && !((FilterSingleSelectedEntity) entry.getValue()).isUnlimited()) {
                        activeFilterKeys.add(key);
                        filterMap.put("filter", 1);
                    }
                    break;
            }
        }
    }

    private void applyCabinFilters(boolean isDeparture, HashMap<String, Object> filterMap) {
        if (isDeparture) {
            // The selected cabin is written back to the store as the home cabin, then the list for
            // that cabin key is taken from the departure ticket map.
            FilterSingleSelectedEntity bigCabinFilter = (FilterSingleSelectedEntity) filterMap.get("big_cabin_filter");
            getTicketManager().setHomeCabin(bigCabinFilter.getSelected());
            cabinTickets = FilterMapUtil.copyList((List) getTicketManager().getDepartureTicketMap().get(bigCabinFilter.getSelected()));
            // No list for the cabin: the field stays null, no removal runs, and
            // applyPendingFilters later skips sorting.
            if (cabinTickets == null) return;
        } else {
            FilterSingleSelectedEntity bigCabinFilter = (FilterSingleSelectedEntity) filterMap.get("big_cabin_filter");
            // Return-leg version: the cabin goes to the store's cabin type and the list comes from
            // the return ticket map.
            getTicketManager().setCabinType(bigCabinFilter.getSelected());
            otherCabinTickets = FilterMapUtil.copyList((List) getTicketManager().getReturnTicketMap().get(bigCabinFilter.getSelected()));
            if (otherCabinTickets == null) return;
        }
        // Each filter only deletes tickets that fail its own test, so the final set does not
        // depend on the order of activeFilterKeys.
        for (String key : activeFilterKeys) {
            switch (key) {
                case "\u4ec5\u770b\u76f4\u98de":
                    removeTransferTickets(isDeparture);
                    break;
                case "airline_filter":
                    filterByAirline(isDeparture, ((FilterMultiSelectedEntity) filterMap.get(key)).getSelected());
                    break;
                case "\u663e\u793a\u4e0d\u542b\u7a0e\u4ef7":
                    removeTaxIncludedTickets(isDeparture);
                    break;
                case "\u9690\u85cf\u5171\u4eab\u822a\u73ed":
                    removeSharedTickets(isDeparture);
                    break;
                case "dept_time_filter":
                    filterByDeptPeriod(isDeparture, ((FilterMultiSelectedEntity) filterMap.get(key)).getSelected());
                    break;
                case "dest_time_filter":
                    filterByDestPeriod(isDeparture, ((FilterMultiSelectedEntity) filterMap.get(key)).getSelected());
                    break;
                case "plane_type_filter":
                    filterByPlaneType(isDeparture, ((FilterMultiSelectedEntity) filterMap.get(key)).getSelected());
                    break;
                case "dept_airport_filter":
                    filterByDeptAirport(isDeparture, ((FilterSingleSelectedEntity) filterMap.get(key)).getSelected());
                    break;
                case "dest_airport_filter":
                    filterByDestAirport(isDeparture, ((FilterSingleSelectedEntity) filterMap.get(key)).getSelected());
                    break;
                case "transfer_city_filter":
                    // Transfer cities are only filtered for non-civil results, matching the check
                    // in collectActiveFilters.
                    if (!civil) filterByTransferCity(isDeparture, ((FilterMultiSelectedEntity) filterMap.get(key)).getSelected());
                    break;
            }
        }
    }

    /**
     * A ticket with an empty includeTax value is priced by its total price, otherwise by its
     * price. -1 is the fallback passed to NumberParser, and the price comparators treat -1 as a
     * price that could not be read.
     */
    private float getPriceValue(MultFlightTicketInfoNew ticket) {
        if (TextUtils.isEmpty(ticket.getIncludeTax())) {
            return NumberParser.parseFloat(ticket.getTotalPrice(), -1f);
        }
        return NumberParser.parseFloat(ticket.getPrice(), -1f);
    }

    private void sortByPrice(boolean isDeparture, String direction) {
        // Only these two direction literals sort, one with priceAscComparator and one with
        // priceDescComparator; any other value leaves the order unchanged. collectActiveFilters
        // only lists the key when its value is a non-empty String.
        if (direction.equals("从低到高")) {
            Collections.sort(isDeparture ? cabinTickets : otherCabinTickets, priceAscComparator);
        } else if (direction.equals("从高到低")) {
            Collections.sort(isDeparture ? cabinTickets : otherCabinTickets, priceDescComparator);
        }
    }

    private void sortByDeptTime(boolean isDeparture, String direction) {
        // Only these two literals sort by departure time, earliest first or latest first; any
        // other value leaves the order as it is.
        if (direction.equals("从早到晚")) {
            Collections.sort(isDeparture ? cabinTickets : otherCabinTickets, deptEarliestFirst);
        } else if (direction.equals("从晚到早")) {
            Collections.sort(isDeparture ? cabinTickets : otherCabinTickets, deptLatestFirst);
        }
    }

    private void sortByPriceOption(boolean isDeparture, int option) {
        // Only option 1 sorts by ascending price; any other non-zero value leaves the order
        // unchanged.
        switch (option) {
            case 1:
                Collections.sort(isDeparture ? cabinTickets : otherCabinTickets, priceAscComparator);
                break;
        }
    }

    private void sortByTransferOption(boolean isDeparture, int option) {
        // Option 1 moves tickets without a transfer description ahead of the others; other values
        // do nothing.
        switch (option) {
            case 1:
                Collections.sort(isDeparture ? cabinTickets : otherCabinTickets, transferCityComparator);
                break;
        }
    }

    private void sortByTimeOption(boolean isDeparture, String option) {
        // Each of the five escaped labels maps to one comparator: departure earliest or latest
        // first, arrival earliest or latest first, or shortest fly time. An unknown label leaves
        // the order unchanged.
        switch (option) {
            case "\u8d77\u98de \u65e9\u5230\u665a":
                Collections.sort(isDeparture ? cabinTickets : otherCabinTickets, deptEarliestFirst);
                break;
            case "\u8d77\u98de \u665a\u5230\u65e9":
                Collections.sort(isDeparture ? cabinTickets : otherCabinTickets, deptLatestFirst);
                break;
            case "\u5230\u8fbe \u65e9\u5230\u665a":
                Collections.sort(isDeparture ? cabinTickets : otherCabinTickets, destEarliestFirst);
                break;
            case "\u5230\u8fbe \u665a\u5230\u65e9":
                Collections.sort(isDeparture ? cabinTickets : otherCabinTickets, destLatestFirst);
                break;
            case "\u8017\u65f6\u6700\u77ed":
                Collections.sort(isDeparture ? cabinTickets : otherCabinTickets, flyTimeComparator);
                break;
        }
    }

    private void removeTransferTickets(boolean isDeparture) {
        Iterator<MultFlightTicketInfoNew> iter;
        if (isDeparture) iter = cabinTickets.iterator();
        else iter = otherCabinTickets.iterator();
        while (iter.hasNext()) {
            // A ticket is kept only when its transfer description is exactly "". A null
            // description is not equal to "" and is removed too.
            if (!TextUtils.equals("", iter.next().getTransferCityDesc())) iter.remove();
        }
    }

    private void removeTaxIncludedTickets(boolean isDeparture) {
        Iterator<MultFlightTicketInfoNew> iter;
        if (isDeparture) iter = cabinTickets.iterator();
        else iter = otherCabinTickets.iterator();
        while (iter.hasNext()) {
            // A ticket is kept only when includeTax is exactly ""; a null value is removed as
            // well.
            if (!TextUtils.equals("", iter.next().getIncludeTax())) iter.remove();
        }
    }

    private void removeSharedTickets(boolean isDeparture) {
        Iterator<MultFlightTicketInfoNew> iter;
        if (isDeparture) iter = cabinTickets.iterator();
        else iter = otherCabinTickets.iterator();
        while (iter.hasNext()) {
            MultFlightTicketInfoNew ticket = iter.next();
            boolean shouldRemove = false;
            // A ticket is removed when any entry of its share list is not exactly "", and a null
            // entry counts too. A null or empty list keeps the ticket.
            if (ticket.getHasShare() != null && !ticket.getHasShare().isEmpty()) {
                for (String share : ticket.getHasShare()) {
                    if (!TextUtils.equals("", share)) {
                        shouldRemove = true;
                        break;
                    }
                }
            }
            if (shouldRemove) iter.remove();
        }
    }

    private void filterByAirline(boolean isDeparture, List<String> airlines) {
        Iterator<MultFlightTicketInfoNew> iter;
        if (isDeparture) iter = cabinTickets.iterator();
        else iter = otherCabinTickets.iterator();
        while (iter.hasNext()) {
            MultFlightTicketInfoNew ticket = iter.next();
            // Each ticket starts marked for removal and is kept only if one of its companies
            // equals a selected airline. Example: companies [X, Y] with selection [Y] is kept. A
            // ticket with no companies, or an empty selection, is removed.
            boolean shouldRemove = true;
            if (ticket.getFlightCompany() != null && !ticket.getFlightCompany().isEmpty()) {
                for (String company : ticket.getFlightCompany()) {
                    for (String airline : airlines) {
                        if (TextUtils.equals(company, airline)) {
                            shouldRemove = false;
                            break;
                        }
                    }
                }
            }
            if (shouldRemove) iter.remove();
        }
    }

    private void filterByDeptPeriod(boolean isDeparture, List<String> periods) {
        Iterator<MultFlightTicketInfoNew> iter;
        if (isDeparture) iter = cabinTickets.iterator();
        else iter = otherCabinTickets.iterator();
        while (iter.hasNext()) {
            MultFlightTicketInfoNew ticket = iter.next();
            boolean shouldRemove = true;
            // The departure period must equal one of the selected periods exactly; an empty
            // selection removes every ticket.
            for (String period : periods) {
                if (TextUtils.equals(period, ticket.getDepPeriod())) {
                    shouldRemove = false;
                    break;
                }
            }
            if (shouldRemove) iter.remove();
        }
    }

    private void filterByDestPeriod(boolean isDeparture, List<String> periods) {
        Iterator<MultFlightTicketInfoNew> iter;
        if (isDeparture) iter = cabinTickets.iterator();
        else iter = otherCabinTickets.iterator();
        while (iter.hasNext()) {
            MultFlightTicketInfoNew ticket = iter.next();
            boolean shouldRemove = true;
            // Same rule as filterByDeptPeriod, applied to the arrival period.
            for (String period : periods) {
                if (TextUtils.equals(period, ticket.getDesPeriod())) {
                    shouldRemove = false;
                    break;
                }
            }
            if (shouldRemove) iter.remove();
        }
    }

    private void filterByPlaneType(boolean isDeparture, List<String> planeTypes) {
        Iterator<MultFlightTicketInfoNew> iter;
        if (isDeparture) iter = cabinTickets.iterator();
        else iter = otherCabinTickets.iterator();
        while (iter.hasNext()) {
            MultFlightTicketInfoNew ticket = iter.next();
            boolean shouldRemove = true;
            // Matching is by substring: a ticket is kept when some selected entry contains one of
            // its plane types. A selection "ab" keeps a type "b". Tickets with no plane types are
            // removed.
            if (ticket.getPlaneType() != null && !ticket.getPlaneType().isEmpty()) {
                for (String type : ticket.getPlaneType()) {
                    for (String pt : planeTypes) {
                        if (pt.contains(type)) {
                            shouldRemove = false;
                            break;
                        }
                    }
                }
            }
            if (shouldRemove) iter.remove();
        }
    }

    private void filterByDeptAirport(boolean isDeparture, String airport) {
        Iterator<MultFlightTicketInfoNew> iter;
        if (isDeparture) iter = cabinTickets.iterator();
        else iter = otherCabinTickets.iterator();
        while (iter.hasNext()) {
            MultFlightTicketInfoNew ticket = iter.next();
            // Only an exact, non-empty departure airport name equal to the selection keeps a
            // ticket.
            if (TextUtils.isEmpty(ticket.getDeptAirportName()) || !TextUtils.equals(airport, ticket.getDeptAirportName())) {
                iter.remove();
            }
        }
    }

    private void filterByDestAirport(boolean isDeparture, String airport) {
        Iterator<MultFlightTicketInfoNew> iter;
        if (isDeparture) iter = cabinTickets.iterator();
        else iter = otherCabinTickets.iterator();
        while (iter.hasNext()) {
            MultFlightTicketInfoNew ticket = iter.next();
            // Same rule as filterByDeptAirport, applied to the arrival airport name.
            if (TextUtils.isEmpty(ticket.getDestAirportName()) || !TextUtils.equals(airport, ticket.getDestAirportName())) {
                iter.remove();
            }
        }
    }

    private void filterByTransferCity(boolean isDeparture, List<String> cities) {
        Iterator<MultFlightTicketInfoNew> iter;
        if (isDeparture) iter = cabinTickets.iterator();
        else iter = otherCabinTickets.iterator();
        while (iter.hasNext()) {
            MultFlightTicketInfoNew ticket = iter.next();
            boolean shouldRemove = true;
            for (String city : cities) {
                // The ticket's transfer city must equal one selected city exactly; an empty
                // selection removes every ticket.
                if (TextUtils.equals(city, ticket.getTransferCity())) {
                    shouldRemove = false;
                    break;
                }
            }
            if (shouldRemove) iter.remove();
        }
    }

    private void buildFilterEntries(boolean isDeparture) {
        HashMap<String, Object> filterMap;
        // The leg flag picks the map the same way FilterLoadTask does: the main map for departure,
        // the default map otherwise.
        if (isDeparture) {
            filterMap = getTicketManager().getFilterMap();
        } else {
            filterMap = getTicketManager().getDefaultFilterMap();
        }
        if (civil) {
            // The cached list is reused and cleared when it has entries, so callers holding the
            // previous result see the new entries.
            if (domesticFilters == null || domesticFilters.isEmpty())
                domesticFilters = new ArrayList<>();
            else
                domesticFilters.clear();
            // The third argument is the entry's slot number. The filter entry is lit when "filter"
            // is 1, and the time and price entries when their Strings are non-empty. The casts
            // expect an Integer under "filter" and Strings under the sort keys.
            FilterEntity filterItem = new FilterEntity("", R.drawable.icon_filter_default, 0,
                    (int) filterMap.get("filter") == 1);
            FilterEntity timeItem = new FilterEntity((String) filterMap.get("time_filter"), R.drawable.icon_time_default, 1,
                    !filterMap.get("time_filter").equals(""));
            FilterEntity priceItem = new FilterEntity((String) filterMap.get("price_filter"), R.drawable.icon_price_default, 2,
                    !filterMap.get("price_filter").equals(""));

            domesticFilters.add(filterItem);
            domesticFilters.add(timeItem);
            domesticFilters.add(priceItem);
        } else {
            if (overseasFilters == null || overseasFilters.isEmpty())
                overseasFilters = new ArrayList<>();
            else
                overseasFilters.clear();
            // Non-civil layout: the price and non-stop entries are lit only when their Integer
            // value is exactly 1, and the more entry when its String is non-empty. It has no time
            // entry, so slot 1 is absent.
            FilterEntity filterItem = new FilterEntity("", R.drawable.icon_filter_default, 0,
                    (int) filterMap.get("filter") == 1);
            FilterEntity priceItem = new FilterEntity("", R.drawable.icon_price_default, 2,
                    (int) filterMap.get("price_oversea_filter") == 1);
            FilterEntity flightTimeItem = new FilterEntity("", R.drawable.icon_non_stop_default, 3,
                    (int) filterMap.get("non_stop_filter") == 1);
            FilterEntity timeItem = new FilterEntity((String) filterMap.get("more_filter"), R.drawable.icon_more_default, 4,
                    !filterMap.get("more_filter").equals(""));
            overseasFilters.add(filterItem);
            overseasFilters.add(priceItem);
            overseasFilters.add(flightTimeItem);
            overseasFilters.add(timeItem);
        }
        // filterList follows the layout of the last search result.
        if (civil) {
            filterList = domesticFilters;
        } else {
            filterList = overseasFilters;
        }
    }

    // Fixed display order of the filter categories; unknown names compare as equal.
    private Comparator<String> filterOrder = new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            // Delegates to compareNames for the fixed ranking.
            int firstPriority = compareNames(o1, o2);
            return firstPriority;
        }

        public int compareNames(String name1, String name2) {
            int order1, order2;
            // Each of the seven escaped category names gets a rank from 1 to 7. If either name is
            // unknown the method returns 0 at once, so unknown names tie with everything. Example:
            // ranks 2 and 5 give -3, putting the first name ahead.
            switch (name1) {
                case "\u822a\u7a7a\u516c\u53f8":
                    order1 = 1;
                    break;
                case "\u8d77\u98de\u65f6\u6bb5":
                    order1 = 2;
                    break;
                case "\u8d77\u964d\u65f6\u6bb5":
                    order1 = 3;
                    break;
                case "\u673a\u578b":
                    order1 = 4;
                    break;
                case "\u673a\u573a":
                    order1 = 5;
                    break;
                case "\u8231\u4f4d":
                    order1 = 6;
                    break;
                case "\u4e2d\u8f6c\u57ce\u5e02":
                    order1 = 7;
                    break;
                default:
                    return 0;
            }
            switch (name2) {
                case "\u822a\u7a7a\u516c\u53f8":
                    order2 = 1;
                    break;
                case "\u8d77\u98de\u65f6\u6bb5":
                    order2 = 2;
                    break;
                case "\u8d77\u964d\u65f6\u6bb5":
                    order2 = 3;
                    break;
                case "\u673a\u578b":
                    order2 = 4;
                    break;
                case "\u673a\u573a":
                    order2 = 5;
                    break;
                case "\u8231\u4f4d":
                    order2 = 6;
                    break;
                case "\u4e2d\u8f6c\u57ce\u5e02":
                    order2 = 7;
                    break;
                default:
                    return 0;
            }
            return order1 - order2;
        }
    };
    /**
     * Sorts by ascending price as computed by getPriceValue.
     */
    private Comparator<MultFlightTicketInfoNew> priceAscComparator = new Comparator<MultFlightTicketInfoNew>() {
        @Override
        public int compare(MultFlightTicketInfoNew o1, MultFlightTicketInfoNew o2) {
            int firstPriority = compareTickets(o1, o2);
            return firstPriority;
        }

        public int compareTickets(MultFlightTicketInfoNew t1, MultFlightTicketInfoNew t2) {
            int priority1, priority2;
            float price1 = getPriceValue(t1);
            float price2 = getPriceValue(t2);
            // A first ticket whose price could not be read (-1) goes after a second ticket with a
            // readable price.
            if (price1 == -1.0f && price2 >= 0.0f) {
                return 1;
            } else {
                // Tickets with a non-empty price description go after those without one before
                // prices are compared.
                priority1 = TextUtils.isEmpty(t1.getPriceDesc()) ? 0 : 1;
                priority2 = TextUtils.isEmpty(t2.getPriceDesc()) ? 0 : 1;
                if (priority1 != 0 && priority2 == 0) return 1;
                if (priority2 != 0 && priority1 == 0) return -1;
                // The sign of the difference decides. Example: 500 against 300 gives 200, so the
                // result is 1 and the 300 ticket comes first.
                float diff = price1 - price2;
                if (diff == 0)
                    return 0;
                return diff > 0f ? 1 : -1;
            }
        }
    };
    /**
     * Sorts by descending price; the unreadable-price and price-description rules are the same as
     * in the ascending comparator.
     */
    private Comparator<MultFlightTicketInfoNew> priceDescComparator = new Comparator<MultFlightTicketInfoNew>() {
        @Override
        public int compare(MultFlightTicketInfoNew o1, MultFlightTicketInfoNew o2) {
            int firstPriority = compareTickets(o1, o2);
            return firstPriority;
        }

        public int compareTickets(MultFlightTicketInfoNew t1, MultFlightTicketInfoNew t2) {
            int priority1, priority2;
            float price1 = getPriceValue(t1);
            float price2 = getPriceValue(t2);
            if (price1 == -1.0f && price2 >= 0.0f) {
                return 1;
            } else {
                priority1 = TextUtils.isEmpty(t1.getPriceDesc()) ? 0 : 1;
                priority2 = TextUtils.isEmpty(t2.getPriceDesc()) ? 0 : 1;
                if (priority1 != 0 && priority2 == 0) return 1;
                if (priority2 != 0 && priority1 == 0) return -1;
                float diff = price1 - price2;
                if (diff == 0)
                    return 0;
                // The sign is reversed here. Example: 300 against 500 gives -200, so the result is
                // 1 and the 500 ticket comes first.
                return diff < 0f ? 1 : -1;
            }
        }
    };
    /**
     * Latest departure first. Departure times are parsed with CalendarUtil.parseDate3, and an
     * earlier first ticket returns 1, which moves it back.
     */
    private Comparator<MultFlightTicketInfoNew> deptLatestFirst = new Comparator<MultFlightTicketInfoNew>() {
        @Override
        public int compare(MultFlightTicketInfoNew o1, MultFlightTicketInfoNew o2) {
            int firstPriority = compareTickets(o1, o2);
            return firstPriority;
        }

        public int compareTickets(MultFlightTicketInfoNew t1, MultFlightTicketInfoNew t2) {
            Date date1 = CalendarUtil.parseDate3(t1.getDeptTime());
            Date date2 = CalendarUtil.parseDate3(t2.getDeptTime());
            if (date1.equals(date2))
                return 0;
            return date1.before(date2) ? 1 : -1;
        }
    };
    /**
     * Earliest departure first: a later first ticket returns 1, which moves it back.
     */
    private Comparator<MultFlightTicketInfoNew> deptEarliestFirst = new Comparator<MultFlightTicketInfoNew>() {
        @Override
        public int compare(MultFlightTicketInfoNew o1, MultFlightTicketInfoNew o2) {
            int firstPriority = compareTickets(o1, o2);
            return firstPriority;
        }

        public int compareTickets(MultFlightTicketInfoNew t1, MultFlightTicketInfoNew t2) {
            Date date1 = CalendarUtil.parseDate3(t1.getDeptTime());
            Date date2 = CalendarUtil.parseDate3(t2.getDeptTime());
            if (date1.equals(date2))
                return 0;
            return date1.after(date2) ? 1 : -1;
        }
    };
    /**
     * Tickets with an empty transfer description come first. Two tickets in the same group tie, so
     * the stable sort keeps their previous order.
     */
    private Comparator<MultFlightTicketInfoNew> transferCityComparator = new Comparator<MultFlightTicketInfoNew>() {
        @Override
        public int compare(MultFlightTicketInfoNew ticket1, MultFlightTicketInfoNew ticket2) {
            int result = 0;
            boolean city1Empty = TextUtils.isEmpty(ticket1.getTransferCityDesc());
            boolean city2Empty = TextUtils.isEmpty(ticket2.getTransferCityDesc());

            if (city1Empty && city2Empty)
                result = 0;

            else if (!city1Empty && !city2Empty)
                result = 0;
            else if (city1Empty)
                result = -1;
            else if (city2Empty)
                result = 1;
            return result;
        }
    };
    /**
     * Shortest fly time first, deciding on the sign of the difference. Example: 120 against 90
     * gives 30, so the 90 ticket comes first.
     */
    private Comparator<MultFlightTicketInfoNew> flyTimeComparator = new Comparator<MultFlightTicketInfoNew>() {
        @Override
        public int compare(MultFlightTicketInfoNew o1, MultFlightTicketInfoNew o2) {
            long diff = o1.getFlyTime() - o2.getFlyTime();
            if (diff == 0)
                return 0;
            return diff > 0 ? 1 : -1;
        }
    };
    /**
     * Latest arrival first, using the same parse and tie rule as the departure comparators.
     */
    private Comparator<MultFlightTicketInfoNew> destLatestFirst = new Comparator<MultFlightTicketInfoNew>() {
        @Override
        public int compare(MultFlightTicketInfoNew o1, MultFlightTicketInfoNew o2) {
            int firstPriority = compareTickets(o1, o2);
            return firstPriority;
        }

        public int compareTickets(MultFlightTicketInfoNew t1, MultFlightTicketInfoNew t2) {
            Date date1 = CalendarUtil.parseDate3(t1.getDestTime());
            Date date2 = CalendarUtil.parseDate3(t2.getDestTime());
            if (date1.equals(date2))
                return 0;
            return date1.before(date2) ? 1 : -1;
        }
    };
    /**
     * Earliest arrival first: a later arrival returns 1, which moves that ticket back.
     */
    private Comparator<MultFlightTicketInfoNew> destEarliestFirst = new Comparator<MultFlightTicketInfoNew>() {
        @Override
        public int compare(MultFlightTicketInfoNew o1, MultFlightTicketInfoNew o2) {
            int firstPriority = compareTickets(o1, o2);
            return firstPriority;
        }

        public int compareTickets(MultFlightTicketInfoNew t1, MultFlightTicketInfoNew t2) {
            Date date1 = CalendarUtil.parseDate3(t1.getDestTime());
            Date date2 = CalendarUtil.parseDate3(t2.getDestTime());
            if (date1.equals(date2))
                return 0;
            return date1.after(date2) ? 1 : -1;
        }
    };
}
