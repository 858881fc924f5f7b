/*
 * Airport home screen that shows weather, traffic, queue, visibility, delayed and cancelled
 * counts, a notice banner with a new-message dot, and a list of services for the chosen airport.
 * When the city changes, onCityReset sends the airport code in a request whose reply type is
 * S2cAirportHome, with AirportResponseCallback given this fragment. refreshView copies airportData
 * into the views and keeps it in airportHome. onClick then uses airportHome for the weather and
 * traffic web pages, or opens the notice screen. initViews binds the views and adapter, so it must
 * run before refreshView or updateNoticeFlag.
 */
package com.norsabex.android.msky.app.module.airport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.ServiceAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.view.NoScrollListView;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAiportHome;
import com.norsabex.android.msky.airport.s2c.BaseServiceList;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportHome;
import cn.hx.msky.mob.p1.s2c.data.S2cCommunityUserExist;
import com.norsabex.android.msky.app.module.airport.AirPortNotice;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirportBasicFragment extends AirportBaseFragment implements View.OnClickListener
{
    /**
     * Nothing in this class assigns this field. refreshView renders it and returns at once while
     * it is null.
     */
    S2cAirportHome              airportData;
    S2cCommunityUserExist       communityUser          = new S2cCommunityUserExist();
    String                      placeholder            = "";
    boolean                     flag                   = false;
    TextView                    tempView;
    /**
     * The adapter is built over this starting empty list. refreshView later points the field at
     * the response's list and passes that list to the adapter.
     */
    List<BaseServiceList>       serviceList            = new ArrayList<BaseServiceList>();

    final String                serviceCode1           = "103001";

    final String                serviceCode2           = "103002";

    final String                serviceCode3           = "103003";

    final String                serviceCode4           = "103004";

    final String                serviceCode5           = "200200";

    private ServiceAdapter      adapter;

    private ImageView           backgroundView;

    private Map<String, Object> params                 = new HashMap<String, Object>();

    private NoScrollListView    funcList;

    private TextView            noticeTitleView;

    private TextView            noticeContentView;

    private RelativeLayout      noticeLayout;

    private View                noticeFlagView;

    private TextView            delayNumView;

    private TextView            cancelNumView;

    /**
     * Set only in refreshView, so weather and traffic clicks do nothing until the first render.
     */
    private S2cAirportHome      airportHome;

    private String              cachedCityCode;

    View                        rootView5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView5 = inflater.inflate(R.layout.fragment_airport_basic, container, false);
        // initViews looks up every view inside rootView5, so it has to run after the inflate.
        initViews();

        return rootView5;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * 初始化页面
     */
    private void initViews()
    {
        View topView = rootView5.findViewById(R.id.airport_home_top_ll);
        topView.setVisibility(View.INVISIBLE);

        // 设置天气和交通信息监听
        rootView5.findViewById(R.id.ll_airport_weather).setOnClickListener(this);
        rootView5.findViewById(R.id.ll_airport_traffic).setOnClickListener(this);
        // 通知
        noticeTitleView = (TextView) rootView5.findViewById(R.id.tv_airport_notice_info);
        noticeContentView = (TextView) rootView5.findViewById(R.id.tv_airport_notice_content);
        noticeFlagView = rootView5.findViewById(R.id.view_notice_newmessage_flag);
        noticeLayout = (RelativeLayout) rootView5.findViewById(R.id.rl_airporthome_notice);
        noticeLayout.setOnClickListener(this);
        backgroundView = (ImageView) findViewById2(R.id.iv_airport_background);
        // 功能列表
        funcList = (NoScrollListView) rootView5.findViewById(R.id.airport_func_list);
        // itemClickListener is a field initializer, so it already exists when this line runs.
        funcList.setOnItemClickListener(itemClickListener);
        funcList.setFocusable(false);
        adapter = new ServiceAdapter(getActivity(), serviceList);
        funcList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // This resets the "AirportPointFlag" preference to false each time the view is created.
        PreferenceUtils.putBoolean("AirportPointFlag", false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Each resume sets the notice dot from the stored flag. This needs noticeFlagView and
        // adapter, which initViews creates.
        updateNoticeFlag();
    }

    /**
     * 更新视图
     * 
     */
    final void refreshView()
    {
        if (airportData == null) { return; }
        // Any exception below is logged under "AirportHome" and the remaining steps are skipped.
        // Views set before the failure keep their new values, and later ones keep their old
        // values.
        try
        {
            // This copy is what onClick reads for the weather and traffic URLs.
            airportHome = airportData;
            tempView = (TextView) rootView5.findViewById(R.id.airport_weather_temp);
            tempView.setText(airportData.getTemprature());
            tempView = (TextView) rootView5.findViewById(R.id.airport_weather_desc);
            tempView.setText(airportData.getType());
            ImageView weatherImg = (ImageView) rootView5.findViewById(R.id.airport_weather_img);
            weatherImg.setImageResource(AppUtils.getWeatherIcon(airportData.getType()));

            ImageView trafficImg = (ImageView) rootView5.findViewById(R.id.airport_traffic_img);
            trafficImg.setImageResource(R.drawable.airport_traffic_normal);
            tempView = (TextView) rootView5.findViewById(R.id.airport_traffic_desc);
            tempView.setText(airportData.getTraffic());
            String traffic2;

            // The queue shows "暂无数据" when the normalized value is empty or already equals that
            // text. Example: "" shows "暂无数据", while "12" shows "12".
            if (AppUtils.isEmpty(AppUtils.normalize(airportData.getQueueNumber())) || airportData.getQueueNumber().equals("暂无数据"))
            {
                traffic2 = "暂无数据";
            }
            else
            {
                traffic2 = airportData.getQueueNumber();
            }
            tempView = (TextView) rootView5.findViewById(R.id.airport_traffic_desc2);
            tempView.setText(traffic2);

            String visibility;
            // When the visibility text is empty after normalizing, the label "能见度:" is shown
            // instead.
            if (AppUtils.isEmpty(AppUtils.normalize(airportData.getVisibilityLevelText())))
            {
                visibility = "能见度:";
            }
            else
            {
                visibility = airportData.getVisibilityLevelText();
            }
            tempView = (TextView) rootView5.findViewById(R.id.airport_visibile_desc);
            tempView.setText(visibility);
            tempView = (TextView) rootView5.findViewById(R.id.airport_visibile_desc2);
            tempView.setText(airportData.getVisibility());

            delayNumView = (TextView) rootView5.findViewById(R.id.airport_delay_num);
            cancelNumView = (TextView) rootView5.findViewById(R.id.airport_cancel_num);
            // A background image loads only for a non-empty URL, so an empty one leaves the
            // current image in place.
            if (airportData.getBackgroundImage() != null && !AppUtils.isEmpty(airportData.getBackgroundImage()))
            {
                ImageLoader.getInstance().displayImage(airportData.getBackgroundImage(), backgroundView,
                        DisplayOptions.getDefaultOptions(), null);
            }
            // The delayed and cancelled counts are overwritten only with non-empty text, so an
            // empty value keeps the old number on screen.
            if (!TextUtils.isEmpty(airportData.getDelayFlight()))
            {
                delayNumView.setText(airportData.getDelayFlight());
            }
            if (!TextUtils.isEmpty(airportData.getCancelFlight()))
            {
                cancelNumView.setText(airportData.getCancelFlight());
            }

            serviceList = airportData.getBaseServiceList();
            // updateServiceList passes the list to the adapter only when it is non-empty, so an
            // empty reply keeps the old services visible.
            updateServiceList(true);

            S2cAirportHome.AirportWeatherInfoBean notice = airportData.getAirportWeatherInfo();
            // The banner is hidden, and its texts cleared, when there is no notice or its title is
            // empty.
            if (notice == null || AppUtils.isEmpty(notice.getTitle())) // 判断通知栏是否存在
            {
                noticeContentView.setText("");
                noticeTitleView.setText("");
                noticeLayout.setVisibility(View.GONE);

            }
            else
            {

                noticeTitleView.setText(notice.getTitle());
                noticeContentView.setText(notice.getContent());
                noticeLayout.setVisibility(View.VISIBLE);

            }

            // 判断通知是否有更新
            if (notice == null || notice.getTime().equals(PreferenceUtils.getString("AirportNoticetimeStamp", "")))
            {
                noticeFlagView.setVisibility(View.GONE);
            }
            else
            {
                // The new time is saved at once, so the dot shows only on the first refresh that
                // sees this time. A later refresh with the same time hides it again.
                PreferenceUtils.putString("AirportNoticetimeStamp", notice.getTime());
                noticeFlagView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            LogUtils.error("AirportHome", e.getMessage());
        }

    }

    /**
     * 更新服务列表的视图
     */
    private void updateServiceList(boolean ishas)
    {
        try
        {
            LogUtils.debug("processHomePre", "serviceList size():" + serviceList.size());
            
            // An empty list leaves the adapter's current data alone.
            if(serviceList!=null&&serviceList.size()>0)
            {
                adapter.setData(serviceList);
                adapter.notifyDataSetChanged();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected String getCityCode()
    {
        // The code is read from preferences on every call, unlike the base version, which returns
        // the code cached at attach or at the last change. That makes this the currently saved
        // code even before onCityChanged runs.
        this.cachedCityCode = PreferenceUtils.getString("AirPortHomeCityCode", "PEK");
        return cachedCityCode;
    }

    @Override
    public void onClick(View view)
    {
        // The switch only fills this one intent, and every path that reaches the end starts it.
        // Anything startActivity throws is caught and printed.
        Intent intent = new Intent();
        switch (view.getId())
        {
            case R.id.ll_airport_weather:// 天气点击
                // With no airport data or a blank weather URL the method returns, so no activity
                // starts.
                if (airportHome == null || airportHome.getWeatherInfoUrl() == null
                        || airportHome.getWeatherInfoUrl().trim().isEmpty())
                {
                    return;
                }
                String weatherUrl = "";

                if (airportHome.getWeatherInfoUrl() != null)
                {
                    weatherUrl = airportHome.getWeatherInfoUrl();
                }

                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("url", weatherUrl);
                intent.putExtra("title", "机场信息");
                break;
            case R.id.ll_airport_traffic:// 地面交通
                // With no airport data or a blank traffic URL the method returns, so no activity
                // starts.
                if (airportHome == null || airportHome.getTrafficInfoUrl() == null
                        || airportHome.getTrafficInfoUrl().trim().isEmpty()) { return; }
                String trafficUrl = "";

                if (airportHome.getTrafficInfoUrl() != null)
                {
                    trafficUrl = airportHome.getTrafficInfoUrl();
                }
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("url", trafficUrl);
                intent.putExtra("title", "机场信息");
                break;
            case R.id.rl_airporthome_notice:// 点击公告
                intent.setClass(getActivity(), AirPortNotice.class);
                // The notice screen gets the airport code saved right now, not the cached one.
                intent.putExtra("AirportCode", PreferenceUtils.getString("AirPortHomeCityCode", "PEK"));
                break;
            case R.id.airport_qr_ll:
                intent.setClass(getActivity(), WebViewActivity.class);
                // There is no break here, so control falls into default, which only breaks. The
                // intent then starts with a title and no "url" extra.
                intent.putExtra("title", "机场二维码");

            default:
                break;
        }
        try
        {
            getActivity().startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCityReset(String cityCode2)
    {
        // An empty code sends no request, so the screen keeps whatever it last showed.
        if (!TextUtils.isEmpty(cityCode2))
        {

            C2sAiportHome c2s = new C2sAiportHome();
            c2s.setAirPort(cityCode2);
            // The wrapper is built with context2, which onAttach sets, so this needs the fragment
            // to be attached.
            final OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context2);
            okHttpWrapper.setCallBack(new AirportResponseCallback(this));
            okHttpWrapper.request(S2cAirportHome.class, "1030003", true, c2s);

        }
    }

    /**
     * service列表点击监听
     */
    AdapterView.OnItemClickListener itemClickListener = new ServiceItemClickListener(this);

    private void updateNoticeFlag()
    {
        // This reads the "AirportNoticeFlag" preference, not the timestamp key refreshView uses.
        // On each resume the dot follows this flag, which defaults to true and so shows the dot.
        if (PreferenceUtils.getBoolean("AirportNoticeFlag", true))
        {
            noticeFlagView.setVisibility(View.VISIBLE);
        }
        else
        {
            noticeFlagView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

}
