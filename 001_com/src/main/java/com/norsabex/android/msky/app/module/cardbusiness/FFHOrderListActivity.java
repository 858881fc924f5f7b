/*
 * Lists the orders of a card. onCreate binds the views and sets up the title bar. It also sets up
 * an adapter over an initially empty order list, with an item click listener that is given this
 * activity. It then requests the list, adding a card number when the intent carries one.
 * OrderListCallback receives this activity. fillOrders shows the response's description in the
 * header and pushes its order list to the adapter.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.FFHOrderListAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.user.card.c2s.C2sGetFFHList;
import com.norsabex.android.msky.user.card.s2c.S2cFFHOrder;
import com.norsabex.android.msky.user.card.s2c.S2cGetFFHList;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class FFHOrderListActivity extends AbstractActivity {

    @Bind(R.id.ffp_detail_head)
    TextView       ffpDetailHead;
    @Bind(R.id.ffh_order_mlv)
    MyListView     ffhOrderMLv;
    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;

    private FFHOrderListAdapter adapter;
    
    Context            context;

    S2cGetFFHList listResponse;

    /**
     * Package-private and replaced wholesale by fillOrders with the response's list, which may be
     * null.
     */
    List<S2cFFHOrder> orders = new ArrayList<S2cFFHOrder>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffh_order_list);
        ButterKnife.bind(this);
        context = this;
        initViews();
        loadOrders();
    }

    private void initViews() {
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.ffh_list));

        adapter = new
                FFHOrderListAdapter(context, orders);
        ffhOrderMLv.setAdapter(adapter);
        ffhOrderMLv.setOnItemClickListener(new OrderItemClickListener(this));
    }

    private void loadOrders() {

        // 卡号 ID
        C2sGetFFHList req = new C2sGetFFHList();
        // Unlike the detail screen, the request is still sent when the extra is missing, just
        // without a card number.
        if (getIntent().hasExtra("FFH_CardNo")) {
            req.setCardNo(getIntent().getStringExtra("FFH_CardNo"));
        }

        OrderListCallback callback = new OrderListCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(context);
        wrapper.setCallBack(callback);
        wrapper.request(S2cGetFFHList.class, "1110010", true, req);
    }

    /**
     * 加载订单数据
     */
    final void fillOrders() {
        // With no response the previous orders stay and are pushed again below; when the
        // response's list is null or empty the adapter keeps its current rows.
        if (listResponse != null) {
            ffpDetailHead.setText(listResponse.getDesc());
            orders = listResponse.getOrderList();
        }
        if (orders != null && orders.size() > 0) {
            adapter.setOrders(orders);
        }
    }
}
