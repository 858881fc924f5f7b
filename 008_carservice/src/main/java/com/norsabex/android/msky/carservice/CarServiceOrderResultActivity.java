/*
 * Shows an order's progress as a timeline list, with one action button whose label comes from the
 * server. onCreate registers with EventBus, binds the views, reads the CarServiceParam from the
 * Intent, builds the presenter and asks it to load. onResume loads again, so the first start makes
 * two requests. reload reads the presenter's result, sets the button label and rebuilds the list.
 * Any CarOrderCloseEvent finishes the page, and going back posts one so related order pages close
 * too.
 */
package com.norsabex.android.msky.carservice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.adapter.TimeLineAdapter;
import com.norsabex.android.msky.carservice.entity.CarOrderCloseEvent;
import com.norsabex.android.msky.carservice.presenter.CarOrderResultPresenter;
import com.norsabex.android.msky.carservice.s2c.S2cOrderResult;
import com.norsabex.android.msky.carservice.view.CarServiceSimpleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarServiceOrderResultActivity extends AbstractActivity implements View.OnClickListener, CarServiceSimpleView {
    private Button orderResultButton;
    private ListView stepListView;
    private TimeLineAdapter stepAdapter;
    private CarOrderResultPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_service_order_result);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; onEventMainThread
        // receives events only between the two calls.
        EventBus.getDefault().register(this);
        initData();
    }

    public void initData() {
        initView();
        CarServiceParam param = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
        presenter = new CarOrderResultPresenter(param, this);
        presenter.loadOrderResult();
    }

    /**
     * The default subscription delivers on the thread that posts, so the event this page posts in
     * onBack also finishes it.
     */
    @Subscribe
    public void onEventMainThread(CarOrderCloseEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    protected boolean onBack() {
        // 通知关闭订单相关页面
        CountlyHelper.recordEventToCountly("订单结果",new String[]{"返回"});
        EventBus.getDefault().post(new CarOrderCloseEvent());
        return super.onBack();
    }

    /**
     * Binds the title bar, the action button and the step list before initData builds the
     * presenter.
     */
    public void initView() {
        CommonTitleBar topTitleView = (CommonTitleBar) findViewById(R.id.common_toolbar);
        topTitleView.setReturnOrRefreshClick(backClickListener);
        topTitleView.setReturn(true);
        topTitleView.setLogoVisible(false);
        topTitleView.setTitle("订单结果");

        orderResultButton = (Button) findViewById(R.id.bt_order_result);
        orderResultButton.setOnClickListener(this);

        stepListView = (ListView) findViewById(R.id.lv_order_step);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the page comes back into view. On first start this repeats the load
        // that initData already made.
        presenter.loadOrderResult();
    }

    @Override
    public void reload() {
        S2cOrderResult response = presenter.getOrderResult();
        // The button keeps its layout text unless the server sends a non-empty label.
        if (response.getOperationButton() != null && !TextUtils.isEmpty(response.getOperationButton().getProperty())) {
            orderResultButton.setText(response.getOperationButton().getProperty());
        }
        showOrderSteps(response);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_order_result) {
            presenter.openOperationPage();
        }
    }

    /**
     * A new adapter is built for each result, so the list always shows exactly the latest step
     * list.
     */
    private void showOrderSteps(S2cOrderResult response) {
        stepAdapter = new TimeLineAdapter(this, response.getPointBeanList());
        stepListView.setAdapter(stepAdapter);
        stepAdapter.notifyDataSetChanged();
    }

    public String getPageId() {
        return "109010";
    }

    /**
     * Records the back tap, posts the close event and finishes directly, without going through
     * onBack.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CountlyHelper.recordEventToCountly("订单结果",new String[]{"返回"});
            EventBus.getDefault().post(new CarOrderCloseEvent());
            finish();
        }
    };
}
