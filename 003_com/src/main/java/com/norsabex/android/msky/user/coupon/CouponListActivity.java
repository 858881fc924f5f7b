/*
 * Shows the signed-in user's coupon list. onCreate binds the views and configures the title bar,
 * whose right-hand text opens the redeem screen. It then attaches an empty adapter, requests the
 * list and records an analytics event. The response either fills the adapter and shows the list,
 * or shows the empty-state layout. Tapping a row opens the native detail screen for type 99. Other
 * types open a web page with the coupon's instruction URL, but only when that URL is non-empty.
 */
package com.norsabex.android.msky.user.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.command.InputCommandActivity;
import com.norsabex.android.msky.user.coupon.adapter.CouponListAdapter;
import com.norsabex.android.msky.user.coupon.s2c.S2cCouponList;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;

/**
 * 我的优惠券页面
 */
public class CouponListActivity extends AbstractActivity {

    /**
     * These three are assigned in bindViews, which has to run before any other setup step uses
     * them.
     */
    RecyclerView recyclerView;
    LinearLayout noCouponLayout;
    CommonTitleBar titleBar;

    private Context context;
    /**
     * Created with an empty list; setNewData swaps in the server list on a non-empty response.
     */
    private CouponListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_list_layout);
        bindViews();
        // initToolbar also assigns context. initRecyclerView hands that context to the adapter,
        // whose color lookups dereference it, so this call must come before initRecyclerView.
        initToolbar();
        initRecyclerView();
        // Called only from onCreate, so returning from the redeem or detail screens does not
        // reload the list.
        requestCouponList();
        // Sends a Countly event with one name and a single segment value each time the screen is
        // created.
        CountlyHelper.recordEventToCountly("全部优惠券", new String[]{"进入"});
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        titleBar = findViewById(R.id.common_toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        noCouponLayout = findViewById(R.id.ll_none_coupon);
    }

    /**
     * 配置标题栏
     */
    private void initToolbar() {
        context = this;
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setTitle("我的优惠券");
        titleBar.setLogoVisible(false);
        titleBar.setRightText("兑换优惠券");
        // Opens the redeem-by-command screen without any extras.
        titleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CouponListActivity.this, InputCommandActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        adapter = new CouponListAdapter(context, new ArrayList<S2cCouponList.VoucherInfosBean>());
        recyclerView.setAdapter(adapter);

        // The position i indexes the adapter's current data list, which is the list last passed to
        // setNewData.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                S2cCouponList.VoucherInfosBean bean = (S2cCouponList.VoucherInfosBean)
                        baseQuickAdapter.getData().get(i);
                // For example, a bean of type 99 with id 5 opens CouponDetailActivity with
                // couponId 5 and couponType 99. Every other type takes the web branch.
                if (bean.getVoucherType() == 99) {

                    Intent intent = new Intent(CouponListActivity.this, CouponDetailActivity.class);
                    intent.putExtra("couponId", bean.getId());//详情id
                    intent.putExtra("couponType", bean.getVoucherType());//详情类型
                    startActivity(intent);
                } else {
                    // When the instruction is empty, tapping a non-99 row does nothing.
                    if (!TextUtils.isEmpty(bean.getCouponInstruction())) {//说明不为空，跳转h5
                        Intent intent = new Intent();
                        intent.setClass(CouponListActivity.this, WebViewActivity.class);
                        intent.putExtra("url", bean.getCouponInstruction());
                        intent.putExtra("title", "优惠券说明");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 获取优惠券列表数据
     */
    private void requestCouponList() {
        // The anonymous C2sParamInf adds no fields, so the request carries no parameters beyond
        // its pid.
        UmeHttp.defaultRequest().pid("1990001")
                .data(new C2sParamInf() {
                })
                .request(new RequestCallback<S2cCouponList>(this, true) {

                    public void onRequestSuccess(S2cCouponList s2cCouponList, boolean b) {
                        handleCouponList(s2cCouponList, b);
                    }

                    public void handleCouponList(S2cCouponList s2cCouponList, boolean isSuccess) {
                        // A null response, a null list and an empty list all show the empty-state
                        // layout. In that case the adapter keeps its earlier rows but is hidden.
                        if (s2cCouponList != null
                                && s2cCouponList.getVoucherInfos() != null
                                && s2cCouponList.getVoucherInfos().size() > 0) {
                            adapter.setNewData(s2cCouponList.getVoucherInfos());
                            recyclerView.setVisibility(View.VISIBLE);
                            noCouponLayout.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            noCouponLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    public String getPageId() {
        return "110006";
    }

}
