/*
 * Exchange center home: one list mixing brand entries with exchangeable presents. It reuses the
 * peas center layout and fetches the index on create and on every pull-to-refresh.
 * bindConvertIndex places the brands first and the presents after them, then hands the combined
 * list to the adapter. The title bar's "兑换记录" text triggers ConvertCenterClickListener.
 */
package com.norsabex.android.msky.skypeas;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.skypeas.adapter.ConvertCenterAdapter;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasConvertCenterIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅豆兑换中心首页
 */
public class SkypeasConvertCenterActivity extends AbstractActivity implements SwipeRefreshLayout.OnRefreshListener{
    CommonTitleBar titleBar;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    private ConvertCenterAdapter adapter;
    /**
     * Built during field initialisation, before onCreate, and attached to the title bar in
     * initTitleBar.
     */
    View.OnClickListener rightClickListener = new ConvertCenterClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_center_activity);
        initViews();
        initTitleBar();
        initList();
        requestConvertIndex();
    }

    private void initViews() {
        titleBar = findViewById(R.id.common_toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.skypeas_convert_center));

        titleBar.setRightText("兑换记录");
        titleBar.setRightTextClick(rightClickListener);
    }


    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows arrive only through bindConvertIndex.
        adapter = new ConvertCenterAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ConvertCenterScrollListener(this));

        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onRefresh() {
        requestConvertIndex();
        // The spinner is cleared after a fixed 1000 ms, whether or not the response has arrived.
        refreshLayout.postDelayed(()-> {
            refreshLayout.setRefreshing(false);
        }, 1000);
    }

    /**
     * 获取旅豆兑换中心首页
     */
    private void requestConvertIndex() {
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new ConvertCenterCallback(this));
        wrapper.request(
                S2cSkypeasConvertCenterIndex.class, "1102006", true, new C2sParamInf() {},
                3, "2.0");
    }

    final void bindConvertIndex(S2cSkypeasConvertCenterIndex s2cSkypeasCenterIndex) {
        // Brands come first, then presents: for example, 2 brands and 3 presents give 5 rows, with
        // the brands at 0 and 1.
        List<S2cSkypeasConvertCenterIndex.BrandAndExchangePresents> list = new ArrayList<>();
        if(s2cSkypeasCenterIndex.getBrandList()!=null&&s2cSkypeasCenterIndex.getBrandList().size()>0) {
            list.addAll(s2cSkypeasCenterIndex.getBrandList());
        }
        if(s2cSkypeasCenterIndex.getExchangePresents()!=null&&s2cSkypeasCenterIndex.getExchangePresents().size()>0) {
            list.addAll(s2cSkypeasCenterIndex.getExchangePresents());
        }
        // When both lists are missing or empty, the adapter keeps its previous rows.
        if(list.size()>0){
            adapter.setData(list);
        }

    }


}
