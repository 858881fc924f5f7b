/*
 * Shows the exchange center: a single list in which brand entries are followed by exchangeable
 * presents. onCreate sets up the toolbar with an exchange-record button, builds an empty adapter
 * and requests the data. ConvertCenterCallback passes the response to showConvertCenter, which
 * merges both lists into the adapter. Pull-to-refresh repeats the request and hides the spinner
 * after a fixed delay.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.skypeas.adapter.SkypeasConvertCenterAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.s2c.S2cSkypeasConvertCenterIndex;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换中心页面
 */
public class SkypeasConvertCenterActivity extends AbstractActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    //兑换中心适配器
    private SkypeasConvertCenterAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the center page layout, which supplies the refresh layout bound above.
        setContentView(R.layout.skypeas_center_activity);
        ButterKnife.bind(this);
        initToolbar();
        initRecyclerView();
        requestConvertCenter();
    }

    /**
     * 初始化资源条
     */
    private void initToolbar() {
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.skypeas_convert_center));

        //右上角 兑换记录 按钮
        commonToolbar.setRightText("兑换记录");
        commonToolbar.setRightTextClick(rightTextClickListener);
    }

    /**
     * A field initializer, so the listener exists before onCreate runs initToolbar and attaches
     * it.
     */
    View.OnClickListener rightTextClickListener = new ConvertRecordClickListener(this);

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SkypeasConvertCenterAdapter(this, new ArrayList<S2cSkypeasConvertCenterIndex.BrandAndExchangePresents>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ConvertCenterListScrollListener(this));
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 下拉刷新
     */
    @Override public void onRefresh() {
        requestConvertCenter();
        // The spinner is stopped after 1000 ms whether or not the request has finished.
        refreshLayout.postDelayed(new StopRefreshRunnable(this), 1000);
    }

    /**
     * 请求兑换中心内容
     */
    final void requestConvertCenter() {
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new ConvertCenterCallback(this));
        okHttpWrapper.request(S2cSkypeasConvertCenterIndex.class, "1102006", true,
                new ConvertCenterErrorHandler(this), 3, "2.0");
    }

    /**
     * 显示兑换内容
     */
    final void showConvertCenter(S2cSkypeasConvertCenterIndex index) {
        // Brands come first and presents follow in one list of the same type; for example, 2
        // brands and 5 presents give 7 rows with the brands at positions 0 and 1.
        List<S2cSkypeasConvertCenterIndex.BrandAndExchangePresents> list = new ArrayList<>();
        if (index.getBrandList() != null && index.getBrandList().size() > 0) {
            list.addAll(index.getBrandList());
        }
        if (index.getExchangePresents() != null && index.getExchangePresents().size() > 0) {
            list.addAll(index.getExchangePresents());
        }
        // If both lists are empty or null, the adapter keeps its current rows.
        if (list.size() > 0) {
            adapter.setNewData(list);
        }
    }
}
