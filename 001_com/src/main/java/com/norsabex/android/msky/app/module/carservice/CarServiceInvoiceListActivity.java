/*
 * Shows the invoice records of one agent in a list, or an empty-state tip when there are none.
 * onCreate sets up the title bar and views, then sends a single request built from the "agentId"
 * intent extra, with CarServiceInvoiceListCallback attached to receive the response.
 * showReceiptList is the package-visible entry that turns a response into either a bound adapter
 * or the empty tip.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.carservice.adapter.InvoiceRecordAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.c2s.C2sGetReceiptList;
import com.braranor.android.lib.common.s2c.ReceiptList;
import com.norsabex.android.msky.carservice.s2c.S2cGetReceiptList;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.List;

/**
 * 车服开票记录
 */
public class CarServiceInvoiceListActivity extends AbstractActivity {
	
	private ListView listView;
	private Context context;
	TextView emptyTips;
	List<ReceiptList> receipts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carservice_invoice_record);
		initTitleBar();
		// The application context, not the activity, is what the list adapter is later built with.
		context = this.getApplicationContext();
		// Views are looked up before the request is sent, because showReceiptList reads listView
		// and emptyTips.
		initViews();
		requestReceiptList();
	}
	
	private void initViews() {
		listView = (ListView) findViewById(R.id.invoice_list);
		emptyTips = (TextView) findViewById(R.id.empty_tips);
		
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(new CarServiceInvoiceItemClickListener(this));
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		commonTitleBar.setReturnOrRefreshClick(systemBack);
		commonTitleBar.setReturn(true);
		commonTitleBar.setLogoVisible(false);
		commonTitleBar.setTitle("开票记录");
	}
	
	/**
	 * 请求开票记录列表
	 */
	private void requestReceiptList() {
		C2sGetReceiptList param = new C2sGetReceiptList();
		// The starting intent must carry extras; if the "agentId" key is absent, Bundle.getInt
		// yields 0.
		param.setAgentId(getIntent().getExtras().getInt("agentId"));
		param.setOffset(0);
		// Offset 0 with paging disabled asks for the records from the start without paging.
		param.setPaging(false);
		
		CarServiceInvoiceListCallback mCarServiceInvoiceListCallback = new CarServiceInvoiceListCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(mCarServiceInvoiceListCallback);
		// Service code 1090016 selects this call, and the reply is parsed as S2cGetReceiptList and
		// handed to the callback set above.
		wrapper.request(S2cGetReceiptList.class, "1090016", false, param);
	}
	
	 /**
	  * A null result, a null list and an empty list all hide the list and show the tip. Otherwise
	  * a new InvoiceRecordAdapter is built on every call, replacing any earlier one.
	  */
	 final void showReceiptList(S2cGetReceiptList result) {
		if (result != null) {
			if (result.getReceiptList() == null
					|| result.getReceiptList().size() == 0) {
				listView.setVisibility(View.GONE);
				emptyTips.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				emptyTips.setVisibility(View.GONE);
				// The displayed list is kept in a field so the activity can still reach it after
				// display.
				receipts = result.getReceiptList();
				InvoiceRecordAdapter adapter = new InvoiceRecordAdapter(context,
						receipts);
				listView.setAdapter(adapter);
			}
		} else {
			listView.setVisibility(View.GONE);
			emptyTips.setVisibility(View.VISIBLE);
		}
	}
}
