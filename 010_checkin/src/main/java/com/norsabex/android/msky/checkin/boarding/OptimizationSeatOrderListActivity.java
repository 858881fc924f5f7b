/*
 * Fetches the user's seat-selection orders with request 1140006 and lists them. Tapping a row
 * opens OptimizationSeatOrderDetailActivity, passing that row's order id under "orderId", the
 * extra the detail screen reads. The adapter starts with an empty list so the RecyclerView has an
 * adapter before the asynchronous response arrives. showOrderList then puts the returned orders in
 * the list, reveals the empty tip, or shows the server's error message.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.OptimizationSeatOrderAdapter;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cOptimizationSeatOrderList;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;

public class OptimizationSeatOrderListActivity extends AbstractActivity {

    CommonTitleBar titleBar;
    RecyclerView recyclerView;
    TextView emptyTipsView;
    private OptimizationSeatOrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optlist_recyclerview_layout);
        initViews();
        initTitleBar();
        initRecyclerView();
        loadOrderList();
    }

    private void initViews() {
        titleBar=findViewById(R.id.common_toolbar);
        recyclerView=findViewById(R.id.recycler_view);
        emptyTipsView=findViewById(R.id.tv_null_tips);
    }

    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("优选座位订单");
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // Starts empty and is filled later by setNewData.
        adapter= new OptimizationSeatOrderAdapter(new ArrayList<S2cOptimizationSeatOrderList.OrderListBean>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The adapter here is the listener's parameter; a failed lookup or cast is
                    // printed, and no screen is opened.
                    S2cOptimizationSeatOrderList.OrderListBean item = (S2cOptimizationSeatOrderList.OrderListBean) adapter.getData().get(position);
                    Intent intent = new Intent();
                    intent.setClass(OptimizationSeatOrderListActivity.this, OptimizationSeatOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", item.getOrderId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


    }

    private void loadOrderList() {
        // The request body is an empty anonymous C2sParamInf, which adds no fields of its own.
        UmeHttp.defaultRequest().pid("1140006").data(new C2sParamInf() {
        }).request(new RequestCallback<S2cOptimizationSeatOrderList>(this) {
            @Override
            public void onRequestSuccess(S2cOptimizationSeatOrderList s2cOptimizationSeatOrderList, boolean local) {
                handleList(s2cOptimizationSeatOrderList, local);
            }

            public void handleList(S2cOptimizationSeatOrderList result, boolean local) {
                // A null response is ignored: the list, the empty tip and any toast are all left
                // untouched.
                if (result != null)
                    showOrderList(result);
            }
        });
    }

    private void showOrderList(S2cOptimizationSeatOrderList result) {
        // A non-zero error code only shows errMsg as a long toast; the list stays empty, and the
        // empty tip's visibility is not changed.
        if (result.getErrCode() == 0) {
            // With a null or empty order list, only the empty tip is revealed; the adapter keeps
            // its initial empty data.
            if (result.getOrderList() != null && result.getOrderList().size() > 0) {
                adapter.setNewData(result.getOrderList());
            } else emptyTipsView.setVisibility(View.VISIBLE);
        } else {
            UmeSystem.showLongToast(this, result.getErrMsg());
        }
    }

    @Override
    public String getPageId() {
        return "108002";
    }
}
