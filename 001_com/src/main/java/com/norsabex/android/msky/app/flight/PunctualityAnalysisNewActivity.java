/*
 * Shows the punctuality analysis screen for one flight. The flight date, flight number and the two
 * airport codes come from the launching intent, and they drive a signed server request.
 * Pull-to-refresh repeats that request in either direction. showPunctualityRate renders a
 * response: it fills the departure-time digits, the previous-flight, congestion, check-in and
 * queue panels, the special-notice rows for each airport and two clickable factor lists, and it
 * calls refreshCharts for the line charts. Click handlers open airport, previous-flight and factor
 * pages using the codes read from the intent.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sLineUpFlight;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.TextViewUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.app.flight.adapter.AirportFactorAdapter;
import com.norsabex.android.msky.app.flight.c2s.C2sGetPunctualityRate;
import com.norsabex.android.msky.app.flight.entity.AirportInformation;
import com.norsabex.android.msky.app.flight.entity.FlightQueueInfo;
import com.norsabex.android.msky.app.flight.helper.chart.LineChartRenderer;
import com.norsabex.android.msky.app.flight.helper.status.FlightStatusChecker;
import com.norsabex.android.msky.app.flight.s2c.AirportInfo;
import com.norsabex.android.msky.app.flight.s2c.PreFlightInfo;
import com.norsabex.android.msky.app.flight.s2c.S2cGetPunctualityRate;
import com.norsabex.android.msky.business.AirportBusinessNavigator;
import com.norsabex.android.msky.flight.R;
import com.norsabex.charts.NorsabexLineChartView;
import com.norsabex.android.umeutils.NumberParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the airport rows and the previous-flight row registered in
 * setClickListeners.
 */
public class PunctualityAnalysisNewActivity extends AbstractActivity implements View.OnClickListener {
    private TextView timeDesc, timeDigit2, timeDigit3, timeDigit4, timeDescText;
    private LinearLayout flightDetailLayout, airportDetailLayout;
    private RelativeLayout deptAirportInfoLayout, deptAirportLayout, destAirportInfoLayout, destAirportLayout;
    private RelativeLayout preFlightLayout;
    private TextView changeRate, delayTime, delayDesc;
    private TextView congestion;
    private ProgressBar congestionProgress;
    private TextView checkIn;
    private ProgressBar checkInProgress;
    private TextView recentlyFlightStatus;
    private TextView flightQueue, recentlyFlight;
    private TextView flightDelayed, flightCanceled;
    private TextView deptAirport, destAirport, deptUnusualTime, destUnusualTime, deptUnusualDesc, destUnusualDesc, deptNoInfo, destNoInfo;
    private ImageView deptArrow, destArrow;
    private Context context;
    PullToRefreshScrollView pullRefreshScrollView;
    private String flightDate, flyNum, startCity, arriveCity;
    /**
     * Bean passed in under the "data" extra, only forwarded unchanged to PreFlightActivity when
     * the previous-flight row is tapped.
     */
    private S2cFlightStatusBean flightStatus;
    /**
     * Holds the most recent response given to showPunctualityRate, replaced on each render with a
     * non-null result.
     */
    private S2cGetPunctualityRate punctualityRate;
    private final String logTag = "PunctualityAnalysisNewActivity";
    /**
     * Backing list of the departure factor adapter. It is refilled in place, never reassigned,
     * because the item click listener indexes this same list by row position.
     */
    List<AirportInfo> deptAirportInfos=new ArrayList<>();
    /**
     * Backing list of the destination factor adapter, refilled in place for the same reason as the
     * departure list.
     */
    List<AirportInfo> destAirportInfos=new ArrayList<>();
    private List<AirportInformation> airportInfos;
    private AirportFactorAdapter deptAirportAdapter,destAirportAdapter;
    private NoScrollListView deptFactorList,destFactorList;
    S2cGetPunctualityRate reqContent;
    C2sLineUpFlight head;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before any findViewById call. context is assigned before
        // initViews because initFactorLists builds both adapters with it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.punctuality_analysis_layout_new);
        context = this;
        // Extras are read before the first request, which needs flightDate, flyNum, startCity and
        // arriveCity.
        readIntentExtras();
        initViews();
        // Runs after initViews, since the layouts it registers on are only looked up there.
        setClickListeners();
        // The first load shows the loading indicator, like every refresh triggered from this
        // screen.
        requestPunctualityRate(true);
    }

    private void initViews() {

        initTitleBar();
        timeDescText = (TextView) findViewById(R.id.tv_top_time_desc);
        timeDesc = (TextView) findViewById(R.id.tv_time_1);
        timeDigit2 = (TextView) findViewById(R.id.tv_time_2);
        timeDigit3 = (TextView) findViewById(R.id.tv_time_3);
        timeDigit4 = (TextView) findViewById(R.id.tv_time_4);

        flightDetailLayout = (LinearLayout) findViewById(R.id.punctuality_flight_detail_layout);
        preFlightLayout = (RelativeLayout) findViewById(R.id.rl_pre_flight);
        changeRate = (TextView) findViewById(R.id.tv_change_rate);
        delayTime = (TextView) findViewById(R.id.tv_delay_time);
        delayDesc = (TextView) findViewById(R.id.tv_delay_desc);
        congestion = (TextView) findViewById(R.id.tv_congestion);
        congestionProgress = (ProgressBar) findViewById(R.id.pb_congestion);
        checkIn = (TextView) findViewById(R.id.tv_check_in);
        checkInProgress = (ProgressBar) findViewById(R.id.pb_check_in);
        flightQueue = (TextView) findViewById(R.id.tv_flight_queue);
        recentlyFlight = (TextView) findViewById(R.id.tv_recently_flight);
        recentlyFlightStatus = (TextView) findViewById(R.id.tv_recently_flight_status);
        airportDetailLayout = (LinearLayout) findViewById(R.id.punctuality_airport_detail_layout);
        deptAirportInfoLayout = (RelativeLayout) findViewById(R.id.rl_dept_airport_info);
        deptAirport = (TextView) findViewById(R.id.tv_dept_airport);
        flightDelayed = (TextView) findViewById(R.id.tv_flight_delayed);
        flightCanceled = (TextView) findViewById(R.id.tv_flight_canceled);
        deptUnusualTime = (TextView) findViewById(R.id.tv_dept_unusual_time);
        deptUnusualDesc = (TextView) findViewById(R.id.tv_dept_unusual_desc);

        deptAirportLayout = (RelativeLayout) findViewById(R.id.rl_dept_airport);
        destAirportLayout = (RelativeLayout) findViewById(R.id.rl_dest_airport);
        destAirportInfoLayout = (RelativeLayout) findViewById(R.id.rl_dest_airport_info);
        destAirport = (TextView) findViewById(R.id.tv_dest_airport);
        destUnusualTime = (TextView) findViewById(R.id.tv_dest_unusual_time);
        destUnusualDesc = (TextView) findViewById(R.id.tv_dest_unusual_desc);
        deptNoInfo = (TextView)findViewById(R.id.tv_dept_no_info);
        destNoInfo = (TextView)findViewById(R.id.tv_dest_no_info);
        deptArrow = (ImageView)findViewById(R.id.iv_dept_arrow);
        destArrow = (ImageView)findViewById(R.id.iv_dest_arrow);

        pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Both pull directions do the same full reload rather than paging, so pulling up just
        // re-fetches the whole analysis.
        pullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestPunctualityRate(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestPunctualityRate(true);
            }
        });
        initFactorLists();
        // queueClickListener is a field initializer, so it already exists when onCreate reaches
        // this line.
        findViewById(R.id.rl_flight_queue).setOnClickListener(queueClickListener);
    }

    private void initTitleBar() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("准点分析");
    }

    private void readIntentExtras() {

        // With no extras the no-data dialog is shown and the activity is finished. onCreate still
        // goes on with the remaining setup after this returns.
        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            showNoDataDialog();
            finish();
            return;
        }

        // Each value is cast to String, so an extra stored under one of these keys with a
        // different type would throw ClassCastException.
        flightDate = (String) extras.get("flightDate");
        flyNum = (String) extras.get("flyNum");
        startCity = (String) extras.get("startCity");
        arriveCity = (String) extras.get("arriveCity");
        flightStatus = (S2cFlightStatusBean) extras.getSerializable("data");

        Logger.d(logTag, "flightDate:" + flightDate);
        Logger.d(logTag, "mFlyNum:" + flyNum);
        Logger.d(logTag, "mParaCity1Code:" + startCity);
        Logger.d(logTag, "mParaCity2Code:" + arriveCity);

        // Copies the same four request values into a queue request header.
        head = new C2sLineUpFlight();
        head.setDeptAirportCode(startCity);
        head.setDeptFlightDate(flightDate);
        head.setFlightNo(flyNum);
        head.setDestAirportCode(arriveCity);
    }

    private void initFactorLists() {
        // Focus is turned off on both lists.
        deptFactorList = (NoScrollListView) findViewById(R.id.lv_dept_factor);
        destFactorList = (NoScrollListView) findViewById(R.id.lv_dest_factor);
        deptFactorList.setFocusable(false);
        destFactorList.setFocusable(false);
        deptAirportAdapter = new AirportFactorAdapter(context, deptAirportInfos);
        destAirportAdapter = new AirportFactorAdapter(context, destAirportInfos);
        deptFactorList.setAdapter(deptAirportAdapter);
        destFactorList.setAdapter(destAirportAdapter);
        deptFactorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is taken as an index into deptAirportInfos, which is valid only while
                // the adapter renders that same list.
                openAirportPage(deptAirportInfos.get(position));
            }
        });
        destFactorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openAirportPage(destAirportInfos.get(position));
            }
        });
    }

    /**
     * Opens the page named by the item's jump key. The key is resolved to a component class name
     * through ComponentFactory. If the key or the resolved name is empty, nothing is started. The
     * item's url is passed as the "url" extra.
     */
    private void openAirportPage(AirportInfo bean){
        Intent intent = new Intent();
        String acktion = bean.getJumpPage();

        if(!TextUtils.isEmpty(acktion)){
            String comName = ComponentFactory.getInstance().getComponentName(acktion+"");
            if (!TextUtils.isEmpty(comName)) {
                intent.setClassName(context, comName);
                intent.putExtra("url", bean.getUrl());
                startActivity(intent);
            }
        }
    }

    private void setClickListeners() {
        deptAirportInfoLayout.setOnClickListener(this);
        destAirportInfoLayout.setOnClickListener(this);
        deptAirportLayout.setOnClickListener(this);
        destAirportLayout.setOnClickListener(this);
        preFlightLayout.setOnClickListener(this);
    }

    /**
     * The OK button is handled by NoDataDialogListener, which is given this activity.
     */
    private void showNoDataDialog() {
        DialogUtil2.showDialog(this, null,
                getResources().getString(R.string.no_data),
                getResources().getString(R.string.dialog_ok), null,
                new NoDataDialogListener(this), null);
    }

    /**
     * Builds the request from the four intent values, signs it, and sends it through OkHttpWrapper
     * with PunctualityRateCallBack handling the reply. showLoading is passed straight to the
     * wrapper.
     */
    private void requestPunctualityRate(boolean showLoading) {

        C2sGetPunctualityRate parameter = new C2sGetPunctualityRate();

        // If any of the four values is null, the no-data dialog is shown and no request is sent.
        // This also covers the case where extras were missing, because then none of them were
        // assigned.
        if (flightDate == null || startCity == null || arriveCity == null
                || flyNum == null) {
            showNoDataDialog();
            return;
        }

        parameter.setDeptFlightDate(flightDate);
        parameter.setDeptAirportCode(startCity);
        parameter.setDestAirportCode(arriveCity);
        parameter.setFlightNo(flyNum);

        // The sign covers flight number, departure code, date and destination code in that order,
        // which differs from the order of the parameter setters above.
        String sign = AppContext.createSign(
                4, getApplicationContext(),
                new String[]{flyNum, startCity, flightDate, arriveCity});

        // An empty sign, or the literal "ERROR" returned by createSign, blocks the request and
        // shows a short toast instead.
        if (!TextUtils.isEmpty(sign) && !(sign.equals("ERROR"))) {
            OkHttpWrapper wrapper = new OkHttpWrapper(
                    PunctualityAnalysisNewActivity.this);
            wrapper.setCallBack(new PunctualityRateCallBack(this));

            wrapper.request(S2cGetPunctualityRate.class, "1060031",
                    showLoading, parameter, 3,
                    "1.0", sign);
        } else {
            Toast.makeText(getApplicationContext(), "客户端数据错误",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Charts are refreshed first. After that, every panel is updated only when result is non-null,
     * so a null result leaves the screen as it was.
     */
    private void showPunctualityRate(S2cGetPunctualityRate result) {

        refreshCharts(result);
        if (result != null) {
            punctualityRate = result;
            String status = result.getFlightStatus();
            // Any non-empty status other than the three literal statuses listed hides both detail
            // sections. No code here makes them visible again, so a later refresh with one of
            // those statuses does not bring them back.
            if (!TextUtils.isEmpty(status) && !status.equals("计划") && !status.equals("延误")
                    && !status.equals("预警")) {
                flightDetailLayout.setVisibility(View.GONE);
                airportDetailLayout.setVisibility(View.GONE);
            }

            // An empty time description clears the header text instead of keeping the previous
            // value.
            timeDescText.setText(!TextUtils.isEmpty(result.getTimeDesc()) ? result.getTimeDesc() : "");

            if (!TextUtils.isEmpty(result.getTime())) {
                // Characters 0, 1, 3 and 4 are shown and index 2 is skipped, so a value such as
                // "08:45" fills the four boxes with 0, 8, 4 and 5. The value must have at least
                // five characters.
                char[] interpretation = result.getTime().toCharArray();
                timeDesc.setText(String.valueOf(interpretation[0]));
                timeDigit2.setText(String.valueOf(interpretation[1]));
                timeDigit3.setText(String.valueOf(interpretation[3]));
                timeDigit4.setText(String.valueOf(interpretation[4]));
            } else {
                // With no time, all four digit boxes show a dash.
                timeDesc.setText("-");
                timeDigit2.setText("-");
                timeDigit3.setText("-");
                timeDigit4.setText("-");
            }
            // The change rate goes through TextViewUtil rather than setText directly.
            TextViewUtil.setText(changeRate, result.getChangeRate());

            if (null != result.getPreFlightInfo()) {
                PreFlightInfo preFlight = result.getPreFlightInfo();

                String preFlightStatus = preFlight.getPreFlightStatus();

                if (preFlightStatus != null) {
                    delayTime.setText(preFlightStatus);
                    // Status prefixes for early or on-time arrival turn the text green, and the
                    // "not yet" prefix turns it gray. Any other status keeps whatever color the
                    // view already had, including a color left from an earlier refresh.
                    if (preFlightStatus.startsWith("提前") || preFlightStatus.startsWith("预计准点")
                            || preFlightStatus.startsWith("准点") || preFlightStatus.startsWith("预计提前")) {
                        delayTime.setTextColor(getResources().getColor(R.color.progress_green));
                    } else if (preFlightStatus.startsWith("暂未")) {
                        delayTime.setTextColor(getResources().getColor(R.color.gray_85));
                    }
                }

                // Sets the same status text a second time, through TextViewUtil.
                TextViewUtil.setText(delayTime, preFlight.getPreFlightStatus());// 预计延误
                TextViewUtil.setText(delayDesc, preFlight.getPreFlightDesc());// 延误描述
            }

            // The value is digits followed by three more characters. For a five-character value,
            // the first two characters are parsed as the progress. A value shorter than three
            // characters is parsed whole, and text that cannot be parsed gives 0.
            if (!TextUtils.isEmpty(result.getCrowdeddegree())) {
                String conStr = result.getCrowdeddegree();
                congestion.setText(conStr);// 拥堵率
                // 去掉末尾三个字符后解析为进度值
                int progress = NumberParser.parseInt(conStr.length() >= 3 ? conStr.substring(0, conStr.length() - 3) : conStr, 0);
                // For example, a value whose first two characters are "85" followed by three more
                // characters gives a progress of 85.
                congestionProgress.setProgress(progress);
            }

            // This uses the same format rule as the congestion value.
            if (!TextUtils.isEmpty(result.getCkiPercent())) {
                String checkInStr = result.getCkiPercent();
                checkIn.setText(checkInStr);
                int progress = NumberParser.parseInt(checkInStr.length() >= 3 ? checkInStr.substring(0, checkInStr.length() - 3) : checkInStr, 0);
                checkInProgress.setProgress(progress);
            }

            if (null != result.getLastOffInfo()) {
                FlightQueueInfo queueInfo = result.getLastOffInfo();

                String queDesc = queueInfo.getCurIndexDesc();

                if (!TextUtils.isEmpty(queDesc)) {
                    // Only the exact "not started queuing" message gets the larger text size of
                    // 20. Nothing here resets the size when a later response carries another
                    // message.
                    if ("暂未开始排队".equals(queDesc)) {
                        flightQueue.setTextSize(20);
                    }
                    flightQueue.setText(queDesc);// 航班排队状况
                }

                // Sets the queue description again through TextViewUtil after the direct setText
                // above.
                TextViewUtil.setText(flightQueue, queueInfo.getCurIndexDesc());// 航班排队状况

                // The most recent departed flight is shown as "flightNo dept-dest", and only when
                // all three parts are non-empty. Otherwise the previous text stays.
                if (!TextUtils.isEmpty(queueInfo.getLastOffFlightNo()) && !TextUtils.isEmpty(queueInfo.getLastOffDeptName())
                        && !TextUtils.isEmpty(queueInfo.getLastOffDestName())) {
                    StringBuilder flight = new StringBuilder();
                    flight.append(queueInfo.getLastOffFlightNo()).append(" ")
                            .append(queueInfo.getLastOffDeptName()).append("-")
                            .append(queueInfo.getLastOffDestName());

                    recentlyFlight.setText(flight);
                }

                // The delay and time descriptions are joined with a space, and only when both are
                // present.
                if (!TextUtils.isEmpty(queueInfo.getLastOffDelayDesc()) && !TextUtils.isEmpty(queueInfo.getLastOffTimeDesc())) {
                    StringBuilder flightStatus = new StringBuilder();
                    flightStatus.append(queueInfo.getLastOffDelayDesc()).append(" ")
                            .append(queueInfo.getLastOffTimeDesc());
                    recentlyFlightStatus.setText(flightStatus);
                }

            }

            // Delayed and cancelled departure counts are shown through String.valueOf.
            flightDelayed.setText(String.valueOf(result.getDeptDelayFlightNum()));
            flightCanceled.setText(String.valueOf(result.getDeptCancelFlightNum()));

            AirportInfo airportInfo = result.getAirportInfo();

            if (airportInfo != null) {
                // The literal airport suffix is appended to each name before it is displayed.
                TextViewUtil.setText(deptAirport, airportInfo.getDeptAirportName() + "机场");
                TextViewUtil.setText(destAirport, airportInfo.getDestAirportName() + "机场");
            }

            airportInfos = result.getAirportInformation();
            // Entry 0 is treated as the departure airport and entry 1 as the destination. A
            // list with a single entry leaves the destination views as they were.
            if (airportInfos != null && !airportInfos.isEmpty()) {
                // Entry 0 becomes the departure special-notice row. This local variable hides the
                // deptAirport TextView field inside the block.
                AirportInformation deptAirport = airportInfos.get(0);

                if (deptAirport != null) {
                    // A non-empty title makes the row clickable and shows the update time and
                    // title. An empty title shows the no-notice text, hides the arrow and disables
                    // clicks, so onClick cannot open the info page for an airport with no notice.
                    if (!TextUtils.isEmpty(deptAirport.getTitle())) {
                        deptAirportInfoLayout.setClickable(true);
                        TextViewUtil.setText(deptUnusualTime, deptAirport.getUpdateTime());
                        TextViewUtil.setText(deptUnusualDesc, deptAirport.getTitle());
                    } else {

                        deptNoInfo.setText("暂无特情信息");
                        deptArrow.setVisibility(View.INVISIBLE);
                        deptAirportInfoLayout.setClickable(false);
                    }
                }

                // A missing second entry gives null here, and the destination views keep their
                // earlier state.
                AirportInformation destAirport = airportInfos.size() > 1 ? airportInfos.get(1) : null;
                if (destAirport != null) {
                    if (!TextUtils.isEmpty(destAirport.getTitle())) {
                        destAirportInfoLayout.setClickable(true);
                        TextViewUtil.setText(destUnusualTime, destAirport.getUpdateTime());
                        TextViewUtil.setText(destUnusualDesc, destAirport.getTitle());
                    } else {
                        destNoInfo.setText("暂无特情信息");
                        destArrow.setVisibility(View.INVISIBLE);
                        destAirportInfoLayout.setClickable(false);
                    }
                }
            }
            // Each factor list is replaced only when the response carries it. A null list keeps
            // the rows from the previous response, and an empty list clears them.
            if (result.getDeptAirportInfo()!=null){
                deptAirportInfos.clear();
                deptAirportInfos.addAll(result.getDeptAirportInfo());
                deptAirportAdapter.notifyDataSetChanged();
            }
            if (result.getDestAirportInfo()!=null){
                destAirportInfos.clear();
                destAirportInfos.addAll(result.getDestAirportInfo());
                destAirportAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Order of steps: choose which chart blocks are visible, show the historical rate, then draw.
     * Drawing into a hidden chart still happens, but it is not seen.
     */
    private void refreshCharts(S2cGetPunctualityRate result) {
        if (result != null) {
            updateChartVisibility(result);
            bindHistoricalRate(result);
            drawLineCharts(result);
        }
    }

    private void drawLineCharts(S2cGetPunctualityRate result) {
        if (result != null) {
            NorsabexLineChartView takeoffLc = (NorsabexLineChartView) findViewById(R.id.takeoff_chart);
            NorsabexLineChartView arriveLc = (NorsabexLineChartView) findViewById(R.id.arrive_chart);
            NorsabexLineChartView historyLc = (NorsabexLineChartView) findViewById(R.id.history_chart);
            TextView totalDesc = (TextView) findViewById(R.id.total_chart_desc);

            // For a history status only the history chart is drawn, using the departure weekly
            // delays. Otherwise the takeoff chart gets departure delays in blue and the arrival
            // chart gets destination delays in yellow. The description text changes to match.
            if (FlightStatusChecker.isHistoryStatus(result.getFlightStatus())) {
                drawChart(historyLc, result.getWeekDeptDelay(), getResources().getColor(R.color.punc_chart_blue));
                totalDesc.setText(R.string.chartDescTakeoff);
            } else {
                drawChart(takeoffLc, result.getWeekDeptDelay(), getResources().getColor(R.color.punc_chart_blue));
                drawChart(arriveLc, result.getWeekDestDelay(), getResources().getColor(R.color.punc_chart_yellow));
                totalDesc.setText(R.string.chartDesc);
            }
        }
    }

    /**
     * Skips drawing when the chart or data is missing or empty, leaving any earlier plot on the
     * chart. Otherwise a new LineChartRenderer is built per call and draws the data in one color.
     */
    private void drawChart(NorsabexLineChartView chart, Integer[] data, int color) {
        if (chart == null || data == null || data.length == 0) return;
        LineChartRenderer renderer = new LineChartRenderer(chart);
        renderer.setData(data, color);
        renderer.draw();
    }


    /**
     * Shows either the history block alone or the takeoff and arrival blocks together, using the
     * same FlightStatusChecker test as drawLineCharts so the visible blocks match the drawn
     * charts.
     */
    private void updateChartVisibility(S2cGetPunctualityRate result) {
        LinearLayout takeoffLayout = (LinearLayout) findViewById(R.id.takeoff_chart_ll);
        LinearLayout arriveLayout = (LinearLayout) findViewById(R.id.arrive_chart_ll);
        LinearLayout historyLayout = (LinearLayout) findViewById(R.id.history_chart_ll);
        if (result != null) {
            if (FlightStatusChecker.isHistoryStatus(result.getFlightStatus())) {
                takeoffLayout.setVisibility(View.GONE);
                arriveLayout.setVisibility(View.GONE);
                historyLayout.setVisibility(View.VISIBLE);
            } else {
                takeoffLayout.setVisibility(View.VISIBLE);
                arriveLayout.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindHistoricalRate(S2cGetPunctualityRate result) {
        if (result != null) {
            TextView takeoffDesc = (TextView) findViewById(R.id.takeoff_chart_desc);
            TextView arriveDesc = (TextView) findViewById(R.id.arrive_chart_desc);
            TextView histroyDesc = (TextView) findViewById(R.id.history_chart_desc);
            TextView histroyData = (TextView) findViewById(R.id.history_punc_data);
            // Only the history rate value is written here.
            histroyData.setText(result.getHisPunctualityRate());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two info rows open the airport information page for the departure or destination
        // code from the intent. Those rows are clickable only after a notice title was shown.
        if (id == R.id.rl_dept_airport_info) {
            AirportBusinessNavigator.openAirportInfo(context, startCity);
        } else if (id == R.id.rl_dest_airport_info) {
            AirportBusinessNavigator.openAirportInfo(context, arriveCity);
        } else if (id == R.id.rl_pre_flight) {
            Intent intent = new Intent();
            intent.setClass(context, PreFlightActivity.class);
            // Forwards the flight status bean received in the "data" extra unchanged.
            intent.putExtra("data", flightStatus);
            startActivity(intent);
        } else if (id == R.id.rl_dept_airport) {
            // The airport code is stored under "AirPortHomeCityCode" first, then the airport home
            // page is opened. Tapping the destination row writes arriveCity under the same key, so
            // the last tap decides the stored value.
            PreferenceStorage.putString("AirPortHomeCityCode", startCity);
            AirportBusinessNavigator.openAirportHome(context);
        } else if (id == R.id.rl_dest_airport) {
            PreferenceStorage.putString("AirPortHomeCityCode", arriveCity);
            AirportBusinessNavigator.openAirportHome(context);
        }

    }
    /**
     * 航班排队条目的点击监听
     */
    private View.OnClickListener queueClickListener=new FlightQueueClickListener(this);
}
