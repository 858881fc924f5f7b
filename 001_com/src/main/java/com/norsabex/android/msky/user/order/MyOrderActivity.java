/*
 * Shows a list of orders. onCreate sets the layout, configures the title bar, and attaches a
 * RecyclerView with an empty OrderListAdapter and a touch listener. It then sends the order
 * request, whose result goes to an OrderLoadCallback built with this activity.
 */
package com.norsabex.android.msky.user.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.order.adapter.OrderListAdapter;
import com.norsabex.android.msky.ticket.s2c.S2cOrderList;

import java.util.ArrayList;

public class MyOrderActivity extends AbstractActivity
{

    RecyclerView recyclerView;
    
    OrderListAdapter adapter;
    
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder_activity_layout);
        initToolbar();
        initRecyclerView();
        loadOrders();
    }
    
    private void initToolbar() {
        // context is assigned here, so it stays null until initToolbar has run.
        context = this;
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("我的订单");
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and is created before loadOrders runs, so it
        // exists before the request is sent.
        adapter = new OrderListAdapter(this,new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OrderItemClickListener(this));
    }
    
    private void loadOrders() {
        OrderLoadCallback callback = new OrderLoadCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        // The anonymous C2sParamInf declares no fields; the response is read as S2cOrderList.
        wrapper.request(S2cOrderList.class, "1000006",true,new C2sParamInf() {
        });
    }
}
