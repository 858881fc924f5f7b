/*
 * Lists the orders of one hotel frequent-guest card. The card is identified by a number from a
 * JSON template parameter or the FFH_CardNo extra. The list is requested again in every onResume,
 * so it reloads each time the screen returns to the front. The reply goes to OrderListCallBack,
 * and showOrders copies the header text and orders from result into the adapter. Row taps go to
 * OrderItemClickListener.
 */
package com.norsabex.android.msky.user.card;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.FFHOrderParam;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.adapter.FFHOrderListAdapter;
import com.norsabex.android.msky.user.card.c2s.C2sGetFFHList;
import com.norsabex.android.msky.user.card.s2c.S2cFFHOrder;
import com.norsabex.android.msky.user.card.s2c.S2cGetFFHList;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店常客卡订单列表
 */
public class FFHOrderListActivity extends AbstractActivity {
    TextView headTv;
    MyListView listView;
    CommonTitleBar titleBar;

    private FFHOrderListAdapter adapter;
    private String cardNo;

    S2cGetFFHList result;
    List<S2cFFHOrder> orderList = new ArrayList<>();
    Context context;

    private void findViews() {
        headTv = (TextView) findViewById(R.id.ffp_detail_head);
        listView = (MyListView) findViewById(R.id.ffh_order_mlv);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ffh_order_list);
        findViews();
        context = this;
        initTitleBar();
        readIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrders();
    }

    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);

        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.ffh_list));

        // The adapter is created here with the initially empty orderList; showOrders later passes
        // the fetched list in through setData.
        adapter = new FFHOrderListAdapter(context, orderList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OrderItemClickListener(this));
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new GsonBuilder().create();
                FFHOrderParam param = gson.fromJson(jsonStr, FFHOrderParam.class);
                if (param != null) {
                    cardNo = param.getCardNo();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    private void readIntent() {
        if (getIntent().hasExtra("FFH_CardNo")) {
            // When present, the extra overrides a card number that may have come from the template
            // JSON.
            cardNo = getIntent().getStringExtra("FFH_CardNo");
        }
    }

    private void loadOrders() {
        C2sGetFFHList c2s = new C2sGetFFHList();
        // cardNo is sent even when null; no check is made before the request.
        c2s.setCardNo(cardNo);

        OkHttpWrapper ok = new OkHttpWrapper(context);
        ok.setCallBack(new OrderListCallBack(this));
        ok.request(S2cGetFFHList.class, "1110010",true, c2s);
    }

    final void showOrders() {
        if (result != null) {
            // The header text is set without an emptiness check.
            headTv.setText(result.getDesc());
            // orderList is replaced by the response list, which may be null.
            orderList = result.getOrderList();
        }

        // A null or empty list skips setData, so rows from an earlier load stay on screen.
        if (orderList != null && orderList.size() > 0) {
            adapter.setData(orderList);
        }
    }
}
