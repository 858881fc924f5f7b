/*
 * Lets the user pick a departure day, hour and minute on three wheels, starting from the time
 * passed in the intent, and posts the choice on EventBus only if it lies after the current time.
 * onCreate reads both extras, has initDates fill the parallel dates and fullDates arrays from the
 * flight time, then finds the starting wheel positions by matching the parsed departure text.
 * onClick builds the result from selectedDateIndex, hourText and minuteText, which are
 * package-visible and start from that parsed text.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.event.Events;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.carservice.R;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class SelectDateActivity extends Activity implements View.OnClickListener {
    static final String TAG = SelectDateActivity.class.getSimpleName();
    TextView cancelButton, confirmButton;
    /**
     * Hours run 01 to 23 and then 00, so an index is not the hour: "11" is found at index 10 and
     * "00" at index 23.
     */
    private static final String[] HOURS = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "00"};
    /**
     * Ten-minute steps only; a departure minute such as "15" matches nothing, so the wheel starts
     * at "00" while minuteText still holds "15".
     */
    private static final String[] MINUTES = new String[]{"00", "10", "20", "30", "40", "50"};
    /**
     * Wheel labels in "MM月dd日 星期X" form; fullDates holds the same days at the same indexes with
     * the year prefixed, which onClick needs to build a parsable time.
     */
    private String[] dates;
    private String[] fullDates;
    String todayLabel;
    String dateText, hourText, minuteText;
    /**
     * Replaced in onCreate by the "defaultDepartureTime" extra; the substring offsets there rely
     * on this exact layout.
     */
    private String departureTime = "09月09日 星期五 11:00";
    private int dateIndex = 0, hourIndex = 0, minuteIndex = 0;
    int selectedDateIndex = 0;
    private String flightTime = "2016-09-09 07:40";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectdate);
        Intent intent = getIntent();
        departureTime = intent.getStringExtra("defaultDepartureTime");
        flightTime = intent.getStringExtra("flightTime");
        // Must run before the search below, which reads the dates array it fills.
        initDates();
        try {
            // For "09月09日 星期五 11:00", characters 0-9 give "09月09日 星期五" with the weekday, 11-12
            // give "11" and 14-15 give "00". A missing or shorter extra makes these calls throw;
            // the catch logs it and every index stays 0.
            dateText = departureTime.substring(0, 10);
            hourText = departureTime.substring(11, 13);
            minuteText = departureTime.substring(14, 16);
            // Because dateText includes the weekday, a label matches only if day and weekday both
            // agree; with no match the first date stays selected.
            for (int i = 0; i < dates.length; i++) {
                if (dates[i].contains(dateText)) {
                    dateIndex = i;
                    selectedDateIndex = i;
                    break;
                }
            }
            for (int i = 0; i < HOURS.length; i++) {
                if (HOURS[i].contains(hourText)) {
                    hourIndex = i;
                    break;
                }
            }
            for (int i = 0; i < MINUTES.length; i++) {
                if (MINUTES[i].contains(minuteText)) {
                    minuteIndex = i;
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
        final WheelViewNew wv = (WheelViewNew) findViewById(R.id.main_wv);
        final WheelViewNew wv2 = (WheelViewNew) findViewById(R.id.main_wv2);
        final WheelViewNew wv3 = (WheelViewNew) findViewById(R.id.main_wv3);
        wv.setOffset(2);
        wv.setSeletion(dateIndex);
        wv.setItems(Arrays.asList(dates));
        wv.setOnWheelViewListener(new DateWheelListener(this));
        wv2.setOffset(2);
        wv2.setItems(Arrays.asList(HOURS));
        wv2.setSeletion(hourIndex);
        wv2.setOnWheelViewListener(new HourWheelListener(this));
        wv3.setOffset(2);
        wv3.setItems(Arrays.asList(MINUTES));
        wv3.setSeletion(minuteIndex);
        wv3.setOnWheelViewListener(new MinuteWheelListener(this));
    }

    /**
     * When the flight's month and day equal today's, the only choice is today; otherwise the
     * choices are the day before the flight and the flight day, and the year is never compared.
     * Example: today 2016年09月08日 and flight "2016-09-09 07:40" give "09月09日" against "09月08日", so
     * two entries. An empty flightTime leaves both arrays unset.
     */
    private void initDates() {
        if (!TextUtils.isEmpty(flightTime)) {
            String fmonth = flightTime.substring(5, 7) + "月" + flightTime.substring(8, 10) + "日";
            String fest;
            String[] weeks = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            Calendar c = Calendar.getInstance();
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
            // weeks, which starts at 星期日.
            int weekIndex = c.get(Calendar.DAY_OF_WEEK) - 1;
            fest = weeks[weekIndex < 0 ? 0 : weekIndex];
            String rqi = formatter.format(c.getTime());
            // Splitting "2016年09月08日" on 年 keeps "09月08日", the same form as fmonth.
            todayLabel = rqi.split("年")[1] + " " + fest;
            int dayDiffi = 2;
            if (fmonth.equals(rqi.split("年")[1])) {
                dayDiffi = 1;
            }
            if (dayDiffi==1){
                dates = new String[dayDiffi];
                fullDates = new String[dayDiffi];
                dates[0] = todayLabel;
                fullDates[0] = rqi + " " + fest;
            }else if (dayDiffi==2){
                // flight day and the day before it
                dates = new String[dayDiffi];
                fullDates = new String[dayDiffi];
                Calendar cal = Calendar.getInstance();
                Date dt = null;
                try {
                    // Seconds are appended to fit the pattern; SimpleDateFormat takes a year of
                    // more than two digits literally even under "yy", so "2016" stays 2016.
                    dt = new SimpleDateFormat("yy-MM-dd HH:mm:ss").parse(flightTime+":00");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cal.setTime(dt);
                int dayInt = cal.get(Calendar.DATE);
                int weekIndex0 = cal.get(Calendar.DAY_OF_WEEK) - 1;
                String fmonth0 = new SimpleDateFormat("MM月dd日").format(cal.getTime());

                String rqi0 = new SimpleDateFormat("yyyy年MM月dd日").format(cal.getTime());
                // The calendar is lenient by default, so day 0 rolls back into the previous month:
                // a flight on 2016-10-01 yields 09月30日 here.
                cal.set(Calendar.DATE,dayInt - 1);
                int weekIndex1 = cal.get(Calendar.DAY_OF_WEEK) - 1;
                String fmonth1 = new SimpleDateFormat("MM月dd日").format(cal.getTime());
                String rqi1 = new SimpleDateFormat("yyyy年MM月dd日").format(cal.getTime());
                // The earlier day goes to index 0 so the wheel lists days in order.
                dates[0] = fmonth1 + " " + weeks[weekIndex1];
                fullDates[0] = rqi1 + " " + weeks[weekIndex1];
                dates[1] = fmonth0 + " " + weeks[weekIndex0];
                fullDates[1] = rqi0 + " " + weeks[weekIndex0];
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            finish();
        } else if (id == R.id.confirm_btn) {
            // Example: "2016年09月09日 星期五 11:00" splits on spaces into date, weekday and time;
            // keeping parts 0 and 2 and replacing the unit characters gives "2016-09-09 11:00:00".
            String fullstart = fullDates[selectedDateIndex] + " " + hourText + ":" + minuteText;
            String[] strAry = fullstart.split(" ");
            String sleepTimeStr = strAry[0]+ " " + strAry[2] + ":00";
            sleepTimeStr = sleepTimeStr.replace("年", "-").replace("月", "-").replace("日", "");
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            Date sleepTime = null;
            try {
                sleepTime = df.parse(sleepTimeStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A failed parse counts as epoch 0, which makes result positive, so it is rejected as
            // a past time.
            long valuesleep = sleepTime != null ? sleepTime.getTime() : 0;
            // Seconds from the selected time to now; zero or more means the selection is not in
            // the future.
            long result = (System.currentTimeMillis() - valuesleep) / 1000;

            if (result >= 0) {
                Toast.makeText(this, "穿越啦！出发时间早于当前时间，请检查", Toast.LENGTH_LONG).show();
                Logger.debug("lxh", "erro");
            } else {
                Logger.debug("lxh", "Yes");
                // Carries the short label without year plus time, false, and the full label with
                // year plus time.
                EventBus.getDefault().post(new Events.TimeSelectedEvent(dateText + " " + hourText + ":" + minuteText ,false,fullDates[selectedDateIndex] + " " + hourText + ":" + minuteText));
                finish();
            }
        }
    }


}
