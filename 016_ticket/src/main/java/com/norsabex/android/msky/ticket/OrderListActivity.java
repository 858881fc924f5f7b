/*
 * Lists the user's orders with pull-to-refresh and leaves the loading to OrderListPresenter. The
 * presenter is built from the launching intent and supplies the page type the adapter is created
 * with. Orders are reloaded on every onResume and on each swipe. The presenter answers through
 * showOrders, which stops the refresh spinner and replaces the adapter data.
 */
package com.norsabex.android.msky.ticket;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.ticket.adapter.OrderListAdapter;
import com.norsabex.android.msky.ticket.contract.OrderListContract;
import com.norsabex.android.msky.ticket.presenter.OrderListPresenter;
import com.norsabex.android.msky.ticket.entity.OrderListItemBean;
import com.norsabex.android.msky.ticket.view.TicketTitleBar;

import java.util.List;

public class OrderListActivity extends AbstractActivity implements OrderListContract.OrderListView {
    private RecyclerView recyclerView;

    private OrderListPresenter presenter;

    private OrderListAdapter adapter;

    private OrderListAdapter.PAGETYPE pageType;

    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_order_list);
        // initViews must come first because initAdapter attaches the adapter to the RecyclerView
        // found there.
        initViews();
        initAdapter();
    }

    @Override protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    @Override protected void onResume() {
        super.onResume();
        // Runs each time the page returns to the foreground, so the list is fetched again after
        // coming back from another page.
        refreshOrders();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.order_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));

        ((TicketTitleBar) findViewById(R.id.common_toolbar)).setTitleMode(this, "订单列表", false);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(R.color.green_53);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.loadOrders();
                }
            }
        });
    }

    private void initAdapter() {
        // The presenter reads the launching intent, and its page type decides how the adapter is
        // set up.
        presenter = new OrderListPresenter(this, getIntent());
        pageType = presenter.getPageType();
        // Starts with no data; rows appear only after the first showOrders.
        adapter = new OrderListAdapter(null, presenter, pageType);
        recyclerView.setAdapter(adapter);
    }

    private void refreshOrders() {
        if (presenter != null) {
            presenter.loadOrders();
        }
    }

    @Override public void showOrders(List<OrderListItemBean> orders) {
        // Stops the spinner whether the load came from a swipe or from onResume; it is not showing
        // in the onResume case.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            adapter.setNewData(orders);
            adapter.notifyDataSetChanged();
        }
    }

    public String getPageId() {
        return "120006";
    }
}
