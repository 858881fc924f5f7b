/*
 * Screen showing a user's flight statistics. onCreate binds the title bar and views, fills totals
 * and the top cities and airlines from the "scheduledata" intent extra, and then requests
 * statistics from the server; the reply goes to StatisticsCallback. Cities and airlines are each
 * sorted with StatKeyValueComparator, and at most the first three of each are shown. Slots fill
 * from the bottom up, so fewer entries hide the upper rows. updatePercentageView turns the percent
 * string in the statistics field into the circle view's title and fill fraction.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import feature.access.PermissionChecker;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cTripStatKeyValue;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cTripStatistics;
import com.norsabex.android.msky.journey.myjourney.s2c.ScheduleDataSerializable;
import com.norsabex.android.msky.journey.myjourney.view.SchedulestatisticsCircleView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * 行程统计
 * 
 */
public class ScheduleStatisticsActivity extends AbstractActivity {

    private ImageView shareImage;
    private SchedulestatisticsCircleView statisticsCircleView;
    private ImageView shareIcon;
    /**
     * Set only from the intent extra; stays null when the extra is missing.
     */
    ScheduleDataSerializable scheduleData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedulestatistics_activity);
        // initViews must run first, because binding the extra writes to the views it looks up. The
        // server request comes last, so the extra's data is already on screen while the request is
        // pending.
        initViews();
        loadScheduleData();
        requestStatistics();
    }

    /**
     * Returns false and logs when there are no extras, the "scheduledata" key is absent, or its
     * value is null. onCreate ignores the result, so a missing extra just leaves the layout's
     * default content.
     */
    private boolean loadScheduleData() {
        boolean result = true;
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("scheduledata")) {
                scheduleData = (ScheduleDataSerializable) bundle
                        .getSerializable("scheduledata");
                Logger.d("ScheduleStatisticsActivity", "s2cGetActivityList"
                        + scheduleData);
                result = bindScheduleData(scheduleData);
            } else
                result = false;
        } else
            result = false;
        if (result == false) {
            Logger.d("ScheduleStatisticsActivity", "s2cGetActivityListbundlenull");
        }
        return result;
    }

    /**
     * The three totals and the description go straight to setText. A null city or company array
     * hides that whole group; an empty array reaches case 0 of its show method, which hides the
     * group too.
     */
    private boolean bindScheduleData(ScheduleDataSerializable scheduleData) {
        boolean result = true;
        if (scheduleData == null) {
            result = false;
        } else {
            mileageView.setText(scheduleData.getTotalMileage());
            flyTimeView.setText(scheduleData.getTotalFlyTime());
            flyCountView.setText(scheduleData.getTotalFlyCount());
            titleView.setText(scheduleData.getDesc());
            S2cTripStatKeyValue[] cities = scheduleData.getCities();
            if (cities == null) {
                cityLayout.setVisibility(View.GONE);
            } else {
                // Arrays.sort reorders the returned array in place, and the display then takes its
                // entries from index 0 upward.
                Arrays.sort(cities, sortComparator);
                // Five cities, for example, pass 3, so only cities[0] to cities[2] appear; two
                // cities pass 2.
                if (cities.length > 3) {
                    showCityStats(3, cities);
                } else {
                    showCityStats(cities.length, cities);
                }
            }
            S2cTripStatKeyValue[] companies = scheduleData.getAircompanies();
            if (companies == null) {
                companyLayout.setVisibility(View.GONE);
            } else {
                Arrays.sort(companies, sortComparator);
                if (companies.length > 3) {
                    showCompanyStats(3, companies);
                } else {
                    showCompanyStats(companies.length, companies);
                }
            }
        }

        return result;
    }

    /**
     * The anonymous C2sParamInf declares no members, so the request adds no parameters of its own.
     * The reply is parsed as S2cTripStatistics.
     */
    private void requestStatistics() {
        OkHttpWrapper http = new OkHttpWrapper(this);
        http.setCallBack(new StatisticsCallback(this));
        http.request(S2cTripStatistics.class,
                "1011020", true,
                new C2sParamInf() {
                });
    }

    /**
     * Read by updatePercentageView and must be non-null before that method runs; no method of this
     * class assigns it.
     */
    S2cTripStatistics statistics;
    private TextView mileageView;
    private TextView flyCountView;
    private TextView flyTimeView;

    private TextView company1View;
    private TextView company2View;
    private TextView company3View;
    private TextView company1TimesView;
    private TextView company2TimesView;
    private TextView company3TimesView;
    private TextView city1View;
    private TextView city2View;
    private TextView city3View;
    private TextView city1TimesView;
    private TextView city2TimesView;
    private TextView city3TimesView;
    private LinearLayout city1Layout;
    private LinearLayout city2Layout;
    private LinearLayout cityLayout;
    private LinearLayout companyLayout;
    private LinearLayout company2Layout;
    private LinearLayout company1Layout;
    private TextView titleView;

    /**
     * Removes every "%" and parses the rest: "85.5%" gives 85.5, which becomes the title, and
     * 0.855, which becomes the fraction. If parsing fails, or the percent string is null, the raw
     * string goes to setDefaltTitle and the value stays 0. setTitle, setPercentage and refresh
     * still run with 0 afterwards.
     */
    final void updatePercentageView() {
        float fpercent = 0.0f;
        try {
            String percent = statistics.getPercent().replace("%", "");
            fpercent = Float.parseFloat(percent);
        } catch (Exception e) {
            statisticsCircleView.setDefaltTitle(statistics.getPercent());
        }
        statisticsCircleView.setTitle(fpercent);
        statisticsCircleView.setPercentage(fpercent / 100);
        statisticsCircleView.setTopInfo("飞行里程超过");
        statisticsCircleView.setInfo("其他用户");
        statisticsCircleView.refresh();

    }

    /**
     * length is the number of entries to show, from 0 to 3. One entry goes only to slot three,
     * with slots one and two hidden; two entries go to slots two and three, with slot one hidden.
     * Slot three has no layout field, so it stays visible whenever the group is. Each key is
     * turned into a label by AirportCityResolver.getCityName, and each value is shown as its
     * decimal text.
     */
    private void showCityStats(int length, S2cTripStatKeyValue[] cities) {
        switch (length) {
            case 0:
                cityLayout.setVisibility(View.GONE);
                break;
            case 1:
                city1Layout.setVisibility(View.GONE);
                city2Layout.setVisibility(View.GONE);
                city3View.setText(AirportCityResolver.getCityName(cities[0].getKey()));
                city3TimesView.setText(String.valueOf(cities[0].getValue()));
                break;
            case 2:
                city1Layout.setVisibility(View.GONE);
                city2View.setText(AirportCityResolver.getCityName(cities[0].getKey()));
                city2TimesView.setText(String.valueOf(cities[0].getValue()));
                city3View.setText(AirportCityResolver.getCityName(cities[1].getKey()));
                city3TimesView.setText(String.valueOf(cities[1].getValue()));
                break;
            case 3:
                city1View.setText(AirportCityResolver.getCityName(cities[0].getKey()));
                city1TimesView.setText(String.valueOf(cities[0].getValue()));
                city2View.setText(AirportCityResolver.getCityName(cities[1].getKey()));
                city2TimesView.setText(String.valueOf(cities[1].getValue()));
                city3View.setText(AirportCityResolver.getCityName(cities[2].getKey()));
                city3TimesView.setText(String.valueOf(cities[2].getValue()));
                break;
        }
    }

    /**
     * Uses the same slot order as showCityStats. Each key is looked up with
     * StaticDataAircorpAdapter.getAirCorpNameByCode, and a null or empty result falls back to the
     * raw key, so a code with no stored name still appears.
     */
    private void showCompanyStats(int length, S2cTripStatKeyValue[] companies) {
        switch (length) {
            case 0:
                companyLayout.setVisibility(View.GONE);
                break;
            case 1:
                company1Layout.setVisibility(View.GONE);
                company2Layout.setVisibility(View.GONE);
                String company3 = StaticDataAircorpAdapter.getAirCorpNameByCode(companies[0].getKey());
                if (TextUtils.isEmpty(company3)) {
                    company3 = companies[0].getKey();
                }
                company3View.setText(company3);
                company3TimesView.setText(String.valueOf(companies[0].getValue()));
                break;
            case 2:
                company1Layout.setVisibility(View.GONE);
                String company2 = StaticDataAircorpAdapter.getAirCorpNameByCode(companies[0].getKey());
                if (TextUtils.isEmpty(company2)) {
                    company2 = companies[0].getKey();
                }
                company2View.setText(company2);
                company2TimesView.setText(String.valueOf(companies[0].getValue()));
                company3 = StaticDataAircorpAdapter.getAirCorpNameByCode(companies[1].getKey());
                if (TextUtils.isEmpty(company3)) {
                    company3 = companies[1].getKey();
                }
                company3View.setText(company3);
                company3TimesView.setText(String.valueOf(companies[1].getValue()));
                break;
            case 3:
                String company1 = StaticDataAircorpAdapter.getAirCorpNameByCode(companies[0].getKey());
                if (TextUtils.isEmpty(company1))
                    company1 = companies[0].getKey();
                company1View.setText(company1);
                company1TimesView.setText(String.valueOf(companies[0].getValue()));
                company2 = StaticDataAircorpAdapter.getAirCorpNameByCode(companies[1].getKey());
                if (TextUtils.isEmpty(company2))
                    company2 = companies[1].getKey();
                company2View.setText(company2);
                company2TimesView.setText(String.valueOf(companies[1].getValue()));
                company3 = StaticDataAircorpAdapter.getAirCorpNameByCode(companies[2].getKey());
                if (TextUtils.isEmpty(company3))
                    company3 = companies[2].getKey();
                company3View.setText(company3);
                company3TimesView.setText(String.valueOf(companies[2].getValue()));
                break;
        }
    }

    /**
     * Looks up every view that the binding and percentage methods write to. The share icon is
     * found inside the title bar after setRightIcon has set it up.
     */
    private void initViews() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("飞行统计");
        commonTitleBar.setRightIcon(R.drawable.actionbar_share_selector,
                R.drawable.home_title_bg_selector);
        shareIcon = (ImageView) commonTitleBar
                .findViewById(R.id.titlebar_iv_right);
        // The share icon goes to PermissionChecker right after it is found and before its click
        // listener is attached.
        PermissionChecker.check(this, "101105", shareIcon);
        shareIcon.setOnClickListener(new ShareClickListener2(this));
        statisticsCircleView = (SchedulestatisticsCircleView) findViewById(R.id.sc);
        shareImage = (ImageView) findViewById(R.id.iv_share);
        mileageView = (TextView) findViewById(R.id.tv_flydistance);
        flyTimeView = (TextView) findViewById(R.id.tv_flytime);
        flyCountView = (TextView) findViewById(R.id.tv_flytimes);
        company1View = (TextView) findViewById(R.id.tv_company_one);
        company2View = (TextView) findViewById(R.id.tv_company_two);
        company3View = (TextView) findViewById(R.id.tv_company_three);
        company1TimesView = (TextView) findViewById(R.id.tv_company_times_one);
        company2TimesView = (TextView) findViewById(R.id.tv_company_times_two);
        company3TimesView = (TextView) findViewById(R.id.tv_company_times_three);
        city1View = (TextView) findViewById(R.id.tv_city_one);
        city2View = (TextView) findViewById(R.id.tv_city_two);
        city3View = (TextView) findViewById(R.id.tv_city_three);
        city1TimesView = (TextView) findViewById(R.id.tv_city_times_one);
        city2TimesView = (TextView) findViewById(R.id.tv_city_times_two);
        city3TimesView = (TextView) findViewById(R.id.tv_city_times_three);
        city1Layout = (LinearLayout) findViewById(R.id.ll_city1);
        city2Layout = (LinearLayout) findViewById(R.id.ll_city2);
        cityLayout = (LinearLayout) findViewById(R.id.ll_city);
        company1Layout = (LinearLayout) findViewById(R.id.ll_company1);
        company2Layout = (LinearLayout) findViewById(R.id.ll_company2);
        companyLayout = (LinearLayout) findViewById(R.id.ll_company);
        titleView = (TextView) findViewById(R.id.tv_showtitle);
    }

    /**
     * Initialized when the instance is built, before onCreate, so it is ready when
     * bindScheduleData sorts. The order comes from StatKeyValueComparator, which is built with
     * this activity.
     */
    private Comparator<S2cTripStatKeyValue> sortComparator = new StatKeyValueComparator(
            this);
}
