/*
 * Displays one invoice read-only. initViews finds the eight text views and fills each from the
 * String extra with the matching detail_ key in the launching intent, and initTitleBar sets the
 * back behaviour and title. No network request is made; everything shown comes from the intent.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;

public class CarServiceInvoiceDetailActivity extends AbstractActivity {

	private TextView amountView;
	private TextView headerView;
	private TextView contentView;

	private TextView ownerView;
	private TextView phoneView;
	private TextView locationView;
	private TextView addressView;
	private TextView statusView;

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are filled from the intent inside initViews, so the layout must be set before it
		// runs.
		setContentView(R.layout.carservice_invoice_detail);
		initViews();
		initTitleBar();

	}

	private void initViews() {
		amountView = (TextView) findViewById(R.id.detail_amount);
		headerView = (TextView) findViewById(R.id.detail_header);
		contentView = (TextView) findViewById(R.id.detail_content);
		ownerView = (TextView) findViewById(R.id.detail_owner);

		phoneView = (TextView) findViewById(R.id.detail_phone);
		locationView = (TextView) findViewById(R.id.detail_location);
		addressView = (TextView) findViewById(R.id.detail_address);
		statusView = (TextView) findViewById(R.id.detail_status);

		intent = getIntent();
		// getIntent is checked, but getExtras is assumed non-null; a missing key yields null from
		// getString.
		if (intent != null) {
			amountView.setText(intent.getExtras().getString("detail_amount"));
			headerView.setText(intent.getExtras().getString("detail_header"));
			contentView
					.setText(intent.getExtras().getString("detail_content"));
			ownerView.setText(intent.getExtras().getString("detail_owner"));

			phoneView.setText(intent.getExtras().getString("detail_phone"));
			locationView.setText(intent.getExtras()
					.getString("detail_location"));
			addressView.setText(intent.getExtras().getString("detail_address"));
			statusView.setText(intent.getExtras().getString("detail_status"));
		}

	}

	private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		// systemBack is the back handler inherited from AbstractActivity, reused for the title
		// bar's return button.
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("发票详情");

	}

}
