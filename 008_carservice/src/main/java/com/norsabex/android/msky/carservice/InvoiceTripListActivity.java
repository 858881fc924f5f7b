/*
 * Lists the journeys that belong to one invoice. The invoice detail arrives as a JSON string, and
 * getTemplateParam parses it into an S2cInvoiceDetail. initViews, called from onCreate, then
 * passes that detail's order list to the adapter.
 */
package com.norsabex.android.msky.carservice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.adapter.InvoiceTripListAdapter;
import com.norsabex.android.msky.carservice.s2c.S2cInvoiceDetail;

public class InvoiceTripListActivity extends AbstractActivity {

    private CommonTitleBar titleBar;
    private RecyclerView recyclerView;
    private InvoiceTripListAdapter adapter;
    /**
     * Null until getTemplateParam parses the incoming JSON; it stays null when the string is empty
     * or the parse throws.
     */
    S2cInvoiceDetail invoiceDetail;

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        // Parse failures are caught and logged, so bad input leaves invoiceDetail unset instead of
        // failing at this point.
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new GsonBuilder().create();
                invoiceDetail = gson.fromJson(jsonStr, S2cInvoiceDetail.class);
            }

        } catch (Exception e) {
            SystemLog.e(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_trip_list);
        // initViews reads invoiceDetail, so the parse in getTemplateParam must already have run by
        // this point.
        initViews();
    }

    public String getPageId() {
        return null;
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("开票行程");

        recyclerView = (RecyclerView) findViewById(R.id.invoiceTripRv);
        adapter = new InvoiceTripListAdapter(invoiceDetail.getOrderDetailList());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

    }
}
