/*
 * Lets the user pick a year, month and day on three wheels and hands the choice back to the
 * caller. onCreate binds the views first, because initData ends with updateDays, which writes to
 * the day wheel. Only after that does initWheels attach the wheel listeners. The year and month
 * listeners parse the picked item and rebuild the day list for that month. Confirm packs the three
 * numbers into a DateSelectBean and either posts it on EventBus or returns it as the activity
 * result, depending on the "fieldName" extra.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.EventMessages;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.app.entity.DateSelectBean;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.carservice.SelectDateActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DateSelectorActivity extends AbstractActivity {
    static final String tag = SelectDateActivity.class.getSimpleName();
    private List<String> years;
    private List<String> months;
    private List<String> days;
    /**
     * These start as the current year, month 1 and day 1, so confirming before touching any wheel
     * returns the first day of the current year.
     */
    int selectedYear;
    int selectedMonth;
    int selectedDay;
    @Bind(R.id.wv_year)
    WheelViewNew wvYear;
    @Bind(R.id.wv_month)
    WheelViewNew wvMonth;
    @Bind(R.id.wv_day)
    WheelViewNew wvDay;
    @Bind(R.id.cancel_btn)
    TextView mCancelBtn;
    @Bind(R.id.confirm_btn)
    TextView mConfirmBtn;
    private String fieldName;
    private String multipleTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.date_selector_activity);
        ButterKnife.bind(this);
        initData();
        initWheels();
    }


    private void initWheels() {
        wvYear.setOffset(2);
        // Index 100 is the current year, because the list starts at current year + 100 and counts
        // down by one per item.
        wvYear.setSeletion(100);
        wvYear.setItems(years);
        wvYear.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Items end in one unit character, so dropping the last character leaves the
                // number; for example "12月" gives 12.
                selectedYear = Integer.valueOf(item.substring(0, item.length() - 1));
                updateDays();
            }
        });
        wvMonth.setOffset(2);
        wvMonth.setItems(months);
        wvMonth.setSeletion(0);
        wvMonth.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedMonth = Integer.valueOf(item.substring(0, item.length() - 1));
                updateDays();


            }
        });

        wvDay.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedDay = Integer.valueOf(item.substring(0, item.length() - 1));
            }
        });
    }


    /**
     * Rebuilds the day items for selectedMonth of selectedYear and jumps back to day 1, so a day
     * such as 31 cannot stay selected after switching to a shorter month.
     */
    final void updateDays() {
        days.clear();
        int maxDays = AppUtils.getDaysOfMonth(selectedMonth, selectedYear);
        for (int i = 1; i <= maxDays; i++) {
            days.add(i + "日");
        }
        wvDay.notifyChangeItems(days);
        wvDay.setSeletion(0);
        selectedDay = 1;
    }

    private void initData() {
        if (null != getIntent()) {
            fieldName = getIntent().getStringExtra("fieldName");
            multipleTag = getIntent().getStringExtra("multipleTag");
        }
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        years = new ArrayList<>();
        months = new ArrayList<>();
        days = new ArrayList<>();
        // 401 entries, newest first, running from current year + 100 down to current year - 300.
        for (int i = currentYear + 100; i >= currentYear - 300; i--) {
            years.add(i + "年");
        }
        for (int i = 1; i <= 12; i++) {
            months.add(i + "月");
        }
        selectedYear = currentYear;
        selectedMonth = 1;
        selectedDay = 1;
        updateDays();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.cancel_btn, R.id.confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.confirm_btn:
                DateSelectBean bean = new DateSelectBean();
                // Numbers are stored without padding, so month 3 becomes "3".
                bean.setYear(selectedYear + "");
                bean.setMonth(selectedMonth + "");
                bean.setDay(selectedDay + "");
                // A non-empty "fieldName" extra sends the result on EventBus together with
                // "multipleTag". Otherwise the result goes back through setResult under
                // "dateSelectBean". Both paths then finish the activity.
                if (!TextUtils.isEmpty(fieldName)) {
                    EventBus.getDefault().post(new EventMessages.DateSelectEvent(fieldName, bean, multipleTag));
                } else {
                    Intent data = new Intent();
                    data.putExtra("dateSelectBean", bean);
                    setResult(Activity.RESULT_OK, data);
                }
                finish();
                break;
        }
    }
}
