/*
 * Shows flight search results for one route as a horizontal strip of 366 days plus a ticket list,
 * and for round trips runs a two-step pick: first a departure ticket, then a return ticket from
 * the same search response. All search state (airport codes, dates, passenger flags, chosen
 * tickets) lives in the TicketSearchParams singleton: getTemplateParam fills it, and calendar taps
 * and the date picker change it before loadTickets and loadCalendarPrice read it back. The
 * selectingDeparture flag decides which leg is listed, which date selectedDate mirrors and which
 * side calendar prices are asked for. Tapping a departure ticket switches to the cached return
 * list without a new search, while tapping a return or one-way ticket opens
 * TicketPriceDetailActivity.
 */
package com.norsabex.android.msky.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.event.TicketClearStackEvent;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.ticket.adapter.FlightTicketResultAdapter;
import com.norsabex.android.msky.ticket.adapter.TopCalendarAdapter;
import com.norsabex.android.msky.ticket.c2s.C2sCalendarPrice;
import com.norsabex.android.msky.ticket.entity.FlightTicketInfo;
import com.norsabex.android.msky.ticket.entity.TicketResultListReqBean;
import com.norsabex.android.msky.ticket.entity.TopCalendarItem;
import com.norsabex.android.msky.ticket.data.CalendarPriceRequester;
import com.norsabex.android.msky.ticket.data.TicketSearchParams;
import com.norsabex.android.msky.ticket.s2c.S2cCalendarPrice;
import com.norsabex.android.msky.ticket.s2c.S2cTicketSearch;
import com.norsabex.android.msky.ticket.util.CalendarUtils;
import com.norsabex.android.msky.ticket.view.TicketTitleBar;
import com.norsabex.android.umehttp.RequestCallback;
import com.yumi.calendar.model.DatePickConfig;
import com.yumi.calendar.util.HolidayHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TicketResultListActivity extends AbstractActivity {
    private TicketTitleBar titleBar;
    private RecyclerView ticketRecyclerView;
    private LinearLayout ticketListLayout;
    private LinearLayout noDataLayout;
    private RecyclerView calendarRecyclerView;
    private TopCalendarAdapter calendarAdapter;
    private FlightTicketResultAdapter ticketAdapter;
    private TextView totalNoticeView;
    private LinearLayout allDateLayout;
    /**
     * Shared by reference with TopCalendarAdapter, so it is always cleared and refilled in place
     * rather than replaced; otherwise the adapter would keep showing the old list.
     */
    private List<TopCalendarItem> calendarItems = new ArrayList<>();
    private List<FlightTicketInfo> flightTickets = new ArrayList<>();
    /**
     * Maps the server's flight-date string to its price; created on first use and cleared on every
     * calendar-price response.
     */
    private Map<String, String> priceMap;
    private TicketResultListReqBean requestBean;
    private boolean isRoundTrip;
    /**
     * When true, a calendar tap reloads tickets; it is set back to true at the end of every tap.
     */
    private boolean refreshOnSelect = true;
    /**
     * True while the departure list is shown; for one-way searches it stays true and only the
     * isRoundTrip checks matter.
     */
    private boolean selectingDeparture;
    private String deptCityName;
    private String destCityName;
    private String deptCode;
    private String destCode;
    /**
     * The formatted date of the highlighted strip day; syncSelectedDate copies it from the leg's
     * date in TicketSearchParams.
     */
    private String selectedDate;
    /**
     * Last ticket search response, holding both departure and return lists, so switching legs or
     * going back reuses it without a new request.
     */
    private S2cTicketSearch searchResult;
    /**
     * List position of the chosen departure ticket; after a new search the departure ticket is
     * taken again by this position, not by identity.
     */
    private int selectedIndex;

    @Override
    protected void onStart() {
        super.onStart();
        // Re-applied on every start so the status bar stays white when returning from other
        // screens.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_result);
        // Registration lets receiveClearTask finish this screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Every launch starts on the departure leg, so the return-date branch below is not taken
        // at this point.
        selectingDeparture = true;
        // Title, views and calendar run after getTemplateParam has set the city names and
        // isRoundTrip, and the adapters exist before buildCalendarItems and the requests use them.
        initTitleBar();
        initViews();
        initCalendarList();
        initTicketList();
        if (!isRoundTrip) {
            selectedDate = TicketSearchParams.getInstance().getSingleDate();
        } else if (selectingDeparture) {
            selectedDate = TicketSearchParams.getInstance().getDepartDate();
        } else {
            selectedDate = TicketSearchParams.getInstance().getReturnDate();
        }
        // The strip is built with "¥--" placeholders before the price and ticket requests, so
        // their callbacks have items to update and highlight.
        buildCalendarItems();
        loadTickets();
        loadCalendarPrice();
    }


    /**
     * Parses the inherited jsonStr into requestBean. A JsonSyntaxException is only printed, so the
     * fields keep their defaults and the singleton keeps its earlier values.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                requestBean = new GsonBuilder().create().fromJson(jsonStr, TicketResultListReqBean.class);
            }
            // With a bean, the singleton is overwritten: round trips store departure and return
            // dates, one-way trips store the bean's departure date as the single date.
            if (requestBean != null) {
                deptCityName = requestBean.getDeptCityName();
                destCityName = requestBean.getDestCityName();
                deptCode = requestBean.getDeptCode();
                destCode = requestBean.getDestCode();
                isRoundTrip = requestBean.isRoundTrip();
                TicketSearchParams.getInstance().setRoundTrip(isRoundTrip);
                if (isRoundTrip) {
                    TicketSearchParams.getInstance().setDepartDate(requestBean.getDepartureDate());
                    TicketSearchParams.getInstance().setReturnDate(requestBean.getReturnDate());
                } else {
                    TicketSearchParams.getInstance().setSingleDate(requestBean.getDepartureDate());
                }
                TicketSearchParams.getInstance().setDeptCode(deptCode);
                TicketSearchParams.getInstance().setDestCode(destCode);
                TicketSearchParams.getInstance().setRoundTrip(isRoundTrip);
                TicketSearchParams.getInstance().setHasChild(requestBean.isHasChild());
                TicketSearchParams.getInstance().setHasInfant(requestBean.isHasInfant());
            } else {
                // Without a bean, the round-trip flag and codes come from the singleton's earlier
                // state and the city names come from the "deptName" and "destName" extras.
                isRoundTrip = TicketSearchParams.getInstance().isRoundTrip();
                deptCityName = getIntent().getStringExtra("deptName");
                destCityName = getIntent().getStringExtra("destName");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.common_toolbar);
        // Uses the city names set in getTemplateParam, so that call must come first.
        titleBar.setRouteInfo(this, deptCityName, destCityName, false);
        if (isRoundTrip) {
            titleBar.setBackText("去程");
        }
        // The toolbar back button shares handleBack with the hardware back key, so both behave the
        // same on each leg.
        titleBar.setOnBackClickListener(new TicketTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                handleBack();
            }
        });
    }

    private void initTicketList() {
        ticketAdapter = new FlightTicketResultAdapter(this, R.layout.layout_item_ticket_result, flightTickets);
        ticketRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false));
        ticketRecyclerView.setAdapter(ticketAdapter);
        ticketAdapter.setOnItemClickListener(new FlightTicketResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // Round-trip departure tap: stores the index and ticket, shows the chosen ticket's
                // adult, child and infant prices, then switches to the return leg.
                // selectingDeparture is cleared before loadCalendarPrice so the price request is
                // sent as FROM_RETURN.
                if (isRoundTrip) {
                    if (selectingDeparture) {
                        selectingDeparture = false;
                        selectedIndex = position;
                        ticketAdapter.setAdultPrice(ticketAdapter.getData().get(position).getPrice());
                        ticketAdapter.setChildPrice(ticketAdapter.getData().get(position).getChildPrice());
                        ticketAdapter.setInfantPrice(ticketAdapter.getData().get(position).getInfantPrice());
                        TicketSearchParams.getInstance().setDepartureTicket(ticketAdapter.getItem(position));
                        loadCalendarPrice();
                        // Shows the return list from the cached searchResult; no new search is
                        // made.
                        showReturnTickets();
                    } else {
                        // Return tap: both tickets are now in the singleton, where the detail
                        // screen can read them.
                        TicketSearchParams.getInstance().setReturnTicket(ticketAdapter.getItem(position));
                        Intent intent = new Intent(TicketResultListActivity.this, TicketPriceDetailActivity.class);
                        startActivity(intent);
                    }
                } else {
                    TicketSearchParams.getInstance().setDepartureTicket(ticketAdapter.getItem(position));
                    Intent intent = new Intent(TicketResultListActivity.this, TicketPriceDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void initCalendarList() {
        calendarAdapter = new TopCalendarAdapter(this, calendarItems);
        calendarRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        calendarRecyclerView.setAdapter(calendarAdapter);
        calendarRecyclerView.setHasFixedSize(true);
        calendarAdapter.setItemClickListener(new TopCalendarAdapter.CalendarItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // Formatted so it can be compared with selectedDate and stored in the singleton,
                // which both use date strings.
                String dateStr = CalendarUtils.formatDate(calendarItems.get(position).getTime());
                if (isRoundTrip) {
                    if (selectingDeparture) {
                        // Only a different day changes the dates; tapping the highlighted day
                        // still falls through to the reload below.
                        if (selectedDate != null && !selectedDate.equals(dateStr)) {
                            // departure moved onto or past the return date: push the return date two days after the new departure
                            if (calendarItems.get(position).getTime().after(CalendarUtils.parseDate(TicketSearchParams.getInstance().getReturnDate()))
                                    || calendarItems.get(position).getTime().equals(CalendarUtils.parseDate(TicketSearchParams.getInstance().getReturnDate()))) {
                                // Example: departure moved to the 10th while the return is the 9th
                                // or 10th gives a return date on the 12th.
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(calendarItems.get(position).getTime());
                                calendar.add(Calendar.DATE, 2);
                                TicketSearchParams.getInstance().setReturnDate(CalendarUtils.formatDate(calendar.getTime()));
                            }
                            TicketSearchParams.getInstance().setDepartDate(dateStr);
                            selectedDate = dateStr;
                        }
                    } else {
                        if (selectedDate != null && !selectedDate.equals(dateStr)) {
                            TicketSearchParams.getInstance().setReturnDate(dateStr);
                            selectedDate = dateStr;
                        }
                    }
                    // Round trips refresh calendar prices on every tap, because prices for one leg
                    // depend on the other leg's date; one-way taps do not request prices here.
                    loadCalendarPrice();
                } else {
                    if (selectedDate != null && !selectedDate.equals(dateStr)) {
                        TicketSearchParams.getInstance().setSingleDate(dateStr);
                        selectedDate = dateStr;
                    }
                }
                // Reloads with the dates just written to the singleton; loadTickets does not read
                // selectedDate.
                if (refreshOnSelect) {
                    selectedDate = dateStr;
                    loadTickets();
                }
                refreshOnSelect = true;
            }
        });
    }

    private void initViews() {
        ticketListLayout = findViewById(R.id.ll_ticket_list);
        noDataLayout = findViewById(R.id.ll_ticket_no_data);
        calendarRecyclerView = findViewById(R.id.rv_top_calendar);
        ticketRecyclerView = findViewById(R.id.rv_ticket_list);
        totalNoticeView = findViewById(R.id.tv_total_notice);
        allDateLayout = findViewById(R.id.ll_all_date);
        // The total notice is hidden only for a one-way search with no child and no infant;
        // isRoundTrip is already set because getTemplateParam ran first.
        if (!isRoundTrip && !TicketSearchParams.getInstance().isHasChild() && !TicketSearchParams.getInstance().isHasInfant()) {
            totalNoticeView.setVisibility(View.GONE);
        } else {
            totalNoticeView.setVisibility(View.VISIBLE);
        }
        allDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // One-way and round-trip return legs send type 1 with null data; only the
                // round-trip departure leg sends type 0 with a range config.
                String data = null;
                int type = 1;
                Calendar c = Calendar.getInstance();
                if (isRoundTrip) {
                    if (selectingDeparture) {
                        // round trip departure: pick a date range over the next 12 months
                        c.add(Calendar.MONTH, 12);
                        type = 0;
                        DatePickConfig startPre = new DatePickConfig("range", new Date(), c.getTime());
                        // The range spans from now to 12 months ahead and is passed to the picker
                        // as JSON.
                        data = CalendarUtils.getJsonConverter().getAdapter(DatePickConfig.class).toJson(startPre);

                    }
                }

                Intent intent = new Intent(TicketResultListActivity.this, CalendarPickActivity.class)
                        .putExtra("date_pick_type", type)
                        .putExtra("lastActivity", "TicketResultListActivity")
                        .putExtra("date_pick_data", data);
                // On the return leg the picker gets the departure date as its earliest day and the
                // current return date as its default.
                if (isRoundTrip && !selectingDeparture) {
                    intent.putExtra("date_pick_start_date", CalendarUtils.parseDate(TicketSearchParams.getInstance().getDepartDate()))
                            .putExtra("date_pick_default_date", CalendarUtils.parseDate(TicketSearchParams.getInstance().getReturnDate()))
                            .putExtra("isReturn", true);
                }
                if (!isRoundTrip) {
                    intent.putExtra("isSinglePass", true);
                } else {
                    intent.putExtra("isSinglePass", false);
                }
                // onActivityResult matches this request code.
                startActivityForResult(intent, 1911);
            }
        });
    }


    private void requestTickets(final String departCode, final String arriveCode, final String departDate, final String returnDate) {
        // Passenger flags, cabin class and channel always come from the singleton, so only route
        // and dates vary per call.
        CalendarPriceRequester.searchTickets(this, departCode, arriveCode, departDate, returnDate,
                TicketSearchParams.getInstance().isHasChild(),
                TicketSearchParams.getInstance().isHasInfant(),
                TicketSearchParams.getInstance().getCabinClass(), TicketSearchParams.getInstance().getChannel(),
                new RequestCallback<S2cTicketSearch>(this, true) {
                    public void onRequestSuccess(S2cTicketSearch o, boolean z) {
                        handleSearchResult(o, z);
                    }

                    // A null departure list clears the adapter and shows the no-data layout;
                    // searchResult is still replaced, so later leg switches read this response.
                    public void handleSearchResult(S2cTicketSearch data, boolean success) {
                        searchResult = data;
                        if (searchResult.getDepartureFlightTicketInfo() == null) {
                            if (ticketAdapter != null) {
                                ticketAdapter.setNewData(null);
                            }
                            noDataLayout.setVisibility(View.VISIBLE);
                            ticketListLayout.setVisibility(View.GONE);
                        } else {
                            // Shows the response's tip text in the total notice for both trip
                            // types.
                            totalNoticeView.setText(searchResult.getTip());
                            if (isRoundTrip) {
                                if (selectingDeparture) {
                                    // On the departure leg the adapter shows the response's
                                    // lowest-return prices for adults, children and infants.
                                    ticketAdapter.setDepartureList(true);
                                    ticketAdapter.setAdultPrice(data.getLowestReturnPrice());
                                    ticketAdapter.setChildPrice(data.getLowestChildReturnPrice());
                                    ticketAdapter.setInfantPrice(data.getLowestInfantReturnPrice());
                                    showDepartureTickets();
                                } else {
                                    // Example: selectedIndex 5 with only 3 departure tickets in
                                    // the new response gives 3 <= 5, so the user is sent back to
                                    // the departure leg with a toast.
                                    if (data.getDepartureFlightTicketInfo().size() <= selectedIndex) {
                                        ToastUtil.showToast(TicketResultListActivity.this, "当前选择去程可能无票，请重新选择");
                                        ticketAdapter.setAdultPrice(data.getLowestReturnPrice());
                                        ticketAdapter.setChildPrice(data.getLowestChildReturnPrice());
                                        ticketAdapter.setInfantPrice(data.getLowestInfantReturnPrice());
                                        selectingDeparture = true;
                                        showDepartureTickets();
                                    } else {
                                        // The old position is reused to pick the departure ticket
                                        // from the new response, and its prices are shown on the
                                        // return list.
                                        TicketSearchParams.getInstance().setDepartureTicket(data.getDepartureFlightTicketInfo().get(selectedIndex));
                                        ticketAdapter.setAdultPrice(data.getDepartureFlightTicketInfo().get(selectedIndex).getPrice());
                                        ticketAdapter.setChildPrice(data.getDepartureFlightTicketInfo().get(selectedIndex).getChildPrice());
                                        ticketAdapter.setInfantPrice(data.getDepartureFlightTicketInfo().get(selectedIndex).getInfantPrice());
                                        showReturnTickets();
                                    }
                                }
                            } else {
                                // One-way results clear any stored return ticket so it cannot
                                // reach the detail screen.
                                TicketSearchParams.getInstance().setReturnTicket((FlightTicketInfo) null);
                                ticketAdapter.setDepartureList(false);
                                showDepartureTickets();
                            }
                        }
                    }
                });
    }

    private void loadCalendarPrice() {
        // One-way sends the single date, no return date and FROM_DEPARTURE; round trips send both
        // dates, with FROM_DEPARTURE or FROM_RETURN depending on the leg shown.
        CalendarPriceRequester.requestCalendarPrice(this, TicketSearchParams.getInstance().getDeptCode(),
                TicketSearchParams.getInstance().getDestCode(),
                !isRoundTrip ? TicketSearchParams.getInstance().getSingleDate() : TicketSearchParams.getInstance().getDepartDate(),
                !isRoundTrip ? null : TicketSearchParams.getInstance().getReturnDate(),
                TicketSearchParams.getInstance().getChannel(), isRoundTrip, !isRoundTrip ? C2sCalendarPrice.FROM_DEPARTURE :
                        (selectingDeparture ? C2sCalendarPrice.FROM_DEPARTURE : C2sCalendarPrice.FROM_RETURN),
                new RequestCallback<S2cCalendarPrice>(this, false) {
                    public void onRequestSuccess(S2cCalendarPrice o, boolean z) {
                        handleCalendarPrice(o, z);
                    }

                    public void handleCalendarPrice(S2cCalendarPrice data, boolean success) {
                        // Only a non-empty list leads to syncSelectedDate, which restores the
                        // highlight after the strip is rebuilt; a null or empty list shows "¥--"
                        // on every day.
                        if (data != null && data.getCalenderPriceList() != null && !data.getCalenderPriceList().isEmpty()) {
                            updateCalendarPrices(data.getCalenderPriceList());
                            syncSelectedDate();
                        } else {
                            updateCalendarPrices(null);
                        }
                    }
                });
    }

    private void buildCalendarItems() {
        calendarItems.clear();
        Calendar calendar = Calendar.getInstance();
        // On the return leg the strip starts at the departure date, so no earlier day can be
        // picked; otherwise it starts today.
        if (isRoundTrip && !selectingDeparture) {
            calendar.setTime(CalendarUtils.parseDate(TicketSearchParams.getInstance().getDepartDate()));
        }
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);
        int defaultPosition = -1;
        // Builds 366 days. Calendar is lenient by default, so a day past the month's end rolls
        // over: with startDay 30 in a 30-day month, day 31 becomes the 1st of the next month.
        for (int i = startDay; i <= startDay + 365; i++) {
            Calendar cal = Calendar.getInstance();
            cal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), i);
            // The label under the date is the holiday name when the day is a holiday and has a
            // non-empty name, otherwise the weekday text.
            TopCalendarItem item = new TopCalendarItem(
                    CalendarUtils.getDisplayDate(cal.getTime()),
                    HolidayHelper.getInstance().isHoliday(cal) ? (!TextUtils.isEmpty(HolidayHelper.getInstance().getHolidayName(cal)) ?
                            HolidayHelper.getInstance().getHolidayName(cal) : CalendarUtils.getWeekText(cal.getTime()))
                            : CalendarUtils.getWeekText(cal.getTime()), "¥--", cal.getTime());
            calendarItems.add(item);
            // Remembers the index of the day matching selectedDate; it stays -1 if that date is
            // not in the strip.
            defaultPosition = CalendarUtils.formatDate(cal.getTime()).equals(selectedDate)
                    ? calendarItems.indexOf(item) : defaultPosition;

        }
        if (calendarAdapter != null) {
            // The selection is changed only when the date was found, but the adapter is refreshed
            // in every case.
            if (defaultPosition != -1) {
                calendarAdapter.setSelectedPosition(defaultPosition);
            }
            calendarAdapter.notifyDataSetChanged();
            calendarRecyclerView.scrollToPosition(defaultPosition);
        }
    }

    private void updateCalendarPrices(List<S2cCalendarPrice.CalenderPrice> calenderPriceList) {
        // Rebuilt on every response, so prices from an earlier request for the other leg do not
        // remain.
        if (priceMap == null) {
            priceMap = new HashMap<>();
        } else {
            priceMap.clear();
        }
        if (calenderPriceList != null) {
            for (int i = 0; i < calenderPriceList.size(); i++) {
                String calFlightDate = calenderPriceList.get(i).getFlightDate();
                // A later entry with the same flight date overwrites an earlier one.
                priceMap.put(calFlightDate, calenderPriceList.get(i).getPrice());
            }
        }
        Calendar calendar = Calendar.getInstance();
        // Uses the same start day as buildCalendarItems so that strip positions keep matching
        // their dates.
        if (isRoundTrip && !selectingDeparture) {
            calendar.setTime(CalendarUtils.parseDate(TicketSearchParams.getInstance().getDepartDate()));
        }
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The items are recreated and the adapter's selected position is not touched here;
        // handleCalendarPrice calls syncSelectedDate afterwards to re-highlight the day.
        calendarItems.clear();
        for (int i = startDay; i <= startDay + 365; i++) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), i);
            TopCalendarItem item = new TopCalendarItem(
                    CalendarUtils.getDisplayDate(cal.getTime()),
                    HolidayHelper.getInstance().isHoliday(cal) ? (!TextUtils.isEmpty(HolidayHelper.getInstance().getHolidayName(cal)) ?
                            HolidayHelper.getInstance().getHolidayName(cal) : CalendarUtils.getWeekText(cal.getTime()))
                            : CalendarUtils.getWeekText(cal.getTime()),
                    priceMap.containsKey(CalendarUtils.formatDate(cal.getTime())) ? "¥" + priceMap.get(CalendarUtils.formatDate(cal.getTime()))
                            : "¥--", cal.getTime());
            calendarItems.add(item);
        }
        if (calendarAdapter != null) {
            calendarAdapter.notifyDataSetChanged();
        }
    }

    private void showDepartureTickets() {
        // Syncs first so the strip highlights the date of the leg about to be shown.
        syncSelectedDate();
        if (isRoundTrip) {
            titleBar.setBackText("去程");
        }
        // The departure list shows the cities in search order; showReturnTickets swaps them.
        titleBar.setDeptTv(deptCityName);
        titleBar.setDestTv(destCityName);
        ticketAdapter.setDepartureList(true);
        // Reads the cached searchResult, so this may only run after a search response has been
        // stored.
        ticketAdapter.setNewData(searchResult.getDepartureFlightTicketInfo());
        noDataLayout.setVisibility(View.GONE);
        ticketListLayout.setVisibility(View.VISIBLE);
    }

    private void showReturnTickets() {
        // Highlights the return date before the cached return list is shown.
        syncSelectedDate();
        if (isRoundTrip) {
            titleBar.setBackText("返程");
        }
        titleBar.setDeptTv(destCityName);
        titleBar.setDestTv(deptCityName);
        ticketAdapter.setDepartureList(false);
        ticketAdapter.setNewData(searchResult.getReturnFlightTicketInfo());
        noDataLayout.setVisibility(View.GONE);
        ticketListLayout.setVisibility(View.VISIBLE);
    }

    private void syncSelectedDate() {
        if (isRoundTrip) {
            if (selectingDeparture) {
                // Each leg has its own source date: the depart date, the return date, or for
                // one-way the single date.
                if (!selectedDate.equals(TicketSearchParams.getInstance().getDepartDate())) {
                    selectedDate = TicketSearchParams.getInstance().getDepartDate();
                }
            } else {
                if (!selectedDate.equals(TicketSearchParams.getInstance().getReturnDate())) {
                    selectedDate = TicketSearchParams.getInstance().getReturnDate();
                }
            }
        } else {
            if (!selectedDate.equals(TicketSearchParams.getInstance().getSingleDate())) {
                selectedDate = TicketSearchParams.getInstance().getSingleDate();
            }
        }
        if (calendarAdapter != null) {
            int position = -1;
            // Finds the first strip day whose formatted date equals selectedDate; position stays
            // -1 if none does.
            for (int i = 0; i < calendarItems.size(); i++) {
                if (CalendarUtils.formatDate(calendarItems.get(i).getTime()).equals(selectedDate)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                // The adapter is refreshed only when the highlight actually moves, to avoid
                // redundant redraws.
                if (calendarAdapter.getSelectedPosition() != position) {
                    calendarAdapter.setSelectedPosition(position);
                    calendarAdapter.notifyDataSetChanged();
                }
            }
            calendarRecyclerView.scrollToPosition(position);
            LinearLayoutManagerWrapper manager = (LinearLayoutManagerWrapper) calendarRecyclerView.getLayoutManager();
            // Aligns the selected day to the start of the strip in addition to the plain scroll
            // above.
            manager.scrollToPositionWithOffset(position, 0);
            manager.setStackFromEnd(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from the date picker
        if (requestCode == 1911) {
            // The leg's date is read back from TicketSearchParams, not from the result intent, and
            // resultCode is not checked.
            syncSelectedDate();
            loadTickets();
        }
    }

    private void loadTickets() {
        // The list is shown before the request; the search callback switches to the no-data layout
        // if the response has no departure list.
        ticketListLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        // One-way searches send a null return date; round trips always search both legs together.
        if (isRoundTrip) {
            requestTickets(TicketSearchParams.getInstance().getDeptCode(),
                    TicketSearchParams.getInstance().getDestCode(),
                    TicketSearchParams.getInstance().getDepartDate(),
                    TicketSearchParams.getInstance().getReturnDate());
        } else {
            requestTickets(TicketSearchParams.getInstance().getDeptCode(),
                    TicketSearchParams.getInstance().getDestCode(),
                    TicketSearchParams.getInstance().getSingleDate(),
                    null);
        }
    }

    private void handleBack() {
        // Back on the return leg returns to the departure leg instead of closing: it restores the
        // lowest-return prices, requests departure-side calendar prices and shows the cached
        // departure list.
        if (isRoundTrip && !selectingDeparture) {
            selectingDeparture = true;
            ticketAdapter.setAdultPrice(searchResult.getLowestReturnPrice());
            ticketAdapter.setChildPrice(searchResult.getLowestChildReturnPrice());
            ticketAdapter.setInfantPrice(searchResult.getLowestInfantReturnPrice());
            loadCalendarPrice();
            showDepartureTickets();
        } else {
            // Leaving the screen clears both chosen tickets so a later search does not start with
            // old selections.
            setResult(RESULT_OK, new Intent(TicketResultListActivity.this, TicketReservationActivity.class));

            TicketSearchParams.getInstance().setDepartureTicket((FlightTicketInfo) null);
            TicketSearchParams.getInstance().setReturnTicket((FlightTicketInfo) null);
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up of back is consumed; the down event still goes to super, and consuming
        // the up event keeps the default back handling from also closing the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            handleBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void receiveClearTask(TicketClearStackEvent event) {
        // Finishes only when the event's list contains this class's simple name, so one event can
        // close several screens by name.
        if (event.getClassNameList().contains(getClass().getSimpleName()))
            finish();
    }

    /**
     * Returns a fixed page identifier string.
     */
    public String getPageId() {
        return "111002";
    }
}
