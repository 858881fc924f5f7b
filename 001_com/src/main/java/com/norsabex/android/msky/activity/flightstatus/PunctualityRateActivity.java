/*
 * Shows a flight's punctuality analysis: a headline rate, rows of departure and arrival airport
 * conditions, and two delay charts. onCreate reads the flight date, flight number and both city
 * codes from the launching intent, resolves city names and looks up the chart views. onResume then
 * sends a punctuality-rate request through doBusiness with rateHandler as the callback target, so
 * the query runs again every time the page comes back to the front. showPunctualityRate takes a
 * response bundle and fills the views, using hideIfEmpty to hide each row whose value is empty.
 * showLoadError opens a retry dialog backed by retryHandler.
 */
package com.norsabex.android.msky.activity.flightstatus;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sGetPunctualityRate;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetPunctualityRate;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.app.flight.view.ZhexianView;

/*
 * flystatus
 * */
public class PunctualityRateActivity extends AbstractActivity {
    /*
     * 航班日期
     * */
    String flightDate;
    /*
     * 航班号
     * */
    String flightNo;
    /*
     * 起飞城市
     * */
    String startCity;
    /*
     * 到达城市
     * */
    String arriveCity;
    /*
     * 起飞城市名称
     * */
    String startCityName;
    /*
     * 到达城市名称
     * */
    String arriveCityName;
    /*
     *  延误折线图
     * */
    ZhexianView deptDelayChart;
    /**
     * Holds the arrival delay series, while deptDelayChart holds the departure series. The view
     * fields are package-private so the static showPunctualityRate can reach them through the
     * activity reference.
     */
    ZhexianView arrDelayChart;
    /**
     * Container for both charts, made visible only when at least one delay series has real data.
     */
    RelativeLayout delayLayout;

    private SystemTitle title = null;

    /**
     * Each handler and listener keeps a reference to this activity. rateHandler goes into the
     * BusinessCallback built in onResume, and retryHandler is given to the error dialog.
     */
    private Handler rateHandler = new PunctualityRateResultHandler(this);
    private Handler retryHandler = new PunctualityRateRetryHandler(this);
    private View.OnClickListener titleBackListener = new PunctualityRateBackListener(this);

    /*
     * 页面加载出错
     * */
    final void showLoadError() {
        // Uses UserSession.currentContext rather than this activity as the dialog context. The
        // dialog shows the service-busy message with only an OK button, and the final argument 2
        // is passed through unchanged.
        DialogUtil.showDialog(UserSession.currentContext, retryHandler, null,
                getResources().getString(R.string.service_busy_retry_message),
                getResources().getString(R.string.dialog_ok), null,
                2);
    }

    /**
     * 展示准点率查询结果，数据无效时提示加载出错
     *
     * @param activity 准点率页面
     * @param bundle   查询结果
     */
    static void showPunctualityRate(PunctualityRateActivity activity, Bundle bundle) {
        // Everything runs inside one try, so a failed cast, a missing view or a null array ends in
        // a log entry and the retry dialog instead of a crash.
        try {
            // The parsed response is expected under the key "data".
            S2cGetPunctualityRate result = (S2cGetPunctualityRate) bundle.getSerializable("data");
            // A response counts as valid only when it is non-null and its error field is empty;
            // anything else falls through to showLoadError.
            if (result != null && CommonUtil.isEmpty(result.getError())) {
                if (CommonUtil.isEmpty(result.getPunctualityRate())) {
                    activity.findViewById(R.id.punctuality_rate_layout).setVisibility(View.GONE);
                } else {
                    TextView rateTitle = (TextView) activity.findViewById(R.id.punctuality_rate_title_text);
                    // The date comparison picks the title. A result of 0 shows "今日准点率" (today's
                    // rate) and 1 hides the whole rate block. Any other result shows "预计准点率"
                    // (expected rate). After a result of 1 the value text is still set, but it is
                    // not visible.
                    int dateCompare = CommonUtil.compareDate(CommonUtil.getTodayDate(), activity.flightDate);
                    if (dateCompare == 0) {
                        rateTitle.setText("今日准点率");
                    } else if (dateCompare == 1) {
                        activity.findViewById(R.id.punctuality_rate_layout).setVisibility(View.GONE);
                    } else {
                        rateTitle.setText("预计准点率");
                    }
                    ((TextView) activity.findViewById(R.id.punctuality_rate_value_text)).setText(result.getPunctualityRate());
                }
                // hideIfEmpty hides the row and returns true when the value is empty, so the text
                // is written only for non-empty values. Every optional row below follows the same
                // pattern.
                if (!hideIfEmpty(result.getPreFlightStatus(), activity.findViewById(R.id.punctuality_pre_flight_status_row))) {
                    ((TextView) activity.findViewById(R.id.punctuality_pre_flight_status_text)).setText(result.getPreFlightStatus());
                }
                if (!hideIfEmpty(result.getChangeRate(), activity.findViewById(R.id.punctuality_change_rate_row))) {
                    ((TextView) activity.findViewById(R.id.punctuality_change_rate_text)).setText(result.getChangeRate());
                }
                TextView startCityText = (TextView) activity.findViewById(R.id.punctuality_start_city_text);
                // Falls back to the raw city code when the name lookup in onCreate failed or
                // returned nothing. The fallback is written back into the field, so later calls
                // reuse it.
                if (CommonUtil.isEmpty(activity.startCityName)) {
                    activity.startCityName = activity.startCity;
                }
                startCityText.setText(activity.startCityName);
                if (!hideIfEmpty(result.getDeptQueueNumber(), activity.findViewById(R.id.punctuality_dept_queue_number_row))) {
                    ((TextView) activity.findViewById(R.id.punctuality_dept_queue_number_text)).setText(result.getDeptQueueNumber());
                }
                if (!hideIfEmpty(result.getDeptTakeoffSpeed(), activity.findViewById(R.id.punctuality_dept_takeoff_speed_row))) {
                    ((TextView) activity.findViewById(R.id.punctuality_dept_takeoff_speed_text)).setText(result.getDeptTakeoffSpeed());
                }
                if (!hideIfEmpty(result.getDeptLatestOffFlt(), activity.findViewById(R.id.punctuality_dept_latest_off_flight_row))) {
                    ((TextView) activity.findViewById(R.id.punctuality_dept_latest_off_flight_text)).setText(result.getDeptLatestOffFlt());
                }
                if (!hideIfEmpty(result.getDeptWeather(), activity.findViewById(R.id.punctuality_dept_weather_row))) {
                    ((TextView) activity.findViewById(R.id.punctuality_dept_weather_text)).setText(result.getDeptWeather());
                }
                if (!hideIfEmpty(result.getDeptVisibility(), activity.findViewById(R.id.punctuality_dept_visibility_row))) {
                    ((TextView) activity.findViewById(R.id.punctuality_dept_visibility_text)).setText(result.getDeptVisibility());
                }
                if (!hideIfEmpty(result.getDeptTraffic(), activity.findViewById(R.id.punctuality_dept_traffic_row))) {
                    TextView deptTrafficText = (TextView) activity.findViewById(R.id.punctuality_dept_traffic_text);
                    deptTrafficText.setText(result.getDeptTraffic());
                    ImageView deptTrafficIcon = (ImageView) activity.findViewById(R.id.punctuality_dept_traffic_icon);
                    // Traffic text containing "延误" (delay) switches to the delay icon and red text
                    // #e33838; otherwise the icon stays as the layout defines it.
                    if (result.getDeptTraffic().contains("延误")) {
                        deptTrafficIcon.setImageResource(R.drawable.punctuality_traffic_delay_icon);
                        deptTrafficText.setTextColor(Color.parseColor("#e33838"));
                    } else if (CommonUtil.isEmpty(result.getDeptTraffic())) {
                        deptTrafficIcon.setBackgroundResource(R.drawable.punctuality_traffic_unknown_icon);
                    }
                }
                TextView arriveCityText = (TextView) activity.findViewById(R.id.punctuality_arrive_city_text);
                if (CommonUtil.isEmpty(activity.arriveCityName)) {
                    activity.arriveCityName = activity.arriveCity;
                }
                arriveCityText.setText(activity.arriveCityName);
                if (!hideIfEmpty(result.getDestLandonnSpeed(), activity.findViewById(R.id.punctuality_dest_landing_speed_row))) {
                    ((TextView) activity.findViewById(R.id.punctuality_dest_landing_speed_text)).setText(result.getDestLandonnSpeed());
                }
                if (!hideIfEmpty(result.getDestLatestOnnFlt(), activity.findViewById(R.id.punctuality_dest_latest_on_flight_row))) {
                    ((TextView) activity.findViewById(R.id.punctuality_dest_latest_on_flight_text)).setText(result.getDestLatestOnnFlt());
                }
                if (!hideIfEmpty(result.getDestWeather(), activity.findViewById(R.id.punctuality_dest_weather_row))) {
                    ((TextView) activity.findViewById(R.id.punctuality_dest_weather_text)).setText(result.getDestWeather());
                }
                if (!hideIfEmpty(result.getDestVisibility(), activity.findViewById(R.id.punctuality_dest_visibility_row))) {
                    ((TextView) activity.findViewById(R.id.punctuality_dest_visibility_text)).setText(result.getDestVisibility());
                }
                if (!hideIfEmpty(result.getDestTraffic(), activity.findViewById(R.id.punctuality_dest_traffic_row))) {
                    TextView destTrafficText = (TextView) activity.findViewById(R.id.punctuality_dest_traffic_text);
                    destTrafficText.setText(result.getDestTraffic());
                    ImageView destTrafficIcon = (ImageView) activity.findViewById(R.id.punctuality_dest_traffic_icon);
                    if (result.getDestTraffic().contains("延误")) {
                        destTrafficIcon.setImageResource(R.drawable.punctuality_traffic_delay_icon);
                        destTrafficText.setTextColor(Color.parseColor("#e33838"));
                    } else if (CommonUtil.isEmpty(result.getDestTraffic())) {
                        destTrafficIcon.setBackgroundResource(R.drawable.punctuality_traffic_unknown_icon);
                    }
                }
                // 延误数据全部为9527时不显示对应的折线图
                int deptEmptyCount = 0;
                for (int i = 0; i < result.getDeptDelay().length; i++) {
                    if (result.getDeptDelay()[i] == 9527) {
                        deptEmptyCount++;
                    }
                }
                int arrEmptyCount = 0;
                for (int i = 0; i < result.getArrDelay().length; i++) {
                    if (result.getArrDelay()[i] == 9527) {
                        arrEmptyCount++;
                    }
                }
                if (deptEmptyCount != result.getDeptDelay().length
                        || arrEmptyCount != result.getArrDelay().length) {
                    activity.delayLayout.setVisibility(View.VISIBLE);
                    if (deptEmptyCount == result.getDeptDelay().length) {
                        activity.findViewById(R.id.punctuality_depart_chart_area).setVisibility(View.GONE);
                    } else {
                        // The chart takes the series and the update time, then needs refresh() to
                        // redraw with them.
                        activity.deptDelayChart.setData(result.getDeptDelay(), result.getUpdateTime());
                        activity.deptDelayChart.refresh();
                    }
                    if (arrEmptyCount == result.getArrDelay().length) {
                        activity.findViewById(R.id.punctuality_arrive_chart_area).setVisibility(View.GONE);
                    } else {
                        activity.arrDelayChart.setData(result.getArrDelay(), result.getUpdateTime());
                        activity.arrDelayChart.refresh();
                    }
                }
            } else {
                activity.showLoadError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("FlightNewsActivity.dealWithCodeSuccess", e.toString());
            activity.showLoadError();
        }
    }

    /**
     * 数据为空时隐藏对应的视图
     *
     * @param data 需要填充的数据
     * @param view 对应的视图
     * @return 为空返回true, 非空返回false
     */
    static boolean hideIfEmpty(String data, View view) {
        // Emptiness is decided by CommonUtil.isEmpty, and the result is returned so the caller can
        // skip filling the row.
        boolean empty = CommonUtil.isEmpty(data);
        if (empty) {
            view.setVisibility(View.GONE);
        }
        return empty;
    }

    /**
     * 进入准点率界面时onCreate方法被执行，获取航班信息
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_punctuality_rate);
        // 标题
        title = ((SystemTitle) findViewById(R.id.titleinfo));
        title.init();
        title.setBackListener(titleBackListener);
        title.showBackButton();
        title.requestFocus();
        Bundle extras = getIntent().getExtras();
        // Without extras there is nothing to query, so the error dialog is shown and the activity
        // finishes.
        if (extras == null) {
            showLoadError();
            finish();
            return;
        }
        // Extras are read under the keys "flightDate", "flyNum", "startCity" and "arriveCity" and
        // cast to String.
        flightDate = (String) extras.get("flightDate");
        flightNo = (String) extras.get("flyNum");

        startCity = (String) extras.get("startCity");
        arriveCity = (String) extras.get("arriveCity");
        
        // Lookup failures are swallowed, which leaves the names null so that showPunctualityRate
        // falls back to the codes. init is called before each getCityName.
        try {
        	AirlineNameHelper.init(getApplicationContext());
        startCityName = AirlineNameHelper.getCityName(startCity);
        AirlineNameHelper.init(getApplicationContext());
        arriveCityName = AirlineNameHelper.getCityName(arriveCity);
		} catch (Exception e) {
		}

        ((TextView)title.findViewById(R.id.master_textview)).setText("准点分析" + "  " + flightNo);

        // The charts and their container are looked up once here so showPunctualityRate can use
        // them.
        deptDelayChart = (ZhexianView) findViewById(R.id.depart_delay_chart);
        arrDelayChart = (ZhexianView) findViewById(R.id.arrive_delay_chart);
        delayLayout = (RelativeLayout) findViewById(R.id.delay_rate);
    }

    @Override
    public void onResume() {
        // A new request is built on every resume from the fields set in onCreate.
        super.onResume();
        // 请求准点率信息
        C2sGetPunctualityRate c2sObj = new C2sGetPunctualityRate();

        c2sObj.setDate(flightDate);
        c2sObj.setDeptcode(startCity);
        c2sObj.setDestcode(arriveCity);
        c2sObj.setFlightno(flightNo);
        // The request is named "getpunctualityrate" with code "200155". The callback carries id
        // 77, a failure message, and the result class name used to type the response, and it
        // routes to rateHandler.
        BusinessRequest bizRequest = new BusinessRequest("getpunctualityrate",
                "200155", c2sObj,
                2);
        BusinessCallback bizCallback = new BusinessCallback(77,
                "查询准点率失败",
                S2cGetPunctualityRate.class.getName(), rateHandler);
        this.doBusiness(bizRequest, bizCallback);
    }
}
