/*
 * Lets the user pick a year, month and day on three wheels and hands the date back on confirm.
 * onCreate wires the views, then initData builds the lists and the day list for January of the
 * current year, then initWheels attaches the lists to the wheels. Each wheel listener re-reads all
 * three wheels into mYear, mMonth and mDay, and year or month changes rebuild the day list.
 * Confirm sends those three fields either through EventBus or as the activity result.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels;
import com.norsabex.android.msky.checkin.boarding.entity.DateSelectBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DateSelectorActivity extends AbstractActivity implements View.OnClickListener {
    WheelViewNew wv_year;
    WheelViewNew wv_month;
    WheelViewNew wv_day;
    TextView cancel_btn;
    TextView confirm_btn;

    // 年月日数据源
    private List<String> mYearData;
    private List<String> mMonthData;
    private List<String> mDayData;

    // 年月日的变量
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * When set, confirm posts an EventBus event carrying this name and multipleTag instead of
     * setting an activity result.
     */
    private String fieldName;
    private String multipleTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_selector_activity);
        initViews();
        initData();
        initWheels();

    }

    private void initViews() {
        wv_year = (WheelViewNew) findViewById(R.id.wv_year);
        wv_month = (WheelViewNew) findViewById(R.id.wv_month);
        wv_day = (WheelViewNew) findViewById(R.id.wv_day);

        cancel_btn = (TextView) findViewById(R.id.cancel_btn);
        confirm_btn = (TextView) findViewById(R.id.confirm_btn);

        cancel_btn.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
    }

    private void initWheels() {
        wv_year.setOffset(2);
        // Index 0 of mYearData is the current year plus 100, so index 100 is the current year. For
        // a current year Y, the list starts at Y+100 and position 100 holds Y.
        wv_year.setSeletion(100);
        wv_year.setItems(mYearData);

        wv_year.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Each item ends in its unit character, so the number is the text before it. For
                // example, "12月" gives 12.
                mYear = Integer.valueOf(item.substring(0, item.indexOf("年")));
                mMonth = Integer.valueOf(wv_month.getSeletedItem().substring(0,
                    wv_month.getSeletedItem().indexOf("月")));
                mDay = Integer.valueOf(wv_day.getSeletedItem().substring(0,
                    wv_day.getSeletedItem().indexOf("日")));
                SystemLog.d("SelectDateActivity", "Year========: " + mYear);
                SystemLog.d("SelectDateActivity", "Month========: " + mMonth);
                SystemLog.d("SelectDateActivity", "Day========: " + mDay);
                SystemLog.d("SelectDateActivity", "DayCount========:"
                    + UmeDateTime.getCountDay(mMonth, mYear));

                // A new year can change the day count, so the day list is rebuilt and the day goes
                // back to 1.
                updateDays();
            }
        });

        wv_month.setOffset(2);
        wv_month.setItems(mMonthData);
        wv_month.setSeletion(0);

        wv_month.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                mYear = Integer.valueOf(wv_year.getSeletedItem().substring(0,
                    wv_year.getSeletedItem().indexOf("年")));
                mMonth = Integer.valueOf(item.substring(0, item.indexOf("月")));
                mDay = Integer.valueOf(wv_day.getSeletedItem().substring(0,
                    wv_day.getSeletedItem().indexOf("日")));

                SystemLog.d("SelectDateActivity", "Year========: " + mYear);
                SystemLog.d("SelectDateActivity", "Month========: " + mMonth);
                SystemLog.d("SelectDateActivity", "Day========: " + mDay);
                SystemLog.d("SelectDateActivity", "DayCount========:"
                    + UmeDateTime.getCountDay(mMonth, mYear));

                updateDays();
            }
        });

        // A day change only updates the three fields. The day list is left as it is.
        wv_day.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                mYear = Integer.valueOf(wv_year.getSeletedItem().substring(0,
                    wv_year.getSeletedItem().indexOf("年")));
                mMonth = Integer.valueOf(wv_month.getSeletedItem().substring(0,
                    wv_month.getSeletedItem().indexOf("月")));
                mDay = Integer.valueOf(item.substring(0, item.indexOf("日")));

                SystemLog.d("SelectDateActivity", "Year========: " + mYear);
                SystemLog.d("SelectDateActivity", "Month========: " + mMonth);
                SystemLog.d("SelectDateActivity", "Day========: " + mDay);
                SystemLog.d("SelectDateActivity", "DayCount========:"
                    + UmeDateTime.getCountDay(mMonth, mYear));


            }
        });
    }

    /**
     * Rebuilds days 1 to getCountDay(mMonth, mYear) in place, so mDayData stays the same list
     * object. It then moves the day wheel and mDay back to the first day. A count of 0 leaves the
     * list empty.
     */
    private void updateDays() {
        mDayData.clear();
        int dayCount = UmeDateTime.getCountDay(mMonth, mYear);
        for (int i = 1; i <= dayCount; i++) {
            mDayData.add(i + "日");
        }

        wv_day.notifyChangeItems(mDayData);
        wv_day.setSeletion(0);
        mDay = 1;
    }

    private void initData() {
        // 获取bundle的数据
        if (getIntent() != null) {
            fieldName = getIntent().getStringExtra("fieldName");
            multipleTag = getIntent().getStringExtra("multipleTag");
        }
        Calendar now = Calendar.getInstance();
        mYearData = new ArrayList<>();
        mMonthData = new ArrayList<>();
        mDayData = new ArrayList<>();

        int currentYear = now.get(Calendar.YEAR);
        // 401 years, newest first: from 100 years ahead down to 300 years back.
        for (int i = currentYear + 100; i >= currentYear - 300; i--) {
            mYearData.add(i + "年");
        }

        for (int i = 1; i <= 12; i++) {
            mMonthData.add(i + "月");
        }

        // The start values are the first month and first day, so updateDays can build the initial
        // day list.
        mYear = currentYear;
        mMonth = 1;
        mDay = 1;
        updateDays();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.cancel_btn) {
            finish();
        } else if (viewId == R.id.confirm_btn) {
            // 需要返回给用户时间数据的封装Bean DateSelectBean
            DateSelectBean mDateSelectBean = new DateSelectBean();
            // Numbers are sent without padding; for example, month 3 becomes "3".
            mDateSelectBean.setYear(mYear + "");
            mDateSelectBean.setMonth(mMonth + "");
            mDateSelectBean.setDay(mDay + "");

            if (!TextUtils.isEmpty(fieldName)) {
                EventBus.getDefault().post(new BoardingModels.DateSelection(fieldName, mDateSelectBean,
                    multipleTag));
            } else {
                Intent data = new Intent();// 创建Intent对象
                data.putExtra("dateSelectBean", mDateSelectBean);
                // -1 is Activity.RESULT_OK, and the bean goes under "dateSelectBean".
                setResult(-1, data);
            }
            finish();
        }
    }

    public String getPageId() {
        return "198082";
    }
}
