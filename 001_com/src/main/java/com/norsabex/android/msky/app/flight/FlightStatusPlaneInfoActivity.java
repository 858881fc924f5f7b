/*
 * Shows aircraft details for one flight: fixed labels paired with values from the
 * S2cFlightStatusBean passed under "data", in a three-column grid above a WebView of model HTML
 * fetched from the server. readFlightData must run before initViews, because initViews pairs the
 * labels with the values it collected. requestPlaneModel runs last, and PlaneInfoCallback hands
 * its result to showPlaneHtml. The activity is StickyLayout's give-up listener, so the sticky
 * header can take touches while the WebView is near its top.
 */
package com.norsabex.android.msky.app.flight;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sPlaneModelMap;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cPlaneModelMap;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.pinnedheaderlistview.StickyLayout;
import com.norsabex.android.msky.app.flight.adapter.PlaneInfoAdapter;
import com.norsabex.android.msky.app.flight.entity.CommonKeyValue;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("Convert2Lambda")
public class FlightStatusPlaneInfoActivity extends AbstractActivity implements
        StickyLayout.OnGiveUpTouchEventListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_status_info);
        readFlightData();
        initViews();
        requestPlaneModel();
    }

    private void requestPlaneModel() {
        C2sPlaneModelMap c2sPlaneModelMap = new C2sPlaneModelMap();
        if (flightStatus != null) {
            if (!TextUtils.isEmpty(flightStatus.getHostFlightDesc())) {
                // The airline is the first two characters of the host flight description when one
                // is set, e.g. "MU1234" gives "MU", and otherwise the airline code.
                c2sPlaneModelMap.setAirline(flightStatus.getHostFlightDesc().substring(0, 2));
            } else {
                c2sPlaneModelMap.setAirline(flightStatus.getAirlineCode());
            }
            c2sPlaneModelMap.setType(flightStatus.getPlaneType());
            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(new PlaneInfoCallback(this));
            wrapper.request(S2cPlaneModelMap.class, "200141", false, c2sPlaneModelMap);
        }
    }

    //读取数据
    private void readFlightData() {
        // Values are collected only when the "data" key exists. A null bean under that key becomes
        // an empty bean, so the model request is still sent while the grid stays empty.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("data")) {
            flightStatus = (S2cFlightStatusBean)
                    getIntent().getExtras().getSerializable("data");
            if (flightStatus != null) {
                // The nine values are added in the same order as infoLabels, one for each label.
                infoValues.add(valueOrDash(flightStatus.getPlaneType()));
                infoValues.add(valueOrDash(flightStatus.getPlaneAge()));
                infoValues.add(valueOrDash(flightStatus.getPlaneRegNo()));
                infoValues.add(valueOrDash(flightStatus.getDistanceDesc()));
                infoValues.add(valueOrDash(flightStatus.getFlyTimeDesc()));
                infoValues.add(valueOrDash(flightStatus.getMeal()));
                String sharedAirline;
                if (TextUtils.isEmpty(flightStatus.getHostFlightDesc())) {
                    // The shared-flight cell shows "否" when there is no host flight and otherwise
                    // the host description, never the dash.
                    sharedAirline = "否";
                } else {
                    sharedAirline = flightStatus.getHostFlightDesc();
                }
                infoValues.add(sharedAirline);
                infoValues.add(valueOrDash(flightStatus.getHostAirline()));
                infoValues.add(valueOrDash(flightStatus.getWifi()));
            } else {
                flightStatus = new S2cFlightStatusBean();
            }
        }
    }

    private String valueOrDash(String source) {
        // Null or empty values show as "--", so every grid cell has text.
        return StringUtils.isEmpty(source) ? "--" : source;
    }

    RecyclerView recyclerView;

    //航班数据封装对象
    private S2cFlightStatusBean flightStatus;
    CommonTitleBar titleBar;
    StickyLayout stickyLayout;
    LinearLayout infoLayout;
    WebView infoWebView;
    /**
     * The label order must match the order in which readFlightData adds values.
     */
    String[] infoLabels = {"机型", "机龄", "飞机编号", "航班里程", "飞行时间", "餐食", "共享航班", "承运方", "Wifi"};
    List<String> infoValues = new ArrayList<>();

    private List<CommonKeyValue> infoItems = new ArrayList<>();


    private void initViews() {
        infoWebView = (WebView) findViewById(R.id.sticky_content);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        stickyLayout = (StickyLayout) findViewById(R.id.sticky_layout);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        infoLayout = (LinearLayout) findViewById(R.id.ll_info);

        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("飞机信息");
        //设置触摸事件回调
        stickyLayout.setOnGiveUpTouchEventListener(this);
        infoWebView.getSettings().setJavaScriptEnabled(true);
        infoWebView.setInitialScale(1);
        infoWebView.getSettings().setSupportZoom(true);
        infoWebView.getSettings().setBuiltInZoomControls(true);
        infoWebView.getSettings().setUseWideViewPort(true);

        if (infoValues != null) {
            // Pairs labels and values by index up to the shorter list, so with no data the grid is
            // empty.
            for (int i = 0; i < infoLabels.length && i < infoValues.size(); i++) {
                CommonKeyValue kv = new CommonKeyValue(infoLabels[i], infoValues.get(i));
                infoItems.add(kv);
            }
        }

        PlaneInfoAdapter adapter = new PlaneInfoAdapter(this, infoItems);
        // A grid of three columns: the nine items fill three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

    }


    //为StickyLayout提供回调
    @Override
    public boolean giveUpTouchEvent(MotionEvent ev) {

        Logger.d("giveUpTouchEvent", "mWebView.getX()" + infoWebView.getX() + "--" + infoWebView.getY() + "--" + infoWebView.getScrollY());
        // Returns true while the WebView is scrolled less than 200 px from its top; the sticky
        // header then takes the gesture.
        return infoWebView != null && infoWebView.getScrollY() < 200;

    }

    void showPlaneHtml(S2cPlaneModelMap response) {
        // A null response only hides the WebView. Empty HTML also turns off the sticky behaviour
        // and uses the home background. Otherwise the background turns white and the HTML loads
        // with no base URL.
        if (response == null) {
            infoWebView.setVisibility(View.GONE);
            return;
        }
        if (StringUtils.isEmpty(response.getHtml())) {
            infoWebView.setVisibility(View.GONE);
            stickyLayout.setSticky(false);
            infoLayout.setBackgroundColor(getResources().getColor(R.color.home_bg));
        } else {
            infoLayout.setBackgroundColor(getResources().getColor(R.color.white));
            infoWebView.loadDataWithBaseURL(null, response.getHtml(), "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        //退出时移除webview
        if (infoWebView != null) {
            ((ViewGroup) infoWebView.getParent()).removeView(infoWebView);
        }
        super.onDestroy();
    }
}
