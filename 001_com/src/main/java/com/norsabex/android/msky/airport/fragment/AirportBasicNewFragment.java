/*
 * Shows a second airport home layout from an S2cAirportHomeNew response. It includes a weather web
 * view, separate arrival and departure traffic figures, a queue entry with its own click listener,
 * and the function and special-service lists. loadCityData sends the line-up request through
 * LineUpFlightApi with a LineUpCallback bound to this fragment. refreshAirportInfo takes the data
 * as an argument and writes it straight into the views. onClick reads the airportInfo field to
 * open the weather or traffic web page; as in the older fragment, special services appear only for
 * "PVG".
 */
package com.norsabex.android.msky.airport.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sLineUpFlight;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.TextViewUtil;
import com.braranor.android.lib.common.view.NoScrollGridView;
import com.braranor.android.lib.common.view.NoScrollListView;
import com.norsabex.android.msky.airport.LineUpFlightApi;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.adapter.BaseServiceAdapter;
import com.norsabex.android.msky.airport.adapter.SpecialServiceAdapter;
import com.norsabex.android.msky.airport.s2c.BaseServiceList;
import com.norsabex.android.msky.airport.s2c.S2cAirportHomeNew;
import com.norsabex.android.msky.airport.s2c.SpecialServiceList;
import com.norsabex.android.msky.business.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AirportBasicNewFragment extends AirportBaseFragment implements View.OnClickListener {
    private final String requestCode103001 = "103001";
    private final String requestCode103002 = "103002";
    private final String requestCode103003 = "103003";
    private final String requestCode103004 = "103004";
    private final String requestCode200200 = "200200";

    //当前城市头部第一块天气模块
    private LinearLayout weatherLayout;
    private ImageView weatherIcon;
    private TextView weatherText;
    private TextView temperatureText;
    private TextView windText;
    private TextView visibilityText;
    private WebView weatherWebView;
    //当前城市头部第二块
    private LinearLayout trafficLayout;//当前城市头部第二块
    private TextView arriveSpeedText;//三场吞吐量
    private TextView arriveTimeText; //到达-最近降落时间
    private TextView arriveFlightText; //到达-最近降落航班
    private TextView arrivePeopleText; //到达-旅客人数
    private TextView arrivingText;//到达-排队人数
    private TextView departureSpeedText;  //出发-三场吞吐量
    private TextView departureTimeText;  //出发-最近起飞时间
    private TextView departureFlightText;  //出发-最近起飞航班
    private TextView departurePeopleText;  //出发-值机人数
    private TextView departureQueueText; //出发-排队人数

    //底部两个列表
    private LinearLayout departureQueueLayout;
    private NoScrollListView funcList;
    private BaseServiceAdapter funcAdapter;
    /**
     * Starts empty; refreshAirportInfo replaces it with the response's list and hands the new list
     * to the adapter.
     */
    List<BaseServiceList> baseServiceList = new ArrayList<>();
    private NoScrollGridView specialServiceGrid;
    private SpecialServiceAdapter specialServiceAdapter;
    private LinearLayout specialServiceLayout;
    List<SpecialServiceList> specialServiceList = new ArrayList<>();

    //当前接口
    C2sLineUpFlight lineUpRequest;
    //获取到的数据源
    S2cAirportHomeNew airportInfo;
    Context context2;
    String cityCode3;

    /**
     * 根据天气获取对应图标
     */
    private static int weatherIconFor(final String weatherDescText) {
        int weatherIcon = R.drawable.ws_sun;
        if (!StringUtils.isNullOrEmpty(weatherDescText)) {
            // Same first-match order as in AirportBasicFragment: text with both 雷 and 雨 maps to
            // ws_light, and null, empty or unmatched text stays ws_sun.
            if (weatherDescText.indexOf("雪") != -1)
                weatherIcon = R.drawable.ws_snow;
            else if (weatherDescText.indexOf("尘") != -1)
                weatherIcon = R.drawable.ws_sand;
            else if (weatherDescText.indexOf("霾") != -1)
                weatherIcon = R.drawable.ws_haze;
            else if (weatherDescText.indexOf("雾") != -1)
                weatherIcon = R.drawable.ws_fog;
            else if (weatherDescText.indexOf("雷") != -1)
                weatherIcon = R.drawable.ws_light;
            else if (weatherDescText.indexOf("雨") != -1)
                weatherIcon = R.drawable.ws_rain;
            else if (weatherDescText.indexOf("阴") != -1)
                weatherIcon = R.drawable.ws_cloudy;
            else if (weatherDescText.indexOf("云") != -1)
                weatherIcon = R.drawable.ws_cloud;
            else if (weatherDescText.indexOf("晴") != -1)
                weatherIcon = R.drawable.ws_sun;
            else if (weatherDescText.indexOf("风") != -1) weatherIcon = R.drawable.ws_wind;
        }
        return weatherIcon;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is the field inherited from BaseFragment, and the findView calls in
        // initViews resolve against it, so it must be inflated first.
        contentView = inflater.inflate(R.layout.fragment_airport_basic_new, container, false);
        context2 = getActivity();
        initViews();
        return contentView;
    }

    private void initViews() {
        weatherWebView = (WebView) findView(R.id.wv);
        // JavaScript is enabled for the weather web page, and WeatherWebViewClient receives this
        // fragment.
        weatherWebView.getSettings().setJavaScriptEnabled(true);
        weatherWebView.setWebViewClient(new WeatherWebViewClient(this));
        weatherIcon = (ImageView) findView(R.id.iv_weather);
        weatherText = (TextView) findView(R.id.tv_weather);
        temperatureText = (TextView) findView(R.id.tv_temperature);
        windText = (TextView) findView(R.id.tv_wind);
        visibilityText = (TextView) findView(R.id.tv_visibility);
        weatherLayout = (LinearLayout) findView(R.id.ll_airport_weather);
        weatherLayout.setOnClickListener(this);


        trafficLayout = (LinearLayout) findView(R.id.ll_airport_traffic);
        arriveSpeedText = (TextView) findView(R.id.tv_arrive_speed);
        arriveTimeText = (TextView) findView(R.id.tv_recently_arrive_time);
        arriveFlightText = (TextView) findView(R.id.tv_recently_arrive_flight);
        arrivePeopleText = (TextView) findView(R.id.tv_arrive_people_num);
        arrivingText = (TextView) findView(R.id.tv_arriving);
        trafficLayout.setOnClickListener(this);

        departureSpeedText = (TextView) findView(R.id.tv_departure_speed);
        departureTimeText = (TextView) findView(R.id.tv_recently_departure_time);
        departureFlightText = (TextView) findView(R.id.tv_recently_departure_flight);
        departurePeopleText = (TextView) findView(R.id.tv_departure_people_num);
        departureQueueText = (TextView) findView(R.id.tv_departure_queue);
        departureQueueLayout = (LinearLayout) findView(R.id.departure_queue_ll);
        // The departure queue row uses queueClickListener, not onClick. That field is initialised
        // at construction, so it is already set here.
        departureQueueLayout.setOnClickListener(queueClickListener);

        funcList = (NoScrollListView) findView(R.id.airport_func_list);
        funcList.setOnItemClickListener(funcItemClickListener);
        funcList.setFocusable(false);
        funcAdapter = new BaseServiceAdapter(getActivity(), baseServiceList);
        funcList.setAdapter(funcAdapter);
        funcAdapter.notifyDataSetChanged();


        specialServiceLayout = (LinearLayout) findView(R.id.title_special_service);
        specialServiceGrid = (NoScrollGridView) findView(R.id.gv_special_service);
        specialServiceGrid.setFocusable(false);
        specialServiceGrid.setOnItemClickListener(specialItemClickListener);
        // Uses the context cached in the base onAttach, while the function adapter uses
        // getActivity().
        specialServiceAdapter = new SpecialServiceAdapter(context, specialServiceList);
        specialServiceGrid.setAdapter(specialServiceAdapter);

    }

    /**
     * Does not call super, so pendingLoad in the base stays true and onCityCodeChanged reloads
     * only when the city changes.
     */
    @Override
    protected void loadCityData(String cityCode) {
        lineUpRequest = new C2sLineUpFlight();
        lineUpRequest.setDeptAirportCode(cityCode);
        // An empty code builds lineUpRequest but sends nothing.
        if (!TextUtils.isEmpty(cityCode)) {
            LineUpFlightApi.request(cityCode, new LineUpCallback(this));
        }
    }

    // 新首页刷新方法
    private void refreshAirportInfo(S2cAirportHomeNew airportData) {
        if (airportData != null) {

            String airrouteurl = airportData.getAirrouteurl();
            // When the route URL is empty the web view is hidden; otherwise it loads the URL and
            // WeatherTouchListener receives the same URL.
            if (!TextUtils.isEmpty(airrouteurl)) {//天气拼图可能为空
                weatherWebView.loadUrl(airrouteurl);
                weatherWebView.setOnTouchListener(new WeatherTouchListener(this, airrouteurl));
            } else {
                weatherWebView.setVisibility(View.GONE);
            }

            //第一块刷新 天气信息描述
            TextViewUtil.setText(weatherText, airportData.getType());
            //天气信息温度
            TextViewUtil.setText(temperatureText, airportData.getTemprature() + "℃");
            //天气风
            TextViewUtil.setText(windText, airportData.getWind());
            //天气能见度
            TextViewUtil.setText(visibilityText, airportData.getVisibility().substring(3));
            //天气图标
            weatherIcon.setImageResource(weatherIconFor(airportData.getType()));

            //第二块刷新 到达数据
            TextViewUtil.setText(arriveSpeedText, airportData.getLandonnSpeed());
            TextViewUtil.setText(arriveTimeText, airportData.getLatestOnnTime());
            TextViewUtil.setText(arriveFlightText, airportData.getLatestOnnFltno());
            TextViewUtil.setText(arrivePeopleText, airportData.getLandonnPassengerWithpasthour());
            TextViewUtil.setText(arrivingText, airportData.getLandonnQueue());
            //第二块刷新 出发数据
            TextViewUtil.setText(departureSpeedText, airportData.getTakeoffSpeed());
            TextViewUtil.setText(departureTimeText, airportData.getLatestOffTime());
            TextViewUtil.setText(departureFlightText, airportData.getLatestOffFltno());
            TextViewUtil.setText(departurePeopleText, airportData.getTakeoffPassengerWithpasthour());
            TextViewUtil.setText(departureQueueText, airportData.getTakeoffQueue());


            //底部其他功能菜单
            baseServiceList = airportData.getBaseServiceList();
            specialServiceList = airportData.getSpecialServiceList();
            funcAdapter.setData(baseServiceList);
            funcAdapter.notifyDataSetChanged();

            //第三块刷新  特色服务
            if ("PVG".equals(airportData.getAirport())) {
                if (specialServiceList != null && specialServiceList.size() > 0) {
                    specialServiceLayout.setVisibility(View.VISIBLE);
                    specialServiceGrid.setVisibility(View.VISIBLE);
                    specialServiceAdapter.setData(specialServiceList);
                    specialServiceAdapter.notifyDataSetChanged();
                }
            } else {
                specialServiceLayout.setVisibility(View.GONE);
                specialServiceGrid.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both listeners are created during field initialisation with this fragment, before initViews
     * attaches them.
     */
    AdapterView.OnItemClickListener funcItemClickListener = new FuncItemClickListener(this);
    AdapterView.OnItemClickListener specialItemClickListener = new SpecialItemClickListener(this);

    /**
     * Reads the stored code on each call, defaulting to "PEK", instead of returning the base
     * class's cached code.
     */
    @Override
    protected String getCityCode() {
        cityCode3 = PreferenceStorage.getString("AirPortHomeCityCode", "PEK");
        return cityCode3;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int id = v.getId();
        // Only the weather and traffic blocks are handled, each only when its URL is non-null and
        // non-blank after trimming; otherwise the click returns.
        if (id == R.id.ll_airport_weather) {
            if (airportInfo != null && airportInfo.getWeatherInfoUrl() != null
                    && !airportInfo.getWeatherInfoUrl().trim().isEmpty()) {
                String url = "";
                if (airportInfo.getWeatherInfoUrl() != null) {
                    url = airportInfo.getWeatherInfoUrl();
                }
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "机场信息");
            } else {
                return;
            }
        } else if (id == R.id.ll_airport_traffic) {
            if (airportInfo != null && airportInfo.getTrafficInfoUrl() != null
                    && !airportInfo.getTrafficInfoUrl().trim().isEmpty()) {
                String url = "";
                if (airportInfo.getTrafficInfoUrl() != null) {
                    url = airportInfo.getTrafficInfoUrl();
                }
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "机场信息");
            } else {
                return;
            }
        }
        // An id outside both branches reaches here with a bare Intent; any exception from
        // startActivity is printed, not thrown.
        try {
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener queueClickListener = new QueueClickListener(this);
}
