/*
 * Shows a list of services that a presenter loads and that is drawn as components into a
 * LinearLayout, with a pull-to-refresh scroll view around it. onCreate sets up the views, hands
 * the components XML to the ComponentFactory singleton, creates the presentation model and the
 * presenter, and registers a broadcast receiver for the service action. Each onResume asks the
 * presenter to load again with extraParameter. The presenter then calls back showLoading,
 * initServiceList, showError and hideLoading. The receiver is registered in onCreate and
 * unregistered in onDestroy, so the two calls stay paired.
 */
package com.norsabex.android.msky.app.module.homepage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.ServiceLayoutItem;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.service.homepage.presenter.RecommendPresenterImpl;
import com.norsabex.android.msky.service.homepage.s2c.S2cServiceList;
import com.norsabex.android.msky.business.mvp.CommonPresenter;
import com.norsabex.android.msky.business.contract.TripDetailView;
import com.norsabex.android.msky.service.CustomComponentPresentationModel;
import com.norsabex.android.msky.service.RecommendServiceUtil;

import java.util.List;

/**
 * 可享服务列表
 */

public class ServiceListActivity extends AbstractActivity implements View.OnClickListener,
        View.OnTouchListener, TripDetailView {
    /**
     * Shows the service list the presenter returns. extraParameter stays null unless the launching
     * intent has extras, and it is passed to the presenter as is.
     */
    String extraParameter;
    private CommonTitleBar titleBar;
    private LinearLayout container;
    private PullToRefreshScrollView scrollView;

    private CustomComponentPresentationModel presentationModel;
    /**
     * Static and not final, and the filter in onCreate reads this field rather than
     * ACTION_REFRESH; both start as the same constant, but changing this one changes the action
     * that later instances register.
     */
    static String serviceAction = WebViewActivity.SERVICE_ACTION;
    /** The broadcast that has this list reload (what the web screens send when they close). */
    public static final String ACTION_REFRESH = WebViewActivity.SERVICE_ACTION;

    private Context context;
    CommonPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_list);
        context = this;
        initViews();
        // The component resource is set before the presenter exists, so the factory already has
        // its parser before any list can be drawn.
        loadComponentResource();
        initPresentationModel();
        presenter = new RecommendPresenterImpl(this, this);
        IntentFilter filter = new IntentFilter();// 动作过滤器
        filter.addAction(serviceAction);
        // actionReceiver is created during field initialisation, before onCreate runs, so it is
        // not null here.
        registerReceiver(actionReceiver, filter);
    }

    private void initPresentationModel() {
        presentationModel = new CustomComponentPresentationModel();
    }

    private void loadComponentResource() {
        XmlResourceParser rp = getResources().getXml(R.xml.components);
        ComponentFactory.getInstance().setResource(rp);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to the screen loads the list again, not only
        // the first time.
        presenter.initialized(extraParameter);
    }

    private void initViews() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.primary_dark));
        container = (LinearLayout)findViewById(R.id.ll_container);
        titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("可享服务");

        scrollView = (PullToRefreshScrollView)findViewById(R.id.scroll_view);
        // The pull-to-refresh gesture is handled by a listener holding this activity; its spinner
        // is stopped in hideLoading.
        scrollView.setOnRefreshListener(new ServiceListRefreshListener(this));
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        // If the intent has no extras bundle, extraParameter keeps its old value. If there is a
        // bundle but no "Parameter" entry, getStringExtra gives null.
        if (this.getIntent().getExtras() != null) {
            extraParameter = this.getIntent().getStringExtra("Parameter");
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void initServiceList(S2cParamInf result) {
        // A result of any other type throws ClassCastException here. A null result passes the cast
        // and is skipped below, so the views already shown stay in place.
        S2cServiceList response = (S2cServiceList)result;
        if (response != null) {
            // Old views are cleared first so that repeated loads do not stack. A null or empty
            // layout list therefore leaves the container empty.
            container.removeAllViews();
            List<ServiceLayoutItem> layoutList = response.getLayoutList();
            if (layoutList != null && layoutList.size() > 0) {
                RecommendServiceUtil.drawViewInContainer(context, container, layoutList,
                        presentationModel, 17, true, null);
            }
        }
    }

    @Override
    public void showError(String toast) {
        ToastUtil.showToast(context, toast);
    }

    private BroadcastReceiver actionReceiver = new ServiceListRefreshReceiver(this);

    @Override
    public void showLoading() {
        // The handler passed here closes the progress dialog on any message it receives.
        SysProgress.showProgress(this, new HideLoadingHandler());
    }

    @Override
    public void hideLoading() {
        // Both the pull-to-refresh spinner and the progress dialog are stopped, so this one call
        // ends either kind of loading.
        scrollView.onRefreshComplete();
        SysProgress.closeProgress();
    }

    private class HideLoadingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            SysProgress.closeProgress();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy matches the registration done in onCreate.
        unregisterReceiver(actionReceiver);
        super.onDestroy();
    }
}
