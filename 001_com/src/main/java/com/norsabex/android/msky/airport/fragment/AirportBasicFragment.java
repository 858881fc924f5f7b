/*
 * Shows an airport's weather, traffic, queue, delay and cancel counts, notice and service lists
 * from an S2cAirportHome response. loadCityData sends a request whose callback is
 * AirportInfoCallback. refreshAirportInfo copies the airportData field into the views and into
 * airportInfo, which onClick later reads to open the weather or traffic web page. The notice's
 * new-message flag is written from two places: the notice timestamp in refreshAirportInfo and the
 * "AirportNoticeFlag" preference on every resume. Special services appear only for the airport
 * code "PVG".
 */
package com.norsabex.android.msky.airport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.ImageOptionsUtil;
import com.braranor.android.lib.common.view.NoScrollGridView;
import com.braranor.android.lib.common.view.NoScrollListView;
import com.norsabex.android.msky.airport.AirPortNotice;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.adapter.BaseServiceAdapter;
import com.norsabex.android.msky.airport.adapter.SpecialServiceAdapter;
import com.norsabex.android.msky.airport.c2s.C2sAiportHome;
import com.norsabex.android.msky.airport.s2c.BaseServiceList;
import com.norsabex.android.msky.airport.s2c.S2cAirportHome;
import com.norsabex.android.msky.airport.s2c.SpecialServiceList;
import com.norsabex.android.msky.business.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirportBasicFragment extends AirportBaseFragment implements View.OnClickListener {
    private final String requestCode103001 = "103001";
    private final String requestCode103002 = "103002";
    private final String requestCode103003 = "103003";
    private final String requestCode103004 = "103004";
    private final String requestCode200200 = "200200";

    /**
     * The inflated layout; initViews and refreshAirportInfo look every widget up from it, so it
     * must be set before either runs.
     */
    View rootView;
    /**
     * Response data that refreshAirportInfo reads; that method does nothing while this is null.
     */
    S2cAirportHome airportData;
    /**
     * Reused holder for each TextView that refreshAirportInfo fills in turn; it keeps no state
     * between calls.
     */
    TextView scratchTextView;
    /**
     * The snapshot taken by the last refreshAirportInfo; onClick reads its URLs.
     */
    private S2cAirportHome airportInfo;
    private ImageView backgroundImage;
    private NoScrollListView funcList;
    private BaseServiceAdapter funcAdapter;
    private SpecialServiceAdapter specialServiceAdapter;
    private NoScrollGridView specialServiceGrid;
    private LinearLayout specialServiceTitleLayout;
    /**
     * Starts empty and is replaced by the response's list in refreshAirportInfo; the adapter first
     * gets this empty instance and later gets the new one through setData.
     */
    List<BaseServiceList> baseServiceList = new ArrayList<BaseServiceList>();
    List<SpecialServiceList> specialServiceList = new ArrayList<SpecialServiceList>();

    private Map<String, Object> params = new HashMap<String, Object>();

    // 延误数量
    private TextView delayNumText;
    // 取消数量
    private TextView cancelNumText;

    private TextView noticeTitle;
    private TextView noticeContent;
    private View newMessageFlag;
    private RelativeLayout noticeLayout;
    private String cityCode2;

    /** 根据天气获取对应图标 */
    private static int weatherIconFor(final String weatherDescText) {
        int weatherIcon = R.drawable.ws_sun;
        if (!StringUtils.isNullOrEmpty(weatherDescText)) {
            // The checks run in a fixed order and the first match wins. For "雷阵雨", the 雪, 尘, 霾 and
            // 雾 checks miss and 雷 matches, so ws_light is chosen even though the text also
            // contains 雨. Text that is null, empty or matches nothing keeps the ws_sun default.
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
        // initViews reads rootView, so the inflate must come first.
        rootView = inflater.inflate(R.layout.fragment_airport_basic, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        // The top block starts invisible; nothing in this file makes it visible again.
        rootView.findViewById(R.id.airport_home_top_ll).setVisibility(View.INVISIBLE);

        rootView.findViewById(R.id.ll_airport_weather).setOnClickListener(this);
        rootView.findViewById(R.id.ll_airport_traffic).setOnClickListener(this);

        noticeTitle = (TextView) rootView.findViewById(R.id.tv_airport_notice_info);
        noticeContent = (TextView) rootView.findViewById(R.id.tv_airport_notice_content);
        newMessageFlag = rootView.findViewById(R.id.view_notice_newmessage_flag);
        noticeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_airporthome_notice);
        noticeLayout.setOnClickListener(this);

        backgroundImage = (ImageView) rootView.findViewById(R.id.iv_airport_background);

        funcList = (NoScrollListView) rootView.findViewById(R.id.airport_func_list);
        funcList.setOnItemClickListener(funcItemClickListener);
        funcList.setFocusable(false);
        // The adapter is bound to the initial empty list, so the list shows no rows until
        // refreshServiceList supplies data.
        funcAdapter = new BaseServiceAdapter(getActivity(), baseServiceList);
        funcList.setAdapter(funcAdapter);
        funcAdapter.notifyDataSetChanged();


        // Clears "AirportPointFlag" each time the view is created.
        PreferenceStorage.putBoolean("AirportPointFlag", false);

        specialServiceTitleLayout = (LinearLayout) rootView.findViewById(R.id.title_special_service);
        specialServiceGrid = (NoScrollGridView) rootView.findViewById(R.id.gv_special_service);
        specialServiceGrid.setFocusable(false);
        specialServiceGrid.setOnItemClickListener(specialItemClickListener);
        // Uses the context cached in onAttach, whereas the function adapter above uses
        // getActivity().
        specialServiceAdapter = new SpecialServiceAdapter(context, specialServiceList);
        specialServiceGrid.setAdapter(specialServiceAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the preference-driven flag state overrides whatever
        // refreshAirportInfo last set.
        refreshNoticeFlag();
    }

    final void refreshAirportInfo() {
        if (airportData != null) {
            try {
                // Saved first so onClick can open URLs even if a later step throws.
                airportInfo = airportData;
                //温度
                scratchTextView = (TextView) rootView.findViewById(R.id.airport_weather_temp);
                scratchTextView.setText(airportData.getTemprature());
                //天气描述
                scratchTextView = (TextView) rootView.findViewById(R.id.airport_weather_desc);
                scratchTextView.setText(airportData.getType());
                //天气图标
                ((ImageView) rootView.findViewById(R.id.airport_weather_img))
                        .setImageResource(weatherIconFor(airportData.getType()));

                // 交通图标
                ((ImageView) rootView.findViewById(R.id.airport_traffic_img))
                        .setImageResource(R.drawable.airport_traffic_normal);

                // 交通描述
                scratchTextView = (TextView) rootView.findViewById(R.id.airport_traffic_desc);
                scratchTextView.setText(airportData.getTraffic());
                // 排队人数
                String queueNum = "暂无数据";
                // Shows the server's queue figure only when it is non-empty and not the "暂无数据"
                // placeholder itself; otherwise the placeholder is shown.
                if (!StringUtils.isEmpty(StringUtils.toNonNull(airportData.getQueueNumber())) &&
                        !airportData.getQueueNumber().equals("暂无数据")) {
                    queueNum = airportData.getQueueNumber();
                }
                scratchTextView = (TextView) rootView.findViewById(R.id.airport_traffic_desc2);
                scratchTextView.setText(queueNum);
                //能见度描述文案
                String visibilityDescString = "能见度:";
                // Falls back to the label "能见度:" when the server sends no visibility level text.
                if (!StringUtils.isEmpty(StringUtils.toNonNull(airportData.getVisibilityLevelText()))) {
                    visibilityDescString = airportData.getVisibilityLevelText();
                }
                scratchTextView = (TextView) rootView.findViewById(R.id.airport_visibile_desc);
                scratchTextView.setText(visibilityDescString);
                //能见度范围
                scratchTextView = (TextView) rootView.findViewById(R.id.airport_visibile_desc2);
                scratchTextView.setText(airportData.getVisibility());

                delayNumText = (TextView) rootView.findViewById(R.id.airport_delay_num);
                cancelNumText = (TextView) rootView.findViewById(R.id.airport_cancel_num);

                // A non-empty image address is loaded through ImageLoader; otherwise the bundled
                // airport_background drawable is shown.
                if (airportData.getBackgroundImage() != null && !StringUtils.isEmpty(airportData.getBackgroundImage())) {
                    ImageLoader.getInstance().displayImage(airportData.getBackgroundImage(), backgroundImage, ImageOptionsUtil.getDisplayOptions(), null);
                } else {
                    backgroundImage.setImageResource(R.drawable.airport_background);
                }

                // An empty count leaves whatever text the view already had, so an earlier value
                // stays on screen.
                if (!TextUtils.isEmpty(airportData.getDelayFlight())) {
                    delayNumText.setText(airportData.getDelayFlight());
                }

                if (!TextUtils.isEmpty(airportData.getCancelFlight())) {
                    cancelNumText.setText(airportData.getCancelFlight());
                }

                // Both list fields are replaced by the response's lists, which may be null;
                // refreshServiceList and the PVG branch below guard against that.
                baseServiceList = airportData.getBaseServiceList();
                specialServiceList = airportData.getSpecialServiceList();
                refreshServiceList(true);

                //公告
                S2cAirportHome.AirportWeatherInfoBean airportWeatherInfoData = airportData.getAirportWeatherInfo();
                // The notice block is cleared and hidden when there is no notice or its title is
                // empty.
                if (airportWeatherInfoData == null || StringUtils.isEmpty(airportWeatherInfoData.getTitle())) {
                    noticeContent.setText("");
                    noticeTitle.setText("");
                    noticeLayout.setVisibility(View.GONE);
                } else {
                    noticeTitle.setText(airportWeatherInfoData.getTitle());
                    noticeContent.setText(airportWeatherInfoData.getContent());
                    noticeLayout.setVisibility(View.VISIBLE);
                }

                // The flag is shown only when the notice time differs from the stored
                // "AirportNoticetimeStamp", and that time is stored at once. A second refresh with
                // the same notice therefore hides the flag. A notice whose time is null throws
                // here; the catch logs it and the special-service step below is skipped.
                if (airportWeatherInfoData == null || airportWeatherInfoData.getTime().equals(PreferenceStorage.getString("AirportNoticetimeStamp", ""))) {
                    newMessageFlag.setVisibility(View.GONE);
                } else {
                    PreferenceStorage.putString(
                            "AirportNoticetimeStamp",
                            airportWeatherInfoData.getTime());
                    newMessageFlag.setVisibility(View.VISIBLE);
                }

                // For "PVG" with an empty or null list, the section's visibility is left as it
                // was; any other airport hides it.
                if ("PVG".equals(airportData.getAirport())) {
                    if (specialServiceList != null && specialServiceList.size() > 0) {
                        specialServiceTitleLayout.setVisibility(View.VISIBLE);
                        specialServiceGrid.setVisibility(View.VISIBLE);
                        specialServiceAdapter.setData(specialServiceList);
                        specialServiceAdapter.notifyDataSetChanged();
                    }
                } else {
                    specialServiceTitleLayout.setVisibility(View.GONE);
                    specialServiceGrid.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Logger.error("AirportHome", e.getMessage());
            }
        }
    }

    /**
     * The flag argument is not read.
     */
    private void refreshServiceList(boolean flag) {
        try {
            // The size is read before the null check, so a null list throws here; the catch below
            // prints it and the adapter is not updated.
            Logger.d("processHomePre", "serviceList size():" + baseServiceList.size());
            // An empty or null list returns early, so the adapter keeps showing its previous rows
            // instead of being cleared.
            if (baseServiceList == null || baseServiceList.size() <= 0) {
                return;
            }
            funcAdapter.setData(baseServiceList);
            funcAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during field initialisation, before onCreateView, so initViews can attach them; each
     * receives this fragment.
     */
    AdapterView.OnItemClickListener funcItemClickListener = new AirportFuncClickListener(this);
    AdapterView.OnItemClickListener specialItemClickListener = new SpecialServiceClickListener(this);

    /**
     * Reads the preference on every call rather than returning the base class's cached code, so it
     * reflects a change saved since attach; the default is "PEK".
     */
    @Override
    protected String getCityCode() {
        cityCode2 = PreferenceStorage.getString("AirPortHomeCityCode", "PEK");
        return cityCode2;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int id = v.getId();
        // Weather and traffic open WebViewActivity only when the matching URL is non-null and not
        // blank after trimming; otherwise the click returns without starting anything.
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
        } else if (id == R.id.airport_qr_ll) {
            intent.setClass(getActivity(), WebViewActivity.class);
            intent.putExtra("title", "机场二维码");
        } else if (id == R.id.rl_airporthome_notice) {
            // The notice page gets the stored airport code, with "PEK" as the default, not the
            // code of the loaded data.
            intent.setClass(getActivity(), AirPortNotice.class);
            intent.putExtra(
                    "AirportCode",
                    PreferenceStorage.getString("AirPortHomeCityCode", "PEK"));
        }
        // An id that matches no branch reaches here with a bare Intent; any exception from
        // startActivity is printed, not thrown.
        try {
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not call super, so pendingLoad stays true after a request and onCityCodeChanged reloads
     * only when the stored city changes.
     */
    @Override
    protected void loadCityData(String cityCode) {
        // An empty code sends no request.
        if (!TextUtils.isEmpty(cityCode)) {
            C2sAiportHome c2sAiportHome = new C2sAiportHome();
            // Only the airport code is set; screenWidth is left unset.
            c2sAiportHome.setAirPort(cityCode);
            OkHttpWrapper httpWrapper = new OkHttpWrapper(context);
            httpWrapper.setCallBack(new AirportInfoCallback(this));
            // The response is parsed as S2cAirportHome, and AirportInfoCallback receives it with a
            // reference to this fragment.
            httpWrapper.request(S2cAirportHome.class, "1030003", true, c2sAiportHome);
        }
    }

    /**
     * 刷新notice标记
     */
    private void refreshNoticeFlag() {
        // 处理通知页面
        if (PreferenceStorage.getBoolean("AirportNoticeFlag", true)) {
            // "AirportNoticeFlag" defaults to true, so the flag is visible when the preference has
            // never been written.
            newMessageFlag.setVisibility(View.VISIBLE);
        } else {
            newMessageFlag.setVisibility(View.GONE);
        }
        // Redraws the service list so its rows pick up any state that changed while the fragment
        // was paused.
        funcAdapter.notifyDataSetChanged();
    }


}
