/*
 * Lets the user pick one flight date, or a departure and return pair, on a price calendar, then
 * saves the choice in the shared TicketSearchState and finishes with a result. onCreate reads the
 * intent extras and calls queryCalendarPrice. Its callback either builds a single-date calendar
 * through renderCalendar or, for round trips, lets updatePrices build a range calendar or refresh
 * the prices of the existing one. dateSelectListener tracks departDate and returnDate as days are
 * tapped, and submitClickListener checks them and saves them. selectionMode is changed only as a
 * side effect of parseSelectionMode, so it holds whatever mode was parsed last.
 */
package com.norsabex.android.msky.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.c2s.C2sCalendarPrice;
import com.norsabex.android.msky.ticket.data.TicketRequests;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.s2c.S2cCalendarPrice;
import com.norsabex.android.msky.ticket.util.CalendarUtils;
import com.norsabex.android.msky.ticket.view.TicketTitleBar;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.NumberParser;
import com.yumi.calendar.CalendarPickerView;
import com.yumi.calendar.PriceCalendarManager;
import com.yumi.calendar.PriceCalendarView;
import com.yumi.calendar.dayview.DefaultDayView;
import com.yumi.calendar.descriptor.MonthCellDescriptor;
import com.yumi.calendar.descriptor.PriceCellDescriptor;
import com.yumi.calendar.model.CalendarDayPrice;
import com.yumi.calendar.model.CalendarDisplayConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 选择日期
 */

public class CalendarPickActivity extends AbstractActivity {

    /**
     * Starts as SINGLE and is overwritten only by parseSelectionMode for "multiple", "range" or
     * "twice"; any other string leaves the previous value, so once RANGE is set a later "" does
     * not reset it.
     */
    private CalendarPickerView.SelectionMode selectionMode = CalendarPickerView.SelectionMode.SINGLE;
    private PriceCalendarView calendarView;
    private Date startDate;
    private Date defaultDate;
    private String lastActivityName;
    private int pickType = 0; //日历控件类型：0为选择出发、返回日期；1为选择单个日期
    /**
     * When either singlePass or returnTrip is true, the price panel is hidden and the price
     * callback builds the calendar through renderCalendar instead of updatePrices.
     */
    private boolean singlePass;
    private boolean returnTrip;
    private LinearLayout mainLayout;
    /**
     * Reused across price refreshes and cleared each time, so only the latest response's dates
     * carry prices.
     */
    private HashMap<Date, String> priceMap;
    private TextView priceText;

    private TextView submitButton;

    private RelativeLayout priceLayout;

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        mainLayout = (LinearLayout) findViewById(R.id.main);
        priceText = (TextView) findViewById(R.id.tv_price);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        deptDateText = (TextView) findViewById(R.id.tv_dept_date);
        destDateText = (TextView) findViewById(R.id.tv_dest_date);
        priceLayout = (RelativeLayout) findViewById(R.id.rl_price);
        Intent data = getIntent();
        if (data != null) {
            // Without extras the defaults apply: pickType 0, null dates, and false for both flags.
            pickType = data.getIntExtra("date_pick_type", 0);
            startDate = (Date) data.getSerializableExtra("date_pick_start_date");
            defaultDate = (Date) data.getSerializableExtra("date_pick_default_date");
            lastActivityName = data.getStringExtra("lastActivity");
            singlePass = data.getBooleanExtra("isSinglePass", false);
            returnTrip = data.getBooleanExtra("isReturn", false);
            // Seeds the in-progress departure so the first round-trip query asks for prices from
            // this date rather than from the stored state.
            departDate = startDate;
        }

        submitButton.setOnClickListener(submitClickListener);
        if (singlePass || returnTrip) {
            priceLayout.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
        }
        initTitleBar();
        // changeDateEnable is false here, so the callback builds a new calendar view; the refresh
        // path needs a calendarView that already exists.
        queryCalendarPrice(singlePass, false);

    }

    private void initTitleBar() {
        TicketTitleBar titleBar = (TicketTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setOnBackClickListener(new TicketTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // Backing out returns RESULT_CANCELED, so the caller sees no date change;
                // TicketSearchState is left untouched.
                Intent backIntent = new Intent(CalendarPickActivity.this, TicketReservationActivity.class);
                setResult(RESULT_CANCELED, backIntent);
                finish();
            }
        });
        String titleText = pickType == 1 ? "选择日期" : "去程返程日期";
        titleBar.setTitleMode(CalendarPickActivity.this, titleText, false);
    }

    /**
     * Builds the single-date calendar. Its config mode is "", so parseSelectionMode keeps the
     * current selectionMode, which on first load is still SINGLE.
     */
    private void renderCalendar(S2cCalendarPrice s2cCalendarPrice) {
        CalendarDisplayConfig config = buildCalendarConfig(s2cCalendarPrice, true);
        ArrayMap<Date, CalendarDayPrice> prices = buildPriceMap(config.prices);
        String startDate = TicketSearchState.getInstance().getOneWayDeptDate();
        calendarView = new PriceCalendarView(getApplicationContext(), prices, false);
        calendarView.setCustomDayView(new DefaultDayView());
        calendarView.setDecorators(Collections.emptyList());
        // The preselected day is the intent's default date if given, otherwise the stored one-way
        // date, otherwise today.
        Date date = defaultDate != null ? defaultDate
                : !TextUtils.isEmpty(startDate) ? CalendarUtils.parseDate(startDate) : new Date();
        calendarView.setDateRange(config.minDate, config.maxDate).setMode(parseSelectionMode(config.mode)).selectDate(date);
        calendarView.setOnDateSelectedListener(dateSelectListener);
        mainLayout.addView(calendarView);
    }

    /**
     * With changeDateEnable true only the prices of the existing view are swapped; otherwise a new
     * range calendar is built and preselected from the stored departure and return dates.
     */
    private void updatePrices(S2cCalendarPrice s2cCalendarPrice, Date startDate1, boolean changeDateEnable) {
        if (changeDateEnable) {
            if (priceMap == null) {
                priceMap = new HashMap<>();
            } else {
                priceMap.clear();
            }
            if (s2cCalendarPrice.getCalenderPriceList() != null) {
                for (S2cCalendarPrice.CalenderPrice price : s2cCalendarPrice.getCalenderPriceList()) {
                    priceMap.put(CalendarUtils.parseDate(price.getFlightDate()), price.getPrice());
                }
            }
            // Prices reach the view through the shared PriceCalendarManager, and refreshPrices
            // redraws the calendarView built by an earlier call.
            PriceCalendarManager.getInstance().setPrices(priceMap);
            calendarView.refreshPrices();
        } else {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, 12);
            CalendarDisplayConfig config = buildCalendarConfig(s2cCalendarPrice, false);
            String dept = TicketSearchState.getInstance().getDeptDate();
            String back = TicketSearchState.getInstance().getReturnDate();

            ArrayMap<Date, CalendarDayPrice> prices = buildPriceMap(config.prices);
            calendarView = new PriceCalendarView(getApplicationContext(), prices, false);
            calendarView.setCustomDayView(new DefaultDayView());
            calendarView.setDecorators(Collections.emptyList());
            // Both dates come from TicketSearchState, not from the in-progress fields; they are
            // then copied into departDate and returnDate so submit can save them unchanged.
            Date deptDate = CalendarUtils.parseDate(dept);
            Date backDate = CalendarUtils.parseDate(back);
            List<Date> dates = new ArrayList<>();
            dates.add(deptDate);
            dates.add(backDate);
            departDate = deptDate;
            returnDate = backDate;

            deptDateText.setText(CalendarUtils.getDateText(departDate));
            destDateText.setText(CalendarUtils.getDateText(returnDate));
            // The price label shows the price of the return day from the response, and "--" when
            // no entry matches or the price is empty.
            priceText.setText("--");
            if (s2cCalendarPrice != null && s2cCalendarPrice.getCalenderPriceList() != null) {
                for (S2cCalendarPrice.CalenderPrice price : s2cCalendarPrice.getCalenderPriceList()) {
                    if (price.getFlightDate().equals(back)) {
                        priceText.setText(TextUtils.isEmpty(price.getPrice()) ? "--" : price.getPrice());
                        break;
                    }
                }
            }

            calendarView.setOnDateSelectedListener(dateSelectListener);
            // The config built with false always has mode "range", so the mode check passes here;
            // both dates are preselected only when both stored strings are non-empty, and
            // otherwise the calendar opens in the resulting mode with nothing selected.
            if (parseSelectionMode(config.mode) == CalendarPickerView.SelectionMode.RANGE && !TextUtils.isEmpty(dept) && !TextUtils.isEmpty(back)) {
                calendarView.setDateRange(config.minDate, config.maxDate).setMode(CalendarPickerView.SelectionMode.RANGE).selectDates(dates);
            } else if (parseSelectionMode(config.mode) == CalendarPickerView.SelectionMode.SINGLE && !TextUtils.isEmpty(back)) {
                calendarView.setDateRange(startDate1 == null ? config.minDate : startDate1, config.maxDate).setMode(parseSelectionMode(config.mode)).selectDate(backDate);
            } else {
                calendarView.setDateRange(config.minDate, config.maxDate).setMode(parseSelectionMode(config.mode));
            }

            mainLayout.addView(calendarView);

        }
    }

    /**
     * Ignores taps until a calendar exists. The result intent targets the caller named in
     * lastActivityName; for any other name it stays null and setResult gets no data.
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (calendarView != null) {
                Intent value = null;
                if ("TicketReservationActivity".equals(lastActivityName)) {
                    value = new Intent(CalendarPickActivity.this, TicketReservationActivity.class);
                } else if ("TicketResultListActivity".equals(lastActivityName)) {
                    value = new Intent(CalendarPickActivity.this, TicketResultListActivity.class);
                }
                // pickType 1 requires a selection; it writes the one-way date when singlePass is
                // set and the return date otherwise.
                if (pickType == 1) {
                    if (calendarView.getSelectedDate() == null) {
                        ToastUtil.showToast(CalendarPickActivity.this, "请选择日期");
                    } else {
                        if (singlePass) {
                            TicketSearchState.getInstance().setOneWayDeptDate(CalendarUtils.formatDate(calendarView.getSelectedDate()));
                        } else {
                            TicketSearchState.getInstance().setReturnDate(CalendarUtils.formatDate(calendarView.getSelectedDate()));
                        }
                        setResult(RESULT_OK, value);
                        finish();
                    }
                } else if (pickType == 0) {
                    // In range mode both the departure and the return must be set, and the toasts
                    // name the first one missing.
                    if (selectionMode == CalendarPickerView.SelectionMode.RANGE) {
                        if (departDate == null) {
                            ToastUtil.showToast(CalendarPickActivity.this, "请选择去程日期");
                        } else if (returnDate == null) {
                            ToastUtil.showToast(CalendarPickActivity.this, "请选择返程日期");
                        } else {
                            TicketSearchState.getInstance().setDeptDate(CalendarUtils.formatDate(departDate));
                            TicketSearchState.getInstance().setReturnDate(CalendarUtils.formatDate(returnDate));
                            setResult(RESULT_OK, value);
                            finish();
                        }
                    } else if (selectionMode == CalendarPickerView.SelectionMode.SINGLE) {
                        // In single mode with pickType 0 the selected day is saved as the return
                        // date.
                        TicketSearchState.getInstance().setReturnDate(CalendarUtils.formatDate(calendarView.getSelectedDate()));
                        setResult(RESULT_OK, value);
                        finish();
                    }
                }
            }
        }
    };
    /**
     * The round trip being picked: set by the tap listener, cleared on unselect, and read by
     * submit and by queryCalendarPrice.
     */
    private Date departDate = null;
    private Date returnDate = null;

    private TextView deptDateText;

    private TextView destDateText;
    private CalendarPickerView.DateSelectListener dateSelectListener = new CalendarPickerView.DateSelectListener() {

        @Override
        public void onDateSelected(Date date, MonthCellDescriptor day) {
            // One selected day equal to the departure already set counts as a same-day round trip.
            // Return equals departure, and the price comes from the tapped cell.
            if (selectionMode == CalendarPickerView.SelectionMode.RANGE && calendarView.getSelectedDates().size() == 1) {
                if (departDate != null && departDate.equals(calendarView.getSelectedDates().get(0))) {
                    day.sameDayRange = true;
                    returnDate = departDate;
                    deptDateText.setText(CalendarUtils.getDateText(departDate));
                    destDateText.setText(CalendarUtils.getDateText(returnDate));
                    if (day instanceof PriceCellDescriptor) {
                        if (((PriceCellDescriptor) day).hasPrice) {
                            priceText.setText(String.valueOf(((PriceCellDescriptor) day).price));
                        } else {
                            priceText.setText("--");
                        }
                    }
                } else {
                    // A first tap on a new day starts a new range. The return is cleared, and
                    // prices are re-queried with changeDateEnable true, so only the prices of the
                    // current view refresh for the new departure.
                    day.rangeStart = true;
                    departDate = calendarView.getSelectedDates().get(0);
                    returnDate = null;
                    deptDateText.setText(CalendarUtils.getDateText(departDate));
                    destDateText.setText("未选择");
                    priceText.setText("--");
                    queryCalendarPrice(false, true);
                }
            } else if (selectionMode == CalendarPickerView.SelectionMode.RANGE && calendarView.getSelectedDates().size() >= 2) {
                day.rangeEnd = true;
                returnDate = calendarView.getSelectedDates().get(calendarView.getSelectedDates().size() - 1);
                deptDateText.setText(CalendarUtils.getDateText(departDate));
                destDateText.setText(CalendarUtils.getDateText(returnDate));
                if (day instanceof PriceCellDescriptor) {
                    if (((PriceCellDescriptor) day).hasPrice) {
                        priceText.setText(String.valueOf(((PriceCellDescriptor) day).price));
                    } else {
                        priceText.setText("--");
                    }
                }
            } else if (selectionMode == CalendarPickerView.SelectionMode.SINGLE && submitClickListener != null) {
                // In single mode a tap submits at once by simulating a click on the submit button.
                submitButton.performClick();
            }
        }

        @Override
        public void onDateUnselected(Date date, MonthCellDescriptor day) {
            // Unselecting in range mode clears the cell's range flags and both dates, so submit
            // asks for a new pair.
            if (selectionMode == CalendarPickerView.SelectionMode.RANGE) {
                day.rangeEnd = false;
                day.rangeStart = false;
                day.sameDayRange = false;
                departDate = null;
                returnDate = null;
            }
        }
    };

    /**
     * A single-pass query uses only the stored one-way date. Otherwise the in-progress dates are
     * preferred and the stored departure and return dates fill any gap.
     */
    private void queryCalendarPrice(final boolean isSinglePass, final boolean changeDateEnable) {
        String deptDate = null;
        String destDate = null;
        if (isSinglePass) {
            deptDate = TicketSearchState.getInstance().getOneWayDeptDate();
        } else {
            if (departDate != null) {
                deptDate = CalendarUtils.formatDate(departDate);
            } else {
                deptDate = TicketSearchState.getInstance().getDeptDate();
            }
            if (returnDate != null) {
                destDate = CalendarUtils.formatDate(returnDate);
            } else {
                destDate = TicketSearchState.getInstance().getReturnDate();
            }
        }
        String airline = TicketSearchState.getInstance().getCurrentPid();    //航司
        // An empty airline id is sent as "ALL".
        if (TextUtils.isEmpty(airline)) airline = "ALL";

        // For a return trip the cabin is the return code when single-pass and the cabin type
        // otherwise; for an outbound trip it is the home cabin, or the return code when that is
        // empty.
        String cabin = null;
        if (returnTrip) {    //返程
            if (isSinglePass) {
                cabin = TicketSearchState.getInstance().getReturnDeptCode();
            } else {
                if (!TextUtils.isEmpty(TicketSearchState.getInstance().getCabinType()))
                    cabin = TicketSearchState.getInstance().getCabinType();
            }

        } else {  //去程
            if (!TextUtils.isEmpty(TicketSearchState.getInstance().getHomeCabin()))
                cabin = TicketSearchState.getInstance().getHomeCabin();
            else
                cabin = TicketSearchState.getInstance().getReturnDeptCode();
        }

        // When only prices are refreshed, the return date is left out of the request; the
        // round-trip flag is the inverse of isSinglePass.
        TicketRequests.requestCalendarPrice(this, TicketSearchState.getInstance().getDeptCode(), TicketSearchState.getInstance().getDestCode(), deptDate, changeDateEnable ? null : destDate,
                airline, !(isSinglePass), C2sCalendarPrice.FROM_CALENDAR, TicketSearchState.getInstance().getPassengerCount(), TicketSearchState.getInstance().getChildCount(), cabin, new RequestCallback<S2cCalendarPrice>(this, false) {
                    @Override
                    public void onRequestSuccess(S2cCalendarPrice data, boolean isDataValid) {
                        handleCalendarPrice(data, isDataValid);
                    }

                    public void handleCalendarPrice(S2cCalendarPrice calendarPrice, boolean isDataValid) {
                        // The shared price manager is reset before every render or refresh, so
                        // prices from an earlier response are discarded.
                        PriceCalendarManager.getInstance().reset();
                        if (isSinglePass || returnTrip) {
                            renderCalendar(calendarPrice);
                        } else {
                            updatePrices(calendarPrice, startDate, changeDateEnable);
                        }
                    }
                });
    }

    /**
     * Mutates the selectionMode field and returns it. Callers here pass only "" or "range" from
     * buildCalendarConfig; a null argument would make the string switch throw.
     */
    private CalendarPickerView.SelectionMode parseSelectionMode(String selectId) {
        switch (selectId) {
            case "multiple":
                selectionMode = CalendarPickerView.SelectionMode.MULTIPLE;
                break;
            case "range":
                selectionMode = CalendarPickerView.SelectionMode.RANGE;
                break;
            case "twice":
                selectionMode = CalendarPickerView.SelectionMode.TWICE;
                break;
        }
        return selectionMode;
    }

    /**
     * Keys each price by its date; for duplicate dates the later entry wins, and a null or empty
     * list yields an empty map.
     */
    private ArrayMap<Date, CalendarDayPrice> buildPriceMap(List<CalendarDayPrice> list) {
        ArrayMap<Date, CalendarDayPrice> map = new ArrayMap<>();
        if (list == null || list.size() == 0) {
            return map;
        }
        for (CalendarDayPrice price : list) {
            map.put(price.date, price);
        }

        return map;
    }

    /**
     * The calendar always ends one year from now. Single mode starts at startDate when present,
     * otherwise now, and has mode ""; range mode always starts now with mode "range". Entries with
     * an empty price are skipped, and prices go through NumberParser with 0 as the fallback.
     */
    private CalendarDisplayConfig buildCalendarConfig(S2cCalendarPrice calendarPrice, boolean isSingleMode) {
        CalendarDisplayConfig config;
        List<CalendarDayPrice> priceList = new ArrayList<>();
        Calendar maxCal = Calendar.getInstance();
        maxCal.add(Calendar.YEAR, 1);
        if (calendarPrice != null && calendarPrice.getCalenderPriceList() != null) {
            for (int i = 0; i < calendarPrice.getCalenderPriceList().size(); i++) {
                S2cCalendarPrice.CalenderPrice calendarPriceBean = calendarPrice.getCalenderPriceList().get(i);
                Date date = CalendarUtils.parseDate(calendarPriceBean.getFlightDate());
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                if (!TextUtils.isEmpty(calendarPriceBean.getPrice()))
                    priceList.add(new CalendarDayPrice(true, date, NumberParser.parseInt(calendarPriceBean.getPrice(), 0)));
            }
            if (isSingleMode) {
                config = startDate != null ? new CalendarDisplayConfig("", priceList, startDate, maxCal.getTime()) : new CalendarDisplayConfig("", priceList, new Date(), maxCal.getTime());
            } else {
                config = new CalendarDisplayConfig("range", priceList, new Date(), maxCal.getTime());
            }

        } else {
            if (isSingleMode) {
                config = startDate != null ? new CalendarDisplayConfig("", priceList, startDate, maxCal.getTime()) : new CalendarDisplayConfig("", priceList, new Date(), maxCal.getTime());
            } else {
                config = new CalendarDisplayConfig("range", priceList, new Date(), maxCal.getTime());
            }
        }
        return config;
    }

    /**
     * Fixed page id reported by this screen.
     */
    public String getPageId() {
        return "120002";
    }

}
