/*
 * Lets the user pick a date and a time on two wheels, with the default set to two hours before the
 * flight's departure. The departure date and std are read from the intent and parsed. The default
 * is then shifted back two hours and rounded down to a ten-minute slot. The date list covers 30
 * days starting today, and the time list holds 144 ten-minute slots. The positions that match the
 * default are stored both as raw indexes and as offset selections. Separate listener classes
 * receive this activity, and the package-private lists and selections can be read from them.
 */
package com.norsabex.android.msky.carservice.parking;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.carservice.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ParkingDateSelectorActivity extends AbstractActivity {

    private static final String[] minuteOptions = {"00", "10", "20", "30", "40", "50"};
    private static final String[] hourOptions = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12",
            "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    private static final String[] weekdayNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Runs parallel to dateItems: index i is today plus i days.
     */
    List<Date> dates = new ArrayList<Date>();
    List<String> timeItems = new ArrayList<>();

    WheelViewNew timeWheel;
    WheelViewNew dateWheel;
    TextView cancelButton;
    TextView confirmButton;

    private List<String> dateItems = new ArrayList<>();

    /**
     * timeIndex and dateIndex are raw list positions; dateSelection and timeSelection add
     * wheelOffset to them.
     */
    private int timeIndex;
    private int dateIndex;
    int dateSelection;
    int timeSelection;
    int wheelOffset = 5;

    /**
     * The departure date and std joined by a space; it must parse as "yyyy-MM-dd HH:mm".
     */
    private String deptDateTime;
    private String flightTime;
    private String selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.parking_date_selector_activity);

        initViews();

        loadDeptDateTime();
        // 生成日期和时间选项
        initDateAndTimeData();
        //加载滚轮视图
        setupWheels();
    }

    private void initViews() {

        dateWheel = (WheelViewNew) findViewById(R.id.date);
        timeWheel = (WheelViewNew) findViewById(R.id.time);

        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);

        cancelButton.setOnClickListener(new DateCancelClickListener(this));
        confirmButton.setOnClickListener(new DateConfirmClickListener(this));

    }

    private void loadDeptDateTime() {
        Intent intent = getIntent();
       ParkingServiceParam param = (ParkingServiceParam)intent.getSerializableExtra("ParkingServiceParam");
        if(param != null) {

            deptDateTime = param.getDeptFlightDate() + " " + param.getStd();

        }
    }


    private void initDateAndTimeData() {

        // The hour and minute are cut counting back from the end, so the string must end in
        // "HH:mm".
        int deptDateLength = deptDateTime.length();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Date date = formatter.parse(deptDateTime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The previous day, used only when the departure hour is 0 or 1.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date deptDate = calendar.getTime();

            String hour = deptDateTime.substring(deptDateLength - 5, deptDateLength - 3);
            String hourStr;
            String minute;
            int hourInt = Integer.parseInt(hour);

            if (hourInt == 0 || hourInt == 1) {
                // 起飞时间在 0 点或 1 点时，提前两小时的默认值落在前一天
                selectedDate = formatMonthDay(deptDate);
                // Hour 0 becomes 22 and hour 1 becomes 23 on the previous day; for example std
                // 00:15 gives flightTime "22:10".
                hourInt += 22;
                hourStr = String.valueOf(hourInt);
            } else {
                selectedDate = formatMonthDay(date);
                hourInt -= 2;
                // Pads single digits: hour 09 becomes 7 and then "07", while hour 12 becomes "10".
                hourStr = hourInt > 9 ? String.valueOf(hourInt) : "0" + hourInt;
            }

            // Keeps the tens digit of the minute and appends "0", rounding down to a slot; "35"
            // becomes "30".
            minute = deptDateTime.substring(deptDateLength - 2, deptDateLength - 1) + "0";

            // For std 08:35 this gives "06:30", which must equal a timeItems entry exactly for a
            // match.
            flightTime = hourStr + ":" + minute;

        } catch (ParseException e) {
            // On a parse failure, selectedDate and flightTime stay null, nothing matches, and both
            // indexes stay 0.
            e.printStackTrace();
        }

        for (int i = 0; i < 30; i++) {

            // A new Calendar from the current time each pass, moved forward i days, giving 30
            // entries.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, i);

            Date date = calendar.getTime();

            dates.add(date);
            String dateLabel = formatMonthDay(date);
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 indexes weekdayNames.
            String weekLabel = weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];

            // The match uses the month-day label only; if the default date lies outside the 30
            // days, dateIndex stays 0 (today).
            if(dateLabel.equals(selectedDate)) {
                dateSelection = wheelOffset + (dateIndex = i);
            }

            dateItems.add(dateLabel + " " + weekLabel );
        }

        timeItems.clear();

        String time;
        for (int i = 0; i < hourOptions.length; i++) {
            for (int j = 0; j < minuteOptions.length; j++) {
                time = hourOptions[i] + ":" + minuteOptions[j];
                if(time.equals(flightTime)) {
                    // For "06:30": i=6, j=3 gives timeIndex 6*6+3=39, and timeSelection 5+39=44.
                    timeSelection = wheelOffset + (timeIndex = i * minuteOptions.length + j);
                }
                timeItems.add(time);
            }
        }
    }

    /**
     * 格式化为 MM月dd日
     * @param date
     * @return
     */
    private String formatMonthDay(Date date) {
        // Returns an empty string if formatting throws.
        String day = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            day = format.format(date);

        } catch (Exception e) {
        }
        return day;

    }

    /**
     * 格式化为 yyyy年MM月dd日
     * @param date
     * @return
     */
    final String formatFullDate(Date date) {
        // Same pattern as formatMonthDay with the year added; an empty string on failure.
        String day = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            day = format.format(date);

        } catch (Exception e) {
        }
        return day;

    }

    private void setupWheels() {
        // Both wheels get offset 5 and are positioned with the raw indexes, not the offset
        // selections.
        dateWheel.setOffset(wheelOffset);
        dateWheel.setSeletion(dateIndex);
        dateWheel.setItems(dateItems);
        dateWheel.setOnWheelViewListener(new DateWheelListener(this));

        timeWheel.setOffset(wheelOffset);
        timeWheel.setItems(timeItems);
        timeWheel.setSeletion(timeIndex);

        timeWheel.setOnWheelViewListener(new TimeWheelListener(this));
    }

}
