/*
 * Shows punctuality information for one flight: a time value, common delay reasons, departure and
 * arrival airport delay reasons with their levels, and two weekly delay charts. onCreate reads
 * flightDate, flyNum, startCity and arriveCity from the extras, binds the views and adapters, and
 * calls loadPunctualityInfo(true), which sends request 1060031. The result reaches processData
 * through dataHandler, and processData fills every section from the S2cGetPunctualityInfo in the
 * bundle. Missing parameters or any exception while filling the views lead to showRetryDialog,
 * whose answer goes to retryHandler. dispatchKeyEvent plays a shrink animation on a chart
 * container whose pending flag is set, in place of normal key delivery.
 */
package com.norsabex.android.msky.activity.flightstatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sGetPunctualityInfo;
import cn.hx.msky.mob.p1.s2c.data.DelayReasonBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetPunctualityInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.CommonDelayAdapter;
import com.norsabex.android.msky.adapter.DelayReasonAdapter;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.app.flight.view.ZhexianView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 准点分析
 * 
 */
public class PunctualityAnalysisActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Used as the log tag prefix in processData and onCreate.
     */
    static final String TAG = PunctualityAnalysisActivity.class.getSimpleName();
    String flightDate;
    String flyNum;
    String startCity;
    String arriveCity;
    String startCityName;
    String arriveCityName;

    private SystemTitle systemTitle = null;
    /**
     * Holds the application context, not the activity. It is used for the adapters and for airport
     * name lookups.
     */
    Context context;

    TextView timeText;
    TextView deptAirportText;
    TextView destAirportText;
    TextView deptDelayLevelText;
    TextView destDelayLevelText;
    ImageView deptDelayIcon;
    ImageView destDelayIcon;
    MyListView commonDelayList;
    MyListView deptDelayList;
    MyListView destDelayList;
    ZhexianView deptChart;
    ZhexianView destChart;
    RelativeLayout deptChartLayout;
    RelativeLayout destChartLayout;
    PullToRefreshScrollView scrollView;
    CommonDelayAdapter commonDelayAdapter;
    DelayReasonAdapter deptDelayAdapter;
    DelayReasonAdapter destDelayAdapter;

    /**
     * These start as empty lists given to the adapters. processData replaces the field references
     * with fixed-size lists backed by the result arrays and hands them to the adapters through
     * setData.
     */
    List<DelayReasonBean> commonDelayReasons = new ArrayList<DelayReasonBean>();
    List<DelayReasonBean> deptDelayReasons = new ArrayList<DelayReasonBean>();
    List<DelayReasonBean> destDelayReasons = new ArrayList<DelayReasonBean>();

    /**
     * Receives the punctuality result and calls processData with it.
     */
    private Handler dataHandler = new PunctualityDataHandler(this);

    private Handler retryHandler = new PunctualityRetryHandler(this);

    private View.OnClickListener titleBackListener = new PunctualityTitleBackListener(this);

    /**
     * When one of these flags is set, the next key event plays the shrink animation for that chart
     * and is consumed. The departure flag is checked first.
     */
    private boolean deptChartPending = false;
    private boolean destChartPending = false;
    /**
     * The animation scales x from busyScale (1.15) to idleScale (1.0) and y from alarmScale (1.2)
     * to normalScale (1.0), which brings the container back to its normal size.
     */
    private float idleScale = 1.0f; // Default scale
    private float normalScale = 1.0f;
    private float busyScale = 1.15f;
    private float alarmScale = 1.2f;
    private boolean animRunning = false;

    /**
     * The dialog is shown on UserSession.currentContext rather than on this activity. Its title
     * and message come from string resources, and the user's choice is delivered to retryHandler.
     */
    final void showRetryDialog() {
        DialogUtil.showDialog(UserSession.currentContext, retryHandler, null, getResources().getString(R.string.p_common_service_dialog_title),
                getResources().getString(R.string.p_common_service_dialog_delay4), null, 2);
    }

    /**
     * Four levels are handled: -2 gives a red circle and 警报, -1 orange and 异常, 0 green and 正常, and
     * -4 green and 未知. Any other value, such as 1 or -3, leaves the icon and the text as they
     * were.
     */
    final void setDelayLevel(int delayLevel, ImageView icon, TextView level) {
        if (delayLevel == -2) {
            icon.setBackgroundResource(R.drawable.p_profint_red_circle);
            level.setTextColor(getResources().getColor(R.color.p_level_red));
            level.setText("警报");
        } else if (delayLevel == -1) {
            icon.setBackgroundResource(R.drawable.p_profint_orange_circle);
            level.setTextColor(getResources().getColor(R.color.p_level_orange));
            level.setText("异常");
        } else if (delayLevel == 0) {
            icon.setBackgroundResource(R.drawable.p_profint_green_circle);
            level.setTextColor(getResources().getColor(R.color.p_level_green));
            level.setText("正常");
        } else if (delayLevel == -4) {
            level.setText("未知");
            level.setTextColor(getResources().getColor(R.color.p_level_green));
            icon.setBackgroundResource(R.drawable.p_profint_green_circle);
        }
    }

    /**
     * Reloads without a progress dialog, so a pull-to-refresh does not stack a dialog over the
     * list.
     */
    static void refreshPunctualityInfo(PunctualityAnalysisActivity activity) {
        activity.loadPunctualityInfo(false);
    }

    /**
     * Fills the time, the three reason lists and the two charts in that order. Any exception
     * thrown along the way is logged and ends in the retry dialog.
     */
    static void processData(PunctualityAnalysisActivity activity, Bundle bundle) {
        try {
            int destMissingCount = 0;
            S2cGetPunctualityInfo info = (S2cGetPunctualityInfo) bundle.getSerializable("data");
            if (info != null) {
                TextView timeDescText = (TextView) activity.findViewById(R.id.punctuality_analysis_time_desc_text);
                // An empty description leaves the layout's own text in place.
                if (!CommonUtil.isEmpty(info.getTimeDesc())) {
                    timeDescText.setText(info.getTimeDesc());
                }
                // Falls back to "--:--" when the result carries no time.
                activity.timeText.setText(!CommonUtil.isEmpty(info.getTime()) ? info.getTime()
                        : "--:--");
                if (info.getCommonDelayReasons() != null) {
                    if (info.getCommonDelayReasons().length > 0) {
                        activity.commonDelayList.setVisibility(View.VISIBLE);
                        activity.commonDelayReasons = Arrays.asList(info.getCommonDelayReasons());
                        if (info.getUpdateDate() != null) {
                            String updateDate = info.getUpdateDate();
                            // A 10-character update date drops its first five characters and turns
                            // dashes into slashes, so a dash-separated year-month-day value
                            // becomes month/day. Values of any other length are shown unchanged.
                            String shownDate = updateDate.length() == 10 ? updateDate.substring(5).replace("-", "/")
                                    : updateDate;
                            activity.commonDelayAdapter.setUpdateDate(shownDate);
                        }
                        activity.commonDelayAdapter.setData(activity.commonDelayReasons);
                        activity.commonDelayAdapter.notifyDataSetChanged();
                    } else {
                        activity.commonDelayList.setVisibility(View.GONE);
                    }
                } else {
                    activity.commonDelayList.setVisibility(View.GONE);
                }
                // Each airport section has the same rule. A non-empty reason array shows its title
                // and list and sets the level, airport name, update date and data. A null or empty
                // array hides the title and the list.
                if (info.getDeptAirportDelayReasons() != null) {
                    if (info.getDeptAirportDelayReasons().length > 0) {
                        activity.deptDelayReasons = Arrays.asList(info.getDeptAirportDelayReasons());
                        activity.setDelayLevel(info.getDeptDelayLevel(), activity.deptDelayIcon, activity.deptDelayLevelText);
                        // The airport name is looked up from the code passed in the extras, not
                        // from the result.
                        activity.deptAirportText.setText(CommonUtil.getAirportName(activity.context, activity.startCity));
                        if (info.getUpdateDate() != null) {
                            String updateDate = info.getUpdateDate();
                            String shownDate = updateDate.length() == 10 ? updateDate.substring(5).replace("-", "/")
                                    : updateDate;
                            activity.deptDelayAdapter.setUpdateDate(shownDate);
                        }
                        activity.deptDelayAdapter.setDelayLevel(info.getDeptDelayLevel());
                        activity.deptDelayAdapter.setData(activity.deptDelayReasons);
                        activity.deptDelayAdapter.notifyDataSetChanged();
                        activity.findViewById(R.id.punctuality_analysis_depart_reason_title).setVisibility(View.VISIBLE);
                        activity.deptDelayList.setVisibility(View.VISIBLE);
                    } else {
                        activity.findViewById(R.id.punctuality_analysis_depart_reason_title).setVisibility(View.GONE);
                        activity.deptDelayList.setVisibility(View.GONE);
                    }
                } else {
                    activity.findViewById(R.id.punctuality_analysis_depart_reason_title).setVisibility(View.GONE);
                    activity.deptDelayList.setVisibility(View.GONE);
                }
                if (info.getDestAirportDelayReasons() != null) {
                    if (info.getDestAirportDelayReasons().length > 0) {
                        activity.destDelayReasons = Arrays.asList(info.getDestAirportDelayReasons());
                        activity.setDelayLevel(info.getDestDelayLevel(), activity.destDelayIcon, activity.destDelayLevelText);
                        activity.destAirportText.setText(CommonUtil.getAirportName(activity.context, activity.arriveCity));
                        activity.destDelayAdapter.setDelayLevel(info.getDestDelayLevel());
                        if (info.getUpdateDate() != null) {
                            String updateDate = info.getUpdateDate();
                            String shownDate = updateDate.length() == 10 ? updateDate.substring(5).replace("-", "/")
                                    : updateDate;
                            activity.destDelayAdapter.setUpdateDate(shownDate);
                        }
                        activity.destDelayAdapter.setData(activity.destDelayReasons);
                        activity.destDelayAdapter.notifyDataSetChanged();
                        activity.findViewById(R.id.punctuality_analysis_arrive_reason_title).setVisibility(View.VISIBLE);
                        activity.destDelayList.setVisibility(View.VISIBLE);
                    } else {
                        activity.findViewById(R.id.punctuality_analysis_arrive_reason_title).setVisibility(View.GONE);
                        activity.destDelayList.setVisibility(View.GONE);
                    }
                } else {
                    activity.findViewById(R.id.punctuality_analysis_arrive_reason_title).setVisibility(View.GONE);
                    activity.destDelayList.setVisibility(View.GONE);
                }
            }
            // This block sits outside the null check on info. With a null info the call here
            // throws, and the catch shows the retry dialog.
            if (info.getWeekDeptDelay() != null && info.getWeekDestDelay() != null) {
                // 9527 marks a day without data
                int deptMissingCount = 0;
                for (int j = 0; j < info.getWeekDeptDelay().length; j++) {
                    if (info.getWeekDeptDelay()[j] == 9527) {
                        deptMissingCount++;
                    }
                }
                for (int j = 0; j < info.getWeekDestDelay().length; j++) {
                    if (info.getWeekDestDelay()[j] == 9527) {
                        destMissingCount++;
                    }
                }
                // The charts are shown when at least one series has a value other than 9527. For
                // example, seven departure values that are all 9527 and seven arrival values with
                // two of them 9527 make both containers visible, hide the departure chart area and
                // draw only the arrival chart. An empty array counts as all missing, because its
                // missing count equals its length of 0.
                if (deptMissingCount != info.getWeekDeptDelay().length || destMissingCount != info.getWeekDestDelay().length) {
                    activity.deptChartLayout.setVisibility(View.VISIBLE);
                    activity.destChartLayout.setVisibility(View.VISIBLE);
                    if (deptMissingCount == info.getWeekDeptDelay().length) {
                        activity.findViewById(R.id.punctuality_depart_chart_area).setVisibility(View.GONE);
                    } else {
                        activity.deptChart.setData(info.getWeekDeptDelay(), info.getUpdateDate());
                        activity.deptChart.drawChart();
                    }
                    if (destMissingCount == info.getWeekDestDelay().length) {
                        activity.findViewById(R.id.punctuality_arrive_chart_area).setVisibility(View.GONE);
                    } else {
                        activity.destChart.setData(info.getWeekDestDelay(), info.getUpdateDate());
                        activity.destChart.drawChart();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG + "processData", e.toString());
            activity.showRetryDialog();
        }
    }

    /**
     * Runs the scaleY and scaleX animators together on the target for 500 ms, using the property
     * names "scaleX" and "scaleY".
     */
    private static void playScaleAnimation(Object target, float xFrom, float xTo, float yFrom, float yTo) {
        com.nineoldandroids.animation.ObjectAnimator scaleY = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "scaleY", new float[] { yFrom, yTo });
        com.nineoldandroids.animation.ObjectAnimator scaleX = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "scaleX", new float[] { xFrom, xTo });
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.play(scaleY).with(scaleX);
        long ANIM_DURATION = 500;
        animatorSet.setDuration(ANIM_DURATION);
        animatorSet.start();
    }

    /**
     * 加载数据
     * @param isShowProgress
     */
    final void loadPunctualityInfo(boolean isShowProgress) {

        // All four values come from the extras. If any of them is null, the retry dialog is shown
        // and no request is sent.
        C2sGetPunctualityInfo param = new C2sGetPunctualityInfo();
        if (flightDate == null || startCity == null || arriveCity == null || flyNum == null) {
            showRetryDialog();
            return;
        }

        param.setDeptFlightDate(flightDate);
        param.setDeptAirportCode(startCity);
        param.setDestAirportCode(arriveCity);
        param.setFlightNo(flyNum);

        // The check data is built from the flight number, departure airport, date and arrival
        // airport, in that order. When it comes back empty or as "ERROR", only a toast is shown.
        String serverData = CommonUtil.buildCheckData(4, this.getApplicationContext(), new String[] { flyNum, startCity, flightDate, arriveCity });

        if (!TextUtils.isEmpty(serverData) && !serverData.equals("ERROR")) {
            BusinessRequest request = new BusinessRequest("query", "1060031", param, serverData);
            // The callback expects an S2cGetPunctualityInfo result, shows the given text on
            // failure and reports to dataHandler.
            BusinessCallback dataCallback = new BusinessCallback(0, "查询准点率失败", "cn.hx.msky.mob.p1.s2c.data.S2cGetPunctualityInfo", dataHandler);
            if (isShowProgress)
                this.doBusiness(request, dataCallback);
            else
                this.doBusinessNoProgress(request, dataCallback);
        } else {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * While a pending flag is set, the key event is neither passed to super nor delivered to the
     * views. Only one animation runs per event, so with both flags set, two key events are needed
     * to clear them.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (deptChartPending == true) {
            playScaleAnimation(deptChartLayout, busyScale, idleScale, alarmScale, normalScale);
            deptChartPending = false;
            return false;
        } else if (destChartPending == true) {
            playScaleAnimation(destChartLayout, busyScale, idleScale, alarmScale, normalScale);
            destChartPending = false;
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the application context for the context field, so the adapters and airport lookups
        // do not hold this activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_profint_punctuality_analysis_main);
        context = this.getApplicationContext();

        Intent intent = getIntent();
        Bundle paras = intent.getExtras();
        // Without extras, the retry dialog is shown and the activity finishes before any view is
        // bound.
        if (paras == null) {
            showRetryDialog();
            finish();
            return;
        }

        // Each value is cast to String. A missing key gives null, which loadPunctualityInfo later
        // turns into the retry dialog.
        flightDate = (String) paras.get("flightDate");
        flyNum = (String) paras.get("flyNum");
        startCity = (String) paras.get("startCity");
        arriveCity = (String) paras.get("arriveCity");
        Logger.debug("Punctuality", "flightDate:" + flightDate);
        Logger.debug("Punctuality", "mFlyNum:" + flyNum);
        Logger.debug("Punctuality", "mParaCity1Code:" + startCity);
        Logger.debug("Punctuality", "mParaCity2Code:" + arriveCity);

        // The helper is initialised before each lookup. If either lookup throws, the error is
        // logged and the remaining names stay null.
        try {
            AirlineNameHelper.init(getApplicationContext());
            startCityName = AirlineNameHelper.getCityName(startCity);
            AirlineNameHelper.init(getApplicationContext());
            arriveCityName = AirlineNameHelper.getCityName(arriveCity);
        } catch (Exception e) {
            Logger.error(TAG,"city search error");
        }

        systemTitle = (SystemTitle) this.findViewById(R.id.activity_punctuality_analysis_system_title_view);
        systemTitle.showBackButton();
        systemTitle.setBackListener(titleBackListener);
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        TextView titleName = (TextView) this.findViewById(R.id.commontitle_txt_title);
        titleName.setText("准点分析");

        deptChart = (ZhexianView) this.findViewById(R.id.dept_chart_view);
        destChart = (ZhexianView) this.findViewById(R.id.dest_chart_view);

        deptChartLayout = (RelativeLayout) this.findViewById(R.id.dept_chart_container);
        destChartLayout = (RelativeLayout) this.findViewById(R.id.dest_chart_container);
        // Clicks on both chart containers are routed to this activity's onClick.
        deptChartLayout.setOnClickListener(this);
        destChartLayout.setOnClickListener(this);

        deptDelayIcon = (ImageView) this.findViewById(R.id.dept_delay_info_circle);
        deptDelayLevelText = (TextView) this.findViewById(R.id.dept_delay_info_level);
        destDelayIcon = (ImageView) this.findViewById(R.id.dest_delay_info_circle);
        destDelayLevelText = (TextView) this.findViewById(R.id.dest_delay_info_level);

        deptAirportText = (TextView) this.findViewById(R.id.dept_airport_info);
        destAirportText = (TextView) this.findViewById(R.id.dest_airport_info);
        timeText = (TextView) this.findViewById(R.id.punctuality_time_info);
        commonDelayList = (MyListView) this.findViewById(R.id.common_delay_reason_list);
        // Each adapter starts with the empty list from its field and later gets its data through
        // setData in processData.
        commonDelayAdapter = new CommonDelayAdapter(context, commonDelayReasons);
        commonDelayList.setAdapter(commonDelayAdapter);
        deptDelayList = (MyListView) this.findViewById(R.id.dept_depart_info_list);
        deptDelayAdapter = new DelayReasonAdapter(context, deptDelayReasons);
        deptDelayList.setAdapter(deptDelayAdapter);
        destDelayList = (MyListView) this.findViewById(R.id.dest_depart_info_list);
        destDelayAdapter = new DelayReasonAdapter(context, destDelayReasons);
        destDelayList.setAdapter(destDelayAdapter);

        scrollView = (com.handmark.pulltorefresh.library.PullToRefreshScrollView) this.findViewById(R.id.punctuality_scroll_view);
        // Pulling the scroll view down calls back through a listener that holds this activity.
        scrollView.setOnRefreshListener(new PunctualityRefreshListener(this));

        // The first load shows a progress dialog. Later refreshes go through
        // refreshPunctualityInfo without one.
        loadPunctualityInfo(true);
    }

    /**
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }
}
