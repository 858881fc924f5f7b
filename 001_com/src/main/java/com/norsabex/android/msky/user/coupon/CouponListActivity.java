/*
 * Lists the user's coupons. onCreate binds the views, sets up the title bar with a right-hand text
 * action, attaches a CouponListAdapter that starts with an empty list, sends the coupon list
 * request through OkHttpWrapper with a CouponListCallBack, and records a statistics event. The
 * adapter and views are package-visible fields.
 */
package com.norsabex.android.msky.user.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.StatUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.coupon.adapter.CouponListAdapter;
import com.norsabex.android.msky.user.coupon.s2c.S2cCouponList;

import java.util.ArrayList;

public class CouponListActivity extends AbstractActivity {

    CommonTitleBar titleBar;
    RecyclerView recyclerView;
    LinearLayout emptyView;

    private Context context;
    CouponListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_list_layout);

        initViews();
        // initTitleBar is also where context is assigned, and initRecyclerView passes context to
        // the adapter, so this call must come before initRecyclerView or the adapter would get
        // null.
        initTitleBar();
        initRecyclerView();

        requestCouponList();

        // Fires the "all coupons" event with the single label "enter" each time the activity is
        // created.
        StatUtil.onEvent("全部优惠券", new String[]{"进入"});
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (LinearLayout) findViewById(R.id.ll_none_coupon);
    }

    private void initTitleBar() {
        // Assigned here rather than in initViews, and the adapter set up in initRecyclerView
        // depends on it.
        context = this;
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setTitle("我的优惠券");
        titleBar.setLogoVisible(false);

        titleBar.setRightText("兑换优惠券");
        titleBar.setRightTextClick(new RightTextClickListener(this));
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list, so the screen shows no coupons until a response
        // arrives.
        adapter = new CouponListAdapter(context, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        recyclerView.a(new CouponRecyclerListener(this));
    }

    private void requestCouponList() {
        CouponListCallBack callBack = new CouponListCallBack(this);
        OkHttpWrapper client = new OkHttpWrapper(this);
        client.setCallBack(callBack);
        // The request body is an empty anonymous C2sParamInf, so it carries no fields of its own.
        client.request(S2cCouponList.class, "1990001", true, new C2sParamInf() {
        });
    }
}
