/*
 * Shows date and time wheels for choosing when the car is handed over for parking, preselected
 * relative to the departure flight. onCreate reads the flight date and scheduled time from the
 * ParkingServiceParam extra. fillDateLists builds thirty days from today and a ten-minute time
 * grid and finds the default entries, then setupWheels binds them. The wheel listeners record
 * padded indexes in dateSelection and timeSelection. Confirm subtracts offset, formats the chosen
 * day with its year and the time, and posts the result as preHandOverTime on the default EventBus.
 */
package com.norsabex.android.msky.carservice.parking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.event.ParkingEvent;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.carservice.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ParkingDateSelectorActivity extends AbstractActivity {

    WheelViewNew dateWheel;
    WheelViewNew timeWheel;
    TextView cancelButton;
    TextView confirmButton;
    private String deptDateTime;

    private String defaultTime;
    private int defaultTimeIndex;
    private String defaultDate;
    private int defaultDateIndex;

    /**
     * Weekday labels indexed by Calendar.DAY_OF_WEEK minus one, Sunday first.
     */
    private static final String dates[] = new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
    private List<Date> dateList = new ArrayList<>();
    private List<String> dateStrList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    private int dateSelection;
    private int timeSelection;
    /**
     * Padding rows before the first item; wheel indexes and the stored selections include it.
     */
    private int offset = 5;
    // @formatter:off
    private static final String hours[]=new String[]
            {"00","01","02","03","04","05","06","07","08","09",
             "10","11","12","13","14","15","16","17","18","19",
             "20","21","22","23"};
    /**
     * Ten-minute steps, six per hour, giving 24 × 6 = 144 time entries.
     */
    private static final String minutes[] = new String[]{"00", "10", "20", "30", "40", "50"};
    // @formatter:on

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_date_selector_activity);
        initViews();
        loadServiceParam();
        fillDateLists();
        setupWheels();
    }

    private void initViews() {
        dateWheel = (WheelViewNew) findViewById(R.id.date);
        timeWheel = (WheelViewNew) findViewById(R.id.time);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dateStr = "";
                String timeStr = "";

                int dateSelect = dateSelection - offset;
                int timeSelect = timeSelection - offset;

                // Confirm acts only when both unpadded indexes fall inside their lists. For
                // example, if no default date was found and the date wheel has not reported a
                // selection, dateSelection is 0, dateSelect is -5, and the page stays open.
                if (dateSelect >= 0 && dateSelect < dateList.size() && timeSelect >= 0
                        && timeSelect < timeList.size()) {
                    Date date = dateList.get(dateSelect);
                    timeStr = timeList.get(timeSelect);

                    dateStr = formatDateWithYear(date);

                    // Joins the long year-month-day form and the HH:mm entry with one space.
                    String costDate = dateStr + " " + timeStr;

                    ParkingServiceParam param = new ParkingServiceParam();
                    param.setPreHandOverTime(costDate);
                    EventBus.getDefault().post(new ParkingEvent.ParkingDateSelect(param));
                    finish();
                }
            }
        });
    }

    private void loadServiceParam() {
        Intent intent = getIntent();
        ParkingServiceParam parkingServiceParam = (ParkingServiceParam) intent
                .getSerializableExtra("ParkingServiceParam");
        if (parkingServiceParam != null) {
            // Expected to give "yyyy-MM-dd HH:mm", which fillDateLists parses and slices by
            // position; without the extra, deptDateTime stays null.
            deptDateTime = parkingServiceParam.getDeptFlightDate() + " " + parkingServiceParam.getStd();
        }
    }

    private void fillDateLists() {

        // Positions are counted from the end: the hour is the two characters five to three from
        // the end, and the minutes are the last two.
        int size = deptDateTime.length();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Date date = format.parse(deptDateTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The previous day is needed when going back two hours crosses midnight.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date dateBefore = calendar.getTime();

            String timeLeft = "";
            // The default time is two hours before departure. A departure at 14:37 gives hour 12;
            // a departure at 01:15 gives 23 on the previous day.
            int deptHour = Integer.parseInt(deptDateTime.substring(size - 5, size - 3));
            if (deptHour == 0 || deptHour == 1) {
                defaultDate = formatDate(dateBefore);
                timeLeft = String.valueOf(deptHour + 22);
            } else {
                defaultDate = formatDate(date);
                timeLeft = String.valueOf(deptHour - 2);
                // Pads single digits so the string matches the hours table, e.g. 9 becomes "09".
                if (Integer.parseInt(timeLeft) <= 9) {
                    timeLeft = "0" + timeLeft;
                }
            }
            // Keeps only the tens digit of the minutes, rounding down to the grid, so 14:37 gives
            // "12:30".
            String timeRight = deptDateTime.substring(size - 2, size - 1) + "0";
            defaultTime = timeLeft + ":" + timeRight;
        } catch (ParseException e) {
            // On a parse failure, defaultDate and defaultTime stay null, so neither loop below
            // finds a match and both default indexes stay 0.
            e.printStackTrace();
        }

        // Thirty days starting today; a default date outside this window leaves defaultDateIndex
        // at 0 and dateSelection at 0.
        for (int i = 0; i < 30; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, i);
            Date date = calendar.getTime();
            dateList.add(date);
            String day = formatDate(date);
            String week = dates[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            // Compared as month-day text, so the year is not checked.
            if (day.equals(defaultDate)) {
                defaultDateIndex = i;
                dateSelection = defaultDateIndex + offset;
            }
            dateStrList.add(day + " " + week);
        }
        timeList.clear();
        for (int j = 0; j < hours.length; j++) {
            for (int k = 0; k < minutes.length; k++) {
                String timeStr = hours[j] + ":" + minutes[k];
                if (timeStr.equals(defaultTime)) {
                    // Row-major index into the grid: 12:30 is 12 * 6 + 3 = 75, and timeSelection
                    // becomes 80 with the padding.
                    defaultTimeIndex = j * 6 + k;
                    timeSelection = defaultTimeIndex + offset;
                }
                timeList.add(timeStr);
            }
        }
    }

    /**
     * Short month-day form used for wheel labels and for matching the default date; returns an
     * empty string if formatting throws.
     */
    private String formatDate(Date date) {
        String dateStr = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            dateStr = format.format(date);
        } catch (Exception e) {
        }
        return dateStr;
    }

    private String formatDateWithYear(Date date) {
        String dateStr = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            dateStr = format.format(date);
        } catch (Exception e) {
        }
        return dateStr;
    }

    private void setupWheels() {
        // Uses 5, the same value as offset, which confirm subtracts from the reported index.
        dateWheel.setOffset(5);
        // Selections here are unpadded list indexes, while the listener reports padded ones.
        dateWheel.setSeletion(defaultDateIndex);
        dateWheel.setItems(dateStrList);
        dateWheel.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener() {
            public void onSelected(int selectedIndex, String item) {
                dateSelection = selectedIndex;
            }

        });

        timeWheel.setOffset(5);
        timeWheel.setItems(timeList);
        timeWheel.setSeletion(defaultTimeIndex);
        timeWheel.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener() {
            public void onSelected(int selectedIndex, String item) {
                timeSelection = selectedIndex;
            }

        });

    }

    public String getPageId() {
        return "109018";
    }
}
