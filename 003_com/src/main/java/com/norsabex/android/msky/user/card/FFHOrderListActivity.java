/*
 * Lists the orders of one card. The card number comes from template JSON parsed in
 * getTemplateParam or from the "FFH_CardNo" extra. loadList fetches the orders (pid 1110010) on
 * every onResume, so the list refreshes whenever the screen returns to the front. showList fills
 * the header text and hands the orders to the adapter, and tapping a row opens
 * FFHOrderDetailActivity with that order's id.
 */
package com.norsabex.android.msky.user.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.FFHOrderParam;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.adapter.FFHOrderAdapter;
import com.norsabex.android.msky.user.card.c2s.C2sGetFFHList;
import com.norsabex.android.msky.user.card.s2c.S2cFFHOrder;
import com.norsabex.android.msky.user.card.s2c.S2cGetFFHList;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的飞常惠卡 订单列表页
 */
public class FFHOrderListActivity extends AbstractActivity
{
    TextView headTv;

    MyListView listView;

    CommonTitleBar titleBar;

    private Context context;

    private FFHOrderAdapter adapter;

    /**
     * Latest response, read by showList after each successful load.
     */
    private S2cGetFFHList result;

    /**
     * Shared with the adapter so that a clicked position maps to the same order. showList swaps in
     * a new list and passes it to the adapter, keeping the two in step.
     */
    private List<S2cFFHOrder> orders = new ArrayList<S2cFFHOrder>();

    private String cardNo;

    private void initViews()
    {
        headTv = (TextView) findViewById(R.id.ffp_detail_head);
        listView = (MyListView) findViewById(R.id.ffh_order_mlv);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffh_order_list);
        initViews();
        context = this;
        initList();
        // cardNo is read here in onCreate, before the first onResume sends the request.
        readCardNo();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        loadList();
    }

    private void initList()
    {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.ffh_list));
        adapter = new FFHOrderAdapter(context, orders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (null != orders)
                {
                    Intent intent = new Intent(context, FFHOrderDetailActivity.class);
                    intent.putExtra("FFH_OrderId", orders.get(position).getOrderId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Parses the inherited jsonStr as FFHOrderParam to get the card number. Parse failures are
     * printed and leave cardNo unchanged.
     */
    protected void getTemplateParam()
    {
        super.getTemplateParam();
        try
        {
            if(!TextUtils.isEmpty(jsonStr))
            {
                FFHOrderParam ffhOrderParam=new GsonBuilder().create().fromJson(jsonStr,FFHOrderParam.class);
                if(ffhOrderParam!=null)
                {
                    cardNo=ffhOrderParam.getCardNo();
                }
            }
        }
        catch(JsonSyntaxException e)
        {
            e.printStackTrace();
        }
        catch(JsonParseException e)
        {
            e.printStackTrace();
        }
    }
    private void readCardNo()
    {
        // An "FFH_CardNo" extra overrides whatever cardNo held at this point.
        if (getIntent().hasExtra("FFH_CardNo"))
        {
            cardNo = getIntent().getStringExtra("FFH_CardNo");
        }
    }

    /**
     * cardNo is passed to the request even when neither source has set it.
     */
    private void loadList()
    {
        C2sGetFFHList c2s = new C2sGetFFHList();
        c2s.setCardNo(cardNo);
        UmeHttp.defaultRequest().pid("1110010").data(c2s).request(new RequestCallback<S2cGetFFHList>(context,true)
        {
            @Override
            public void onRequestSuccess(S2cGetFFHList responseObj, boolean continueShowLoadingView)
            {
                handleSuccess(responseObj, continueShowLoadingView);
            }

            public void handleSuccess(final S2cGetFFHList getFfpList, boolean continueShowLoadingView)
            {
                result = getFfpList;
                showList();
            }

            @Override
            public void onRequestError(int rspCode, String rspDesc)
            {
                // rspCode is compared as text. For code 1110001 the server's rspDesc is shown in a
                // dialog whose confirm button closes the page, while any other error only shows a
                // toast.
                if ("1110001".equals(String.valueOf(rspCode)))
                {// 错误码1110001：弹框提示，确认后关闭页面
                    DialogUtil.showMaterialDialog(FFHOrderListActivity.this, null, rspDesc,
                            "确定", null, new MaterialDialog.SingleButtonCallback()
                            {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which)
                                {
                                    finish();
                                }
                            }, null);
                }
                else
                {
                    UmeSystem.showToast(getApplicationContext(), getString(R.string.get_failed));
                }
            }
        });
    }

    private void showList()
    {
        // The header text is set whenever a response arrives, but orders is replaced only by a
        // non-empty list. Example: a first load of 3 orders followed by a reload that returns none
        // keeps the 3 rows on screen.
        if (result != null)
        {
            headTv.setText(result.getDesc());
            List<S2cFFHOrder> newOrders = result.getOrderList();
            if (newOrders != null && newOrders.size() > 0)
            {
                orders = newOrders;
            }
        }

        // orders starts as an empty list, so the adapter is updated only when there is something
        // to show.
        if (orders != null && orders.size() > 0)
        {
            adapter.setOrders(orders);
        }
    }

    @Override
    public String getPageId()
    {
        return "107007";
    }

}
