/*
 * Fetches the user's receipt records from the server in one unpaged request and lists them through
 * InvoiceRecordAdapter, falling back to an empty-state tip when the response is null or empty or
 * the request fails. onCreate sets up the title bar and views before it issues the request, so the
 * callback finds listView and emptyTipsView already assigned. The receipts field is shared by two
 * parts: showReceiptList fills it, and the item click listener reads the tapped entry and passes
 * its fields as extras to CarServiceInvoiceDetailActivity.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.ReceiptList;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.InvoiceRecordAdapter;
import com.norsabex.android.msky.carservice.c2s.C2sGetReceiptList;
import com.norsabex.android.msky.carservice.s2c.S2cGetReceiptList;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.List;

public class CarServiceInvoiceListActivity extends AbstractActivity {

    private ListView listView;
    private Context context;
    private TextView emptyTipsView;
    /**
     * Set only in showReceiptList, together with the adapter built on the same list, so every
     * clickable row has a matching entry at the same position.
     */
    private List<ReceiptList> receipts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_invoice_record);
        initTitleBar();
        context = this;
        initViews();
        requestReceiptList();
    }

    private void initViews() {
        listView = (ListView) this.findViewById(R.id.invoice_list);
        emptyTipsView = (TextView) findViewById(R.id.empty_tips);
        listView.setDividerHeight(0);
        // No adapter exists until a non-empty list arrives, so this listener can only fire for
        // rows backed by receipts.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes receipts directly because the adapter was built on that same
                // list. Each receipt field travels as a separate string-keyed extra, so these keys
                // and the ones the detail screen reads have to change together.
                Intent intent = new Intent(CarServiceInvoiceListActivity.this, CarServiceInvoiceDetailActivity.class);
                intent.putExtra("detail_amount", receipts.get(position).getAmount());
                intent.putExtra("detail_header", receipts.get(position).getTitle());
                intent.putExtra("detail_content", receipts.get(position).getContent());
                intent.putExtra("detail_owner", receipts.get(position).getReceiverName());
                intent.putExtra("detail_phone", receipts.get(position).getReceiverPhone());
                intent.putExtra("detail_location", receipts.get(position).getPostRegion());
                intent.putExtra("detail_address", receipts.get(position).getPostStreet());
                intent.putExtra("detail_status", receipts.get(position).getStatus());
                intent.putExtra("detail_receipt_mode", receipts.get(position).getReceiptMode());
                intent.putExtra("detail_receipt_email", receipts.get(position).getReceiveEmail());
                startActivity(intent);
            }
        });

    }

    private void initTitleBar() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("开票记录");
    }

    private void requestReceiptList() {
        C2sGetReceiptList c2s = new C2sGetReceiptList();
        // Starts at offset 0 with paging turned off, and this screen never asks for a further
        // page.
        c2s.setOffset(0);
        c2s.setPaging(false);
        UmeHttp.defaultRequest().pid("1090016").data(c2s).request(new RequestCallback<S2cGetReceiptList>(this, false) {
            @Override
            public void onRequestSuccess(S2cGetReceiptList result, boolean isForceRequest) {
                handleSuccess(result, isForceRequest);
            }

            public void handleSuccess(S2cGetReceiptList result, boolean isForceRequest) {
                showReceiptList(result);
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                // On failure the list's visibility is left unchanged and only the tip's text is
                // replaced and shown, so the user sees the network message instead of the layout's
                // default empty text.
                ToastUtil.showToast(UmeSystem.getApp(), "失败了，稍后再试吧！");
                emptyTipsView.setText("对不起，网络连接有一点问题，请稍后再试");
                emptyTipsView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showReceiptList(S2cGetReceiptList result) {
        // A null result and an empty list are handled the same way: the list is hidden and the tip
        // is shown with whatever text it holds. Only a non-empty list installs a new adapter.
        if (result != null) {
            if (result.getReceiptList() != null && result.getReceiptList().size() != 0) {
                listView.setVisibility(View.VISIBLE);
                emptyTipsView.setVisibility(View.GONE);
                receipts = result.getReceiptList();
                InvoiceRecordAdapter adapter = new InvoiceRecordAdapter(context, receipts);
                listView.setAdapter(adapter);
            } else {
                listView.setVisibility(View.GONE);
                emptyTipsView.setVisibility(View.VISIBLE);
            }
        } else {
            listView.setVisibility(View.GONE);
            emptyTipsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageId() {
        // Fixed page identifier that this activity reports to AbstractActivity.
        return "108010";
    }
}
