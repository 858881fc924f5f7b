/*
 * Lists the user's seat orders in a RecyclerView. onCreate binds the views, sets the toolbar title
 * and attaches an adapter that starts with an empty list, then sends request code 1140006.
 * OrderListRequestListener takes the place of a parameter map, and OrderListCallback is given this
 * activity so the response can reach showOrderList. OrderListRecyclerListener, built with this
 * activity, receives touches on the list items.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.checkin.boarding.adapter.OptimizationSeatOrderAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cOptimizationSeatOrderList;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;

/**
 * @description 优选座位订单列表
 */
public class OptimizationSeatOrderListActivity extends AbstractActivity {
    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_null_tips)
    TextView tvNullTips;
    private OptimizationSeatOrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optlist_recyclerview_layout);
        ButterKnife.bind(this);
        initToolbar();
        initRecyclerView();
        requestOrderList();
    }

    private void initToolbar() {
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle("优选座位订单");
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached with an empty list so the RecyclerView has an adapter before the
        // response arrives. Data is supplied later through setNewData.
        adapter = new OptimizationSeatOrderAdapter(new ArrayList<S2cOptimizationSeatOrderList.OrderListBean>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OrderListRecyclerListener(this));
    }

    /**
     * 获取优选座位订单列表
     */
    private void requestOrderList() {
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new OrderListCallback(this));
        // The request listener is passed in place of the parameter map that the detail screen
        // builds.
        okHttpWrapper.request(S2cOptimizationSeatOrderList.class, "1140006", true, new OrderListRequestListener(this));
    }

    /**
     * An errCode of 0 means success: a non-empty list replaces the adapter's data, while a null or
     * empty list shows the empty tip instead. Any other code shows errMsg as a toast and leaves
     * the list unchanged.
     */
    final void showOrderList(S2cOptimizationSeatOrderList result) {
        if (result.getErrCode() == 0) {
            if (result.getOrderList() != null && result.getOrderList().size() > 0) {
                adapter.setNewData(result.getOrderList());
            } else {
                tvNullTips.setVisibility(View.VISIBLE);
            }
        } else {
            AppUtils.showToast(this, result.getErrMsg());
        }
    }
}
