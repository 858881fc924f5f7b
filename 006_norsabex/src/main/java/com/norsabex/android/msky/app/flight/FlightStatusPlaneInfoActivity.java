/*
 * Shows an aircraft information page for one flight as HTML in a WebView inside a StickyLayout.
 * onCreate reads the S2cFlightStatusBean from the "data" extra, sets up the title bar and WebView,
 * and then requests the plane model map using an airline code and plane type taken from the bean.
 * A non-empty HTML reply is loaded into the WebView. An empty one hides the WebView, turns off the
 * sticky behaviour and shows a dialog whose OK button closes the page. As the StickyLayout's
 * listener, the activity answers giveUpTouchEvent from the WebView's scroll position.
 */
package com.norsabex.android.msky.app.flight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sPlaneModelMap;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cPlaneModelMap;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.pinnedheaderlistview.StickyLayout;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class FlightStatusPlaneInfoActivity extends AbstractActivity implements
        StickyLayout.OnGiveUpTouchEventListener {

    WebView webView;

    StickyLayout stickyLayout;

    CommonTitleBar titleBar;

    LinearLayout infoLayout;

    private S2cFlightStatusBean statusBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_status_info);
        // readIntentData must run first because requestPlaneInfo reads statusBean, and initViews
        // must come before the request so that showPlaneInfo finds its views.
        readIntentData();
        initViews();
        requestPlaneInfo();
    }

    private void requestPlaneInfo() {
        C2sPlaneModelMap request = new C2sPlaneModelMap();
        // Without a bean no request is sent and the WebView stays as laid out.
        if (statusBean != null) {
            // When a host flight description is present, its first two characters are used as the
            // airline, otherwise the bean's airline code; this needs the description to have at
            // least two characters.
            if (!TextUtils.isEmpty(statusBean.getHostFlightDesc()))
                request.setAirline(statusBean.getHostFlightDesc().substring(0, 2));
            else
                request.setAirline(statusBean.getAirlineCode());
            request.setType(statusBean.getPlaneType());
            UmeHttp.defaultRequest()
                    .pid("200141")
                    .data(request)
                    .request(new RequestCallback<S2cPlaneModelMap>(this, false) {
                        @Override
                        public void onRequestSuccess(S2cPlaneModelMap bean, boolean isFromCache) {
                            handleResponse(bean, isFromCache);
                        }

                        public void handleResponse(S2cPlaneModelMap planeMap, boolean fromCache) {
                            // No error callback is overridden here, so only successful responses
                            // reach showPlaneInfo.
                            showPlaneInfo(planeMap);
                        }
                    });
        }
    }

    private void readIntentData() {
        Bundle bundle = getIntent().getExtras();
        // Both the extras bundle and the "data" key must exist; otherwise statusBean stays null.
        if (bundle != null && bundle.containsKey("data")) {
            statusBean = (S2cFlightStatusBean) getIntent().getExtras().getSerializable("data");
        }
    }

    private void initViews() {
        webView = findViewById(R.id.sticky_content);
        stickyLayout = findViewById(R.id.sticky_layout);
        titleBar = findViewById(R.id.common_toolbar);
        infoLayout = findViewById(R.id.ll_info);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("飞机信息");
        // Registers this activity as the object the layout asks through giveUpTouchEvent.
        stickyLayout.setOnGiveUpTouchEventListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // An initial scale of 1 percent with a wide viewport opens the page at its smallest
        // allowed zoom, and the zoom settings below let the user enlarge it.
        webView.setInitialScale(1);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        SystemLog.debug("giveUpTouchEvent", "mWebView.getX()" + webView.getX() + "--" + webView.getY() + "--" + webView.getScrollY());
        // True while the WebView is scrolled less than 200 pixels from its top; for example it
        // returns true at 150 and false at 250.
        if (webView != null && webView.getScrollY() < 200) {
            return true;
        }
        return false;
    }

    private void showPlaneInfo(S2cPlaneModelMap planeMap) {
        // A null reply only hides the WebView, with no dialog and no change to the sticky layout.
        if (planeMap == null) {
            webView.setVisibility(View.GONE);
            return;
        }
        if (Tools.isEmptyString(planeMap.getHtml())) {
            webView.setVisibility(View.GONE);
            // Sticky behaviour is switched off and the background set to the home colour before
            // the dialog appears.
            stickyLayout.setSticky(false);
            infoLayout.setBackgroundColor(getResources().getColor(R.color.home_bg));
            DialogUtil.showMaterialDialog(this, getResources().getString(R.string.tip),
                    "无舱位图信息", getResources().getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Confirming the dialog closes the activity.
                            finish();
                        }
                    }, null);
        } else {
            infoLayout.setBackgroundColor(getResources().getColor(R.color.white));
            // The HTML is loaded as UTF-8 text/html with no base URL.
            webView.loadDataWithBaseURL(null, planeMap.getHtml(), "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the WebView from its parent, cast to ViewGroup, before the base class teardown
        // runs.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        super.onDestroy();
    }


    @Override
    public String getPageId() {
        return "106313";
    }
}
