/*
 * Shows the user's tax-refund records. onCreate sets up the title bar and the list view, then
 * sends a "query" business request. The request's callback names S2cGetTaxRefundRecordRuler as the
 * response class and delivers the result through handler. The static showRecords turns a decoded
 * response into the list's adapter, so listView must already be assigned.
 */
package com.norsabex.android.msky.activity.tax;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cGetTaxRefundRecordRuler;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 退税记录
 */
public class TaxHistoryActivity extends AbstractActivity
{
    /**
     * Passed into the BusinessCallback in onCreate, so the request's outcome reaches a
     * TaxHistoryHandler bound to this activity.
     */
    private Handler handler = new TaxHistoryHandler(this);
    ListView        listView;

    /**
     * 显示退税记录列表
     */
    static void showRecords(TaxHistoryActivity activity, S2cGetTaxRefundRecordRuler ruler)
    {
        // A response with no list leaves the list view as it was, which on first load means it has
        // no adapter.
        if (ruler.getTaxRefundList() != null)
        {
            activity.listView.setAdapter(new TaxHistoryAdapter(activity, ruler.getTaxRefundList()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxhistory);
        SystemTitle myTitle = (SystemTitle) findViewById(R.id.my_title);
        myTitle.showBackButton();
        myTitle.setBackListener(systemBack);
        myTitle.hideRightButton();
        myTitle.requestFocus();
        TextView tittle = (TextView) findViewById(R.id.hx_text_title);
        tittle.setText("退税记录");
        // Must be assigned before the request goes out, because showRecords reads
        // activity.listView.
        listView = (ListView) findViewById(android.R.id.list);
        BusinessRequest busiReq = new BusinessRequest("query", "1140003", 3);
        // The response class is given by its fully qualified name and has to be the same type that
        // showRecords takes.
        BusinessCallback busiCallback = new BusinessCallback(0, "获取退税记录失败",
                "cn.hx.msky.mob.p1.s2c.data.S2cGetTaxRefundRecordRuler", handler);
        doBusiness(busiReq, busiCallback);
    }
}
