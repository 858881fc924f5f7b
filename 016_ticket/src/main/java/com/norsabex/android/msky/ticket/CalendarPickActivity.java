/*
 * Shows a price calendar and writes the chosen travel date or dates into the shared
 * TicketSearchParams singleton before returning RESULT_OK. onCreate reads the pick type, start and
 * default dates, caller name and trip flags from the intent, then starts a price request. The
 * response resets the shared PriceCalendarManager. It then builds either a single-pick calendar
 * through showCalendar, or a range calendar or price refresh through updatePriceCalendar. In range
 * mode, tapping a new departure day stores it and asks for prices again, which refreshes the
 * existing calendar in place. The title bar's right button, or any tap in single mode, runs the
 * submit logic. The selectionMode field is written by parseSelectionMode and read by both
 * listeners, so it must be set before the user taps.
 */
package com.norsabex.android.msky.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.ticket.data.CalendarPriceRequester;
import com.norsabex.android.msky.ticket.data.TicketSearchParams;
import com.norsabex.android.msky.ticket.c2s.C2sCalendarPrice;
import com.norsabex.android.msky.ticket.s2c.S2cCalendarPrice;
import com.norsabex.android.msky.ticket.view.TicketTitleBar;
import com.norsabex.android.msky.ticket.util.CalendarUtils;
import com.norsabex.android.umehttp.RequestCallback;
import com.yumi.calendar.CalendarPickerView;
import com.yumi.calendar.CalendarPickerView.SelectionMode;
import com.yumi.calendar.PriceCalendarManager;
import com.yumi.calendar.PriceCalendarView;
import com.yumi.calendar.dayview.DefaultDayView;
import com.yumi.calendar.model.CalendarDayPrice;
import com.yumi.calendar.model.CalendarDisplayConfig;
import com.yumi.calendar.descriptor.MonthCellDescriptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CalendarPickActivity extends AbstractActivity {

    /* views */
    private PriceCalendarView calendarView;
    private LinearLayout calendarContainer;// 日历容器

    /* data */
    private Date startDate; // 开始时间
    private Date defaultDate;// 默认选中日期
    private String lastActivity;// 上一个页面，以判断返回页面
    private boolean isSinglePass; // 是否是单程模式
    private boolean isReturn;// 是否是返程日历

    /**
     * Rebuilt on each price refresh and handed to PriceCalendarManager; null until the first
     * refresh.
     */
    private HashMap<Date, String> priceMap;// 日期对应的价格

    /**
     * Starts as SINGLE and changes only when parseSelectionMode sees "multiple", "range" or
     * "twice".
     */
    private SelectionMode selectionMode = SelectionMode.SINGLE;// 日历选择模式
    /**
     * Read from the "date_pick_type" extra, default 0; any other value makes the right button do
     * nothing.
     */
    private int pickType = 0; // 1：只取单个选中日期  0：按选择模式取日期


    private TicketTitleBar.OnRightClickListener rightClickListener = new TicketTitleBar.OnRightClickListener() {

        @Override
        public void onRightClick() {
            if (calendarView != null) {
                // Points the result at the caller named in lastActivity; for any other name the
                // intent stays null and RESULT_OK carries no data.
                Intent intent = null;
                if ("TicketReservationActivity".equals(lastActivity)) {
                    intent = new Intent(CalendarPickActivity.this, TicketReservationActivity.class);
                } else if ("TicketResultListActivity".equals(lastActivity)) {
                    intent = new Intent(CalendarPickActivity.this, TicketResultListActivity.class);
                }
                // 获取单选项
                if (pickType == 1) {
                    // Pick type 1 needs a selected date and writes it to the single date when
                    // isSinglePass is set, otherwise to the return date.
                    if (calendarView.getSelectedDate() == null) {
                        ToastUtil.showToast(CalendarPickActivity.this, "请选择日期");
                    } else {
                        if (isSinglePass) {
                            TicketSearchParams.getInstance().setSingleDate(CalendarUtils.formatDate(calendarView.getSelectedDate()));
                        } else {
                            TicketSearchParams.getInstance().setReturnDate(CalendarUtils.formatDate(calendarView.getSelectedDate()));
                        }
                        // The chosen date travels through TicketSearchParams, not through intent
                        // extras.
                        setResult(RESULT_OK, intent);

                        finish();
                    }
                } else if (pickType == 0) {
                    // A range submit needs both departDate and returnDate; each missing end shows
                    // its own prompt and keeps the screen open.
                    if (selectionMode == SelectionMode.RANGE) {//区间选择
                        if (departDate == null) {
                            ToastUtil.showToast(CalendarPickActivity.this, "请选择去程日期");
                        } else if (returnDate == null) {
                            ToastUtil.showToast(CalendarPickActivity.this, "请选择返程日期");
                        } else {
                            TicketSearchParams.getInstance().setDepartDate(CalendarUtils.formatDate(departDate));
                            TicketSearchParams.getInstance().setReturnDate(CalendarUtils.formatDate(returnDate));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else if (selectionMode == SelectionMode.SINGLE) {
                        // In SINGLE mode the selected date is stored as the return date; MULTIPLE
                        // and TWICE modes fall through and nothing happens.
                        TicketSearchParams.getInstance().setReturnDate(CalendarUtils.formatDate(calendarView.getSelectedDate()));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Set by date taps, seeded in onCreate and during calendar set-up, and read by the submit
     * logic and by the price request.
     */
    private Date departDate = null;
    private Date returnDate = null;
    /* 日历点击选择监听 */

    private CalendarPickerView.DateSelectListener dateSelectedListener = new CalendarPickerView.DateSelectListener() {

        @Override
        public void onDateSelected(Date date, MonthCellDescriptor monthCellDescriptor) {

            // Branches on how many dates are selected after this tap: one means a departure pick,
            // two or more means a return pick.
            if (selectionMode == SelectionMode.RANGE && calendarView.getSelectedDates().size() == 1) {// 区间模式 已选一个日期
                // Tapping the same day as the stored departure marks the cell as a same-day range.
                if (departDate != null && departDate.equals(date)) {
                    monthCellDescriptor.sameDayRange = true;
                    // Tapping the current departure again uses that date for both ends.
                    returnDate = departDate;
                } else {
                    monthCellDescriptor.rangeStart = true;
                    // A new departure clears any return date, so the next request falls back to
                    // the stored return date from TicketSearchParams.
                    departDate = calendarView.getSelectedDates().get(0);
                    returnDate = null;
                    // Passes ignorePrice false and isReturnRefresh true, so the response only
                    // refreshes prices on the calendar already shown.
                    requestCalendarPrices(false, true);// 选定去程后重新请求价格
                }
            } else if (selectionMode == SelectionMode.RANGE && calendarView.getSelectedDates().size() >= 2) {// 区间模式 已选两个及以上日期
                // The last entry of the selected list becomes the return date.
                monthCellDescriptor.rangeEnd = true;
                returnDate = calendarView.getSelectedDates().get(calendarView.getSelectedDates().size() - 1);
            } else if (selectionMode == SelectionMode.SINGLE) {//单选 直接跳转
                // In single mode a tap submits at once, the same as pressing the right button.
                if (rightClickListener != null) {
                    rightClickListener.onRightClick();
                }
            }
        }

        @Override
        public void onDateUnselected(Date date, MonthCellDescriptor monthCellDescriptor) {
            // Unselecting in range mode clears both ends and all three cell flags, so the next tap
            // starts a new departure.
            if (selectionMode == SelectionMode.RANGE) {
                monthCellDescriptor.rangeEnd = false;
                monthCellDescriptor.rangeStart = false;
                monthCellDescriptor.sameDayRange = false;
                departDate = null;
                returnDate = null;
            }
        }
    };

    @Override protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        calendarContainer = (LinearLayout) findViewById(R.id.main);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras give pick type 0 and false for both flags; startDate and defaultDate
            // may be null.
            pickType = intent.getIntExtra("date_pick_type", 0);
            startDate = (Date) intent.getSerializableExtra("date_pick_start_date");
            defaultDate = (Date) intent.getSerializableExtra("date_pick_default_date");
            lastActivity = intent.getStringExtra("lastActivity");
            isSinglePass = intent.getBooleanExtra("isSinglePass", false);
            isReturn = intent.getBooleanExtra("isReturn", false);
            // The seeded departDate is sent with price requests until a tap replaces it.
            departDate = startDate;
        }
        initViews();
        // isSinglePass is passed as ignorePrice, so a one-way trip asks for prices by the single
        // date with no second date.
        requestCalendarPrices(isSinglePass, false);
    }

    private void initViews() {
        TicketTitleBar titleBar = findViewById(R.id.common_toolbar);
        titleBar.setOnBackClickListener(new TicketTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // The back action always cancels with an intent aimed at the reservation screen,
                // whatever lastActivity says.
                setResult(RESULT_CANCELED, new Intent(CalendarPickActivity.this, TicketReservationActivity.class));
                finish();
            }
        });
        // The title depends on the pick type; !isSinglePass is passed as the flag.
        titleBar.setTitleMode(this, pickType == 1 ? "选择日期" : "去程返程日期", !isSinglePass);
        titleBar.setOnRightClickListener(rightClickListener);
    }

    private void showCalendar(S2cCalendarPrice s2cCalendarPrice) {
        // Always built as single pass, so the mode is "" and parseSelectionMode keeps the current
        // selectionMode, SINGLE unless an earlier call changed it.
        CalendarDisplayConfig config = buildCalendarConfig(s2cCalendarPrice, true);
        String singleDate = TicketSearchParams.getInstance().getSingleDate();
        calendarView = new PriceCalendarView(getApplicationContext(), buildDayMap(config.prices), false);
        calendarView.setCustomDayView(new DefaultDayView());
        calendarView.setDecorators(Collections.emptyList());

        // Preselects the default date if one was passed, else the stored single date, else today;
        // the range runs from startDate or today to one year ahead.
        calendarView.setDateRange(config.minDate, config.maxDate)
                .setMode(parseSelectionMode(config.mode))
                .selectDate(defaultDate != null ? defaultDate : !TextUtils.isEmpty(singleDate) ? CalendarUtils.parseDate(singleDate) : new Date());
        calendarView.setOnDateSelectedListener(dateSelectedListener);
        calendarContainer.addView(calendarView);
    }

    private void updatePriceCalendar(S2cCalendarPrice s2cCalendarPrice, Date backTime2, boolean isReturnRefresh) {
        if (isReturnRefresh) {//刷新价格
            // Refresh path, reached only from a departure tap, so calendarView already exists from
            // the first response.
            if (priceMap == null) {
                priceMap = new HashMap<Date, String>();
            } else {
                priceMap.clear();
            }
            // A null price list still pushes an empty map, which clears all prices shown.
            if (s2cCalendarPrice.getCalenderPriceList() != null) {
                for (S2cCalendarPrice.CalenderPrice p : s2cCalendarPrice.getCalenderPriceList()) {
                    priceMap.put(CalendarUtils.parseDate(p.getFlightDate()), p.getPrice());
                }
            }
            PriceCalendarManager.getInstance().setPrices(priceMap);
            // Redraws prices on the existing view instead of adding a second calendar.
            calendarView.refreshPrices();
        } else {//日历初始化
            Calendar nextYear = Calendar.getInstance();
            nextYear.add(nextYear.MONTH, 12);
            // Built as a round trip, so the mode is "range" and parseSelectionMode sets
            // selectionMode to RANGE.
            CalendarDisplayConfig config = buildCalendarConfig(s2cCalendarPrice, false);

            // These local strings shadow the date fields, which is why the fields are set through
            // CalendarPickActivity.this below.
            String departDate = TicketSearchParams.getInstance().getDepartDate();
            String returnDate = TicketSearchParams.getInstance().getReturnDate();

            calendarView = new PriceCalendarView(getApplicationContext(), buildDayMap(config.prices), false);
            calendarView.setCustomDayView(new DefaultDayView());
            calendarView.setDecorators(Collections.emptyList());

            // Both stored dates are parsed and copied into the fields in every mode, so a submit
            // can use them without a tap.
            Date fromDate = CalendarUtils.parseDate(departDate);
            Date toDate = CalendarUtils.parseDate(returnDate);
            List<Date> selectedDates = new ArrayList<Date>();
            selectedDates.add(fromDate);
            selectedDates.add(toDate);
            CalendarPickActivity.this.departDate = fromDate;
            CalendarPickActivity.this.returnDate = toDate;
            // Both ends are preselected only when both stored strings are non-empty.
            if (parseSelectionMode(config.mode) == SelectionMode.RANGE && !TextUtils.isEmpty(departDate) && !TextUtils.isEmpty(returnDate)) {
                calendarView.setDateRange(config.minDate, config.maxDate).setMode(SelectionMode.RANGE).selectDates(selectedDates);
            } else if (parseSelectionMode(config.mode) == SelectionMode.SINGLE && !TextUtils.isEmpty(returnDate)) {
                // 有传入日期时从该日期开始
                Date before = backTime2 != null ? backTime2 : config.minDate;
                // backTime2 receives startDate from the callback, so a passed start date cuts off
                // earlier days.
                calendarView.setDateRange(before, config.maxDate).setMode(parseSelectionMode(config.mode)).selectDate(toDate);
            } else {
                // With nothing stored, the calendar opens with no preselected dates.
                calendarView.setDateRange(config.minDate, config.maxDate).setMode(parseSelectionMode(config.mode));
            }
            calendarView.setOnDateSelectedListener(dateSelectedListener);
            calendarContainer.addView(calendarView);
        }
    }

    /**
     * 进行价格请求
     *
     * @param ignorePrice
     * @param isReturnRefresh
     */
    private void requestCalendarPrices(final boolean ignorePrice, final boolean isReturnRefresh) {
        TicketSearchParams p = TicketSearchParams.getInstance();
        String backTime1;
        String backTime2;
        // A one-way request sends only the single date; a round trip prefers the dates picked here
        // and falls back to TicketSearchParams for each missing end.
        if (ignorePrice) {
            backTime1 = p.getSingleDate();
            backTime2 = null;
        } else {
            if (departDate != null) {
                backTime1 = CalendarUtils.formatDate(departDate);
            } else {
                backTime1 = p.getDepartDate();
            }
            if (returnDate != null) {
                backTime2 = CalendarUtils.formatDate(returnDate);
            } else {
                backTime2 = p.getReturnDate();
            }
        }

        // The flag after the cabin is !ignorePrice, so it is true only for round trips.
        CalendarPriceRequester.requestCalendarPrice(this, p.getDepartCity(), p.getArriveCity(), backTime1, backTime2, p.getCabin(), !ignorePrice, C2sCalendarPrice.FROM_CALENDAR, new RequestCallback<S2cCalendarPrice>(this, false) {
            @Override
            public void onRequestSuccess(S2cCalendarPrice result, boolean isFromCache) {
                handlePriceResponse(result, isFromCache);
            }

            public void handlePriceResponse(S2cCalendarPrice s2cCalendarPrice, boolean isFromCache) {
                // The shared price store is reset before either path fills it, so prices from an
                // earlier response do not carry over.
                PriceCalendarManager.getInstance().reset();
                // A return-date calendar uses the single-pick layout even for a round trip.
                if (ignorePrice || isReturn) {
                    showCalendar(s2cCalendarPrice);
                } else {
                    updatePriceCalendar(s2cCalendarPrice, startDate, isReturnRefresh);
                }
            }
        });
    }

    private SelectionMode parseSelectionMode(String selectionMode) {
        // Any mode string other than these three leaves the field unchanged; the field is then
        // returned, so this call also sets the mode the listeners read.
        if (selectionMode.equals("multiple")) {
            this.selectionMode = SelectionMode.MULTIPLE;
        } else if (selectionMode.equals("range")) {
            this.selectionMode = SelectionMode.RANGE;
        } else if (selectionMode.equals("twice")) {
            this.selectionMode = SelectionMode.TWICE;
        }
        return this.selectionMode;
    }

    private ArrayMap<Date, CalendarDayPrice> buildDayMap(List<CalendarDayPrice> calendarPriceList) {
        ArrayMap<Date, CalendarDayPrice> map = new ArrayMap<>();
        // Keyed by date, so a later entry for the same day replaces an earlier one; a null or
        // empty list gives an empty map.
        if (calendarPriceList != null && calendarPriceList.size() != 0) {
            for (CalendarDayPrice day : calendarPriceList) {
                map.put(day.date, day);
            }
        }
        return map;
    }

    private CalendarDisplayConfig buildCalendarConfig(S2cCalendarPrice s2cCalendarPrice, boolean isSinglePass) {
        // This parameter shadows the isSinglePass field; showCalendar passes true and the init
        // path passes false.
        List<CalendarDayPrice> dayList = new ArrayList<>();
        // 日历往后展示一年
        Calendar nextYearCal = Calendar.getInstance();
        nextYearCal.add(nextYearCal.YEAR, 1);

        CalendarDisplayConfig calendarConfig;
        if (s2cCalendarPrice != null && s2cCalendarPrice.getCalenderPriceList() != null) {
            for (int x = 0; x < s2cCalendarPrice.getCalenderPriceList().size(); x++) {
                S2cCalendarPrice.CalenderPrice calenderPrice = s2cCalendarPrice.getCalenderPriceList().get(x);
                Date date = CalendarUtils.parseDate(calenderPrice.getFlightDate());
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // Each price string must parse as an int, or Integer.valueOf throws
                // NumberFormatException.
                CalendarDayPrice cellDescriptor = new CalendarDayPrice(true, date, Integer.valueOf(calenderPrice.getPrice()));
                dayList.add(cellDescriptor);
            }

            // Single pass gives mode "" starting at startDate or today; otherwise "range" starting
            // today; both end one year from now.
            calendarConfig = isSinglePass ?
                    (startDate != null ? new CalendarDisplayConfig("", dayList, startDate, nextYearCal.getTime()) :
                            new CalendarDisplayConfig("", dayList, new Date(), nextYearCal.getTime())) :
                    new CalendarDisplayConfig("range", dayList, new Date(), nextYearCal.getTime());

        } else {
            // Same choice as above, but with an empty day list when there is no response or no
            // price list.
            calendarConfig = isSinglePass ?
                    (startDate != null ? new CalendarDisplayConfig("", dayList, startDate, nextYearCal.getTime()) :
                            new CalendarDisplayConfig("", dayList, new Date(), nextYearCal.getTime())) :
                    new CalendarDisplayConfig("range", dayList, new Date(), nextYearCal.getTime());
        }
        return calendarConfig;
    }

	@Override
	public String getPageId() {
		// Fixed page id string for this screen.
		return "120002";
	}
}
