/*
 * Shows the user's orders in a RecyclerView and acts as the view side of a presenter contract.
 * onCreate wires the views, then creates the presenter from the intent and an adapter that uses
 * the page type the presenter reports. Orders load on every onResume and on each pull-to-refresh,
 * and the presenter delivers them through showOrderList.
 */
package com.norsabex.android.msky.ticket.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.adapter.OrderListAdapter;
import com.norsabex.android.msky.ticket.contract.OrderListContract;
import com.norsabex.android.msky.ticket.order.OrderListPresenter;
import com.norsabex.android.msky.ticket.entity.OrderListItemBean;
import com.norsabex.android.msky.ticket.view.TicketTitleBar;

import java.util.List;

/**
 * 订单列表
 */
public class OrderListActivity extends AbstractActivity implements OrderListContract.View {

    private RecyclerView recyclerView;
    private OrderListAdapter adapter;
    private OrderListAdapter.PAGETYPE pageType;
    private OrderListPresenter presenter;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // initViews must run first because initData attaches the adapter to the RecyclerView that
        // initViews finds.
        initViews();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here fetches the list again each time the screen returns to the foreground,
        // not only when it first opens.
        refreshData();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.order_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        TicketTitleBar mTitleBar = findViewById(R.id.common_toolbar);
        mTitleBar.setTitleMode(this, "订单列表", false);

        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(R.color.green_53);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Guarded because the listener is set in initViews, before initData creates the
                // presenter.
                if (presenter != null) {
                    presenter.loadOrders();
                }
            }
        });
    }

    private void initData() {
        presenter = new OrderListPresenter(this, getIntent());
        pageType = presenter.getPageType();
        // Starts with no data, and rows appear once showOrderList supplies them.
        adapter = new OrderListAdapter(null, presenter, pageType);
        recyclerView.setAdapter(adapter);
    }

    private void refreshData() {
        if (presenter != null) {
            presenter.loadOrders();
        }
    }

    @Override
    public void showOrderList(List<OrderListItemBean> orderList) {
        // Stops the pull-to-refresh spinner whether the load came from a swipe or from onResume.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        if (adapter != null) {
            // Replaces the whole list with the new result.
            adapter.setNewData(orderList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getPageId() {
        return "120006";
    }
}
