/*
 * Shows a pull-to-refresh list of service components built from a server response. A
 * RecommendPresenterImpl, given this activity as its view, loads data through
 * initialized(templatePm). Reloads happen on every onResume, on each pull-to-refresh and on each
 * broadcast with the WebViewActivity.SERVICE_ACTION action. templatePm is read from the intent
 * extra "Parameter" in getTemplateParam. initServiceList clears the container and redraws it from
 * the response's layout items, and the loading callbacks drive the progress dialog and the pull
 * indicator.
 */
package com.norsabex.android.msky.service.homepage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.s2c.ServiceLayoutItem;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.business.mvp.CommonPresenter;
import com.norsabex.android.msky.business.contract.TripDetailView;
import com.norsabex.android.msky.service.CustomComponentPresentationModel;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.RecommendServiceUtil;
import com.norsabex.android.msky.service.homepage.presenter.RecommendPresenterImpl;
import com.norsabex.android.msky.service.homepage.s2c.S2cServiceList;

import java.util.List;

public class ServiceListActivity extends AbstractActivity implements View.OnClickListener, View.OnTouchListener,
        TripDetailView {
    /**
     * Log tag passed to AppLog.
     */
    private static final String TAG = "ServiceListActivity";
    private Context mContext;
    private PullToRefreshScrollView mPullRefreshScrollView;

    private LinearLayout containerLl;

    private com.norsabex.android.msky.service.CustomComponentPresentationModel cutomPresentationModel;

    private CommonPresenter commonPresenter;

    private CommonTitleBar titleBar;

    /**
     * The same action is added to the IntentFilter in onCreate and compared in onReceive.
     */
    private static String refreshService = WebViewActivity.SERVICE_ACTION;
    /**
     * Stays null when the intent has no extras; null is then passed to every initialized call.
     */
    private String templatePm;
    /**
     * 注册广播，接收需要刷新的通知
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(refreshService)) {
                AppLog.d(TAG, "onReceive" + refreshService);
                commonPresenter.initialized(templatePm);
            }
        }
    };

    private void initRoboModel() {
        // The model built here is handed to drawViewInContainer for every redraw.
        cutomPresentationModel = new com.norsabex.android.msky.service.CustomComponentPresentationModel();
    }

    private void initViews() {
        // 设置状态栏的颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.primary_dark));
        containerLl = (LinearLayout) findViewById(R.id.ll_container);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("可享服务");
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        // The pull indicator stops only when hideLoading calls onRefreshComplete.
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 刷新的时候重新请求数据
                commonPresenter.initialized(templatePm);
            }
        });
    }

    private void initXml() {

        XmlResourceParser xrp = getResources().getXml(R.xml.components);
        // Loads the components XML into the shared ComponentFactory instance; this happens in
        // onCreate, before the first load in onResume.
        ComponentFactory.getInstance().setResource(xrp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_list);
        mContext = this;
        initViews();
        initXml();
        initRoboModel();
        // The presenter is created after the views it will update and before the receiver is
        // registered, because onReceive calls commonPresenter.
        commonPresenter = new RecommendPresenterImpl(this, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(refreshService);
        registerReceiver(mRefreshBroadcastReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start right after onCreate and again whenever the screen returns to
        // the foreground, so data is reloaded each time.
        commonPresenter.initialized(templatePm);
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver in onCreate.
        unregisterReceiver(mRefreshBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        // The extra is read only when the intent carries extras, so templatePm otherwise keeps its
        // null default.
        if (getIntent().getExtras() != null) {
            templatePm = getIntent().getStringExtra("Parameter");
        }
    }

    @Override
    public void initServiceList(S2cParamInf paramInf) {
        // The cast requires paramInf to be an S2cServiceList or null. A null response leaves the
        // current views in place.
        S2cServiceList s2cServiceList = (S2cServiceList) paramInf;
        if (s2cServiceList != null) {
            // Old views are removed before the redraw, so a non-null response with an empty or
            // null list leaves the container empty.
            containerLl.removeAllViews();
            List<ServiceLayoutItem> layoutItemList = s2cServiceList.getLayoutList();
            if (layoutItemList != null && layoutItemList.size() > 0) {
                RecommendServiceUtil.drawViewInContainer(mContext, containerLl, layoutItemList,
                        cutomPresentationModel, 17, true, null);
            }
        }
    }

    /**
     * Any message this handler receives closes the progress dialog.
     */
    private class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            SysProgress.closeProgress();
        }
    }

    @Override
    public void hideLoading() {
        // Ends both the pull-to-refresh animation and the progress dialog that showLoading opened.
        mPullRefreshScrollView.onRefreshComplete();
        SysProgress.closeProgress();
    }

    @Override
    public void showLoading() {
        SysProgress.showProgress(this, new ProgressHandler());
    }

    @Override
    public void showError(String s) {
        // Presenter errors are shown as a toast.
        ToastUtil.showToast(mContext, s);
    }
}
