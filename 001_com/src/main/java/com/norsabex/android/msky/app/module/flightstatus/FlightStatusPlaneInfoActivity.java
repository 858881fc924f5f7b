/*
 * Shows details for one flight's aircraft: a three-column grid of nine label/value pairs taken
 * from the flight passed in the intent, above a WebView for model HTML requested from a server.
 * onCreate runs in a fixed order: bind the views, read the intent (which fills values), build the
 * grid from those values, then send the request whose callback is given this activity.
 * showPlaneModel either loads the returned HTML or hides the WebView and turns off the sticky
 * behaviour. The sticky layout consults giveUpTouchEvent, which answers from the WebView's
 * vertical scroll offset.
 */
package com.norsabex.android.msky.app.module.flightstatus;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.flight.adapter.FlightInfoRecyclerViewAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.pinnedheaderlistview.StickyLayout;
import com.norsabex.android.msky.app.flight.entity.CommonKeyValue;
import com.braranor.android.lib.common.c2s.C2sPlaneModelMap;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cPlaneModelMap;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 机型介绍
 */
public class FlightStatusPlaneInfoActivity extends AbstractActivity implements StickyLayout.OnGiveUpTouchEventListener {

    @Bind(R.id.sticky_content)
    WebView mWebview;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.sticky_layout)
    StickyLayout mStickyLayout;
    @Bind(R.id.common_toolbar)
    CommonTitleBar mCommonToolbar;
    @Bind(R.id.ll_info)
    LinearLayout mLlInfo;
    private S2cFlightStatusBean flightStatus;
    /**
     * labels and values are matched by index when the grid is built, so both must hold the nine
     * entries in the same order.
     */
    String[] labels = {"机型", "机龄", "飞机编号", "航班里程", "飞行时间", "餐食", "共享航班", "承运方", "Wifi"};
    List<String> values = new ArrayList<>();

    private List<CommonKeyValue> keyValues = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_status_info);
        // Views must be bound before initViews and showPlaneModel use the fields.
        ButterKnife.bind(this);
        // readIntentData must run before initViews, which reads values by index, and before
        // loadPlaneModel, which reads flightStatus.
        readIntentData();
        initViews();
        loadPlaneModel();
    }

    private void loadPlaneModel() {
        C2sPlaneModelMap request = new C2sPlaneModelMap();
        request.setAirline(flightStatus.getAirlineCode());
        request.setType(flightStatus.getPlaneType());

        OkHttpWrapper service = new OkHttpWrapper(this);
        // The callback is given this activity; the request asks for an S2cPlaneModelMap for the
        // flight's airline code and plane type.
        service.setCallBack(new PlaneModelCallback(this));
        service.request(S2cPlaneModelMap.class,"200141",false,request);
    }

    private void readIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("data")) {
            flightStatus = (S2cFlightStatusBean) extras.getSerializable("data");
            if (flightStatus != null) {
                values.add(orDash(flightStatus.getPlaneType()));
                values.add(orDash(flightStatus.getPlaneAge()));
                values.add(orDash(flightStatus.getPlaneRegNo()));
                values.add(orDash(flightStatus.getDistanceDesc()));
                values.add(orDash(flightStatus.getFlyTimeDesc()));
                values.add(orDash(flightStatus.getMeal()));
                // Unlike the other fields, an empty shared-flight description shows a fixed text
                // instead of the dash.
                values.add(TextUtils.isEmpty(flightStatus.getHostFlightDesc()) ? "否" : flightStatus.getHostFlightDesc());
                values.add(orDash(flightStatus.getHostAirline()));
                values.add(orDash(flightStatus.getWifi()));
            }

        }
    }

    private String orDash(String planeType) {
        // Anything AppUtils.isEmpty treats as empty is shown as "--".
        return AppUtils.isEmpty(planeType) ? "--" : planeType;
    }

    private void initViews() {
        mCommonToolbar.setReturnOrRefreshClick(systemBack);
        mCommonToolbar.setReturn(true);
        mCommonToolbar.setLogoVisible(false);
        mCommonToolbar.setTitle("飞机信息");

        mStickyLayout.setOnGiveUpTouchEventListener(this);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // 自适应屏幕
        mWebview.setInitialScale(1);
        mWebview.getSettings().setSupportZoom(true);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setUseWideViewPort(true);

        for (int i = 0; i < labels.length; i++) {
            CommonKeyValue keyValue = new CommonKeyValue(labels[i], values.get(i));
            keyValues.add(keyValue);
        }

        FlightInfoRecyclerViewAdapter keyValueAdapter = new FlightInfoRecyclerViewAdapter(this,keyValues);
        // Three columns lay the nine pairs out as three rows of three.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        mRecyclerView.setAdapter(keyValueAdapter);
    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        LogUtils.debug("giveUpTouchEvent","mWebView.getX()"+mWebview.getX()+"--"+mWebview.getY()+"--"+mWebview.getScrollY());
        // Returns true while the WebView is scrolled less than 200 pixels from its top, and false
        // once it is scrolled further.
        if (mWebview != null && mWebview.getScrollY() < 200) {
            return true;
        }
        return false;
    }

    void showPlaneModel(S2cPlaneModelMap planeModel) {
        // A null model only hides the WebView; the sticky behaviour and the info background are
        // left unchanged.
        if (planeModel == null) {
            mWebview.setVisibility(View.GONE);
            return;
        }
        // Empty HTML also disables stickiness and gives the info area the page background colour;
        // when HTML is present the info area is set to white instead.
        if (AppUtils.isEmpty(planeModel.getHtml())) {
            mWebview.setVisibility(View.GONE);
            mStickyLayout.setSticky(false);
            mLlInfo.setBackgroundColor(this.getResources().getColor(R.color.home_bg));
        } else {
            mLlInfo.setBackgroundColor(this.getResources().getColor(R.color.white));
            // With a null base URL and null history URL the HTML string is loaded directly as
            // UTF-8 text/html.
            mWebview.loadDataWithBaseURL(null, planeModel.getHtml(), "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            ViewGroup mWebviewParent = (ViewGroup) mWebview.getParent();
            mWebviewParent.removeView(mWebview);
        }
        super.onDestroy();
    }
}
