/*
 * Lists the invoice records for one agent. onCreate sets up the title and the list, then requests
 * every receipt for the agentId extra in a single unpaged call starting at offset 0. showReceipts
 * takes the parsed response and either binds the records to a ReceiptAdapter or shows the empty
 * tip in place of the list. Item taps go to a ReceiptItemClickListener built with this activity.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.ReceiptList;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.ReceiptAdapter;
import com.norsabex.android.msky.carservice.c2s.C2sGetReceiptList;
import com.norsabex.android.msky.carservice.s2c.S2cGetReceiptList;

import java.util.List;

public class CarServiceInvoiceListActivity extends AbstractActivity {

	private ListView invoiceList;
	private Context context;

	/**
	 * Holds the list bound to the adapter; it stays null until a non-empty response arrives.
	 */
	List<ReceiptList> receipts;
	TextView emptyTips;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carservice_invoice_record);
		initTitleBar();
		// The application context is kept for the adapter, so it must be set before showReceipts
		// runs.
		context = getApplicationContext();
		initViews();
		requestReceipts();
	}

	private void initViews() {
		invoiceList = (ListView) findViewById(R.id.invoice_list);
		emptyTips = (TextView)findViewById(R.id.empty_tips);
		// A divider height of zero removes the list's own separators between items.
		invoiceList.setDividerHeight(0);
		invoiceList
				.setOnItemClickListener(new ReceiptItemClickListener(this));

	}

	private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("开票记录");
	}

	private void requestReceipts() {

		C2sGetReceiptList param = new C2sGetReceiptList();
		param.setAgentId(getIntent().getExtras().getInt("agentId"));
		param.setOffset(0);
		param.setPaging(false);

		ReceiptListCallBack callBack = new ReceiptListCallBack(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(callBack);
		okHttpWrapper.request(S2cGetReceiptList.class,
				"1090016",
				false, param);
	}

	final void showReceipts(S2cGetReceiptList result) {
		if (result != null) {
			// A null response, a null list and an empty list all end in the same state: list
			// hidden, empty tip shown.
			if (result.getReceiptList() == null
					|| result.getReceiptList().size() == 0) {
				invoiceList.setVisibility(View.GONE);
				emptyTips.setVisibility(View.VISIBLE);
			} else {
				invoiceList.setVisibility(View.VISIBLE);
				emptyTips.setVisibility(View.GONE);
				receipts = result.getReceiptList();
				ReceiptAdapter adapter = new ReceiptAdapter(context, receipts);
				invoiceList.setAdapter(adapter);
			}
		} else {
			invoiceList.setVisibility(View.GONE);
			emptyTips.setVisibility(View.VISIBLE);
		}
	}

}
