/*
 * Shows the maximum amount that can still be invoiced for one service agent and collects an
 * invoice number before the user moves on. onCreate reads the agent id from the optional
 * CarServiceParam extra, finds the views and requests the limit with a progress indicator.
 * onRestart repeats the request without one. onResume clears the number field each time the screen
 * is shown. The next button, the input watcher and the attention link get their listeners only
 * after a usable limit reply has been displayed, and each of them receives that reply.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.c2s.C2sGetMaxReceiptAmount;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.s2c.S2cGetMaxReceiptAmount;
import com.braranor.android.lib.common.base.AbstractActivity;

public class CarServiceApplyInvoiceActivity extends AbstractActivity
{
	/**
	 * The views below are looked up in initViews, which runs before the first limit request, so
	 * the reply handler can rely on them.
	 */
	TextView invoiceLimit;
	private TextView invoiceAttention;
	Button nextButton;
	EditText invoiceNumber;
	int maxReceiptAmount;
	private CarServiceParam serviceParam;
	/**
	 * Defaults to 1 when the intent carries no CarServiceParam, and that value is then sent with
	 * the limit request.
	 */
	int agentId = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carservice_invoice_apply);
		initTitleBar();

		if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null)
		{
			serviceParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
			agentId = serviceParam.getAgentId();
		}
		initViews();
		// The first load shows progress; the reload in onRestart passes false.
		requestMaxReceiptAmount(true);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs after onCreate and again after every onRestart, so a previously typed number never
		// survives leaving and returning.
		invoiceNumber.setText("");
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		requestMaxReceiptAmount(false);
	}

	private void initViews()
	{
		invoiceLimit = (TextView) findViewById(R.id.invoice_limit);
		invoiceAttention = (TextView) findViewById(R.id.invoice_apply_attention);
		nextButton = (Button) findViewById(R.id.button_next);
		invoiceNumber = (EditText) findViewById(R.id.invoice_number);
		// InvoiceInputRunnable runs 400 ms after the views are found, once the field is attached.
		invoiceNumber.postDelayed(new InvoiceInputRunnable(this), 400);
	}

	/**
	 * A null reply, or a reply without an amount, ends in a toast and an early return, so no
	 * listeners are attached until a later request succeeds.
	 */
	void showMaxReceiptAmount(final S2cGetMaxReceiptAmount maxReceiptAmount)
	{
		if (null != maxReceiptAmount && null != maxReceiptAmount.getMaxReceiptAmount())
		{
			invoiceLimit.setText(AppUtils.formatAmount(maxReceiptAmount.getMaxReceiptAmount()));
		}
		else
		{
			AppUtils.showToast(getApplicationContext(), "获取可开发票额度失败");
			return;
		}

		nextButton.setOnClickListener(new NextClickListener(this, maxReceiptAmount));
		invoiceNumber.addTextChangedListener(new InvoiceNumberWatcher(this));
		invoiceAttention.setOnClickListener(new AttentionClickListener(this, maxReceiptAmount));
	}

	private void requestMaxReceiptAmount(final boolean showProgress)
	{
		C2sGetMaxReceiptAmount c2s = new C2sGetMaxReceiptAmount();
		c2s.setAgentId(agentId);

		MaxReceiptAmountCallBack callBack = new MaxReceiptAmountCallBack(this);

		OkHttpWrapper mCustomCall = new OkHttpWrapper(this);
		mCustomCall.setCallBack(callBack);
		// The reply is parsed as S2cGetMaxReceiptAmount and delivered to the callback, which holds
		// this activity.
		mCustomCall.request(S2cGetMaxReceiptAmount.class, "1090013", showProgress, c2s);
	}

	private void initTitleBar()
	{
		CommonTitleBar title_bar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		title_bar.setReturnOrRefreshClick(systemBack);
		title_bar.setReturn(true);
		title_bar.setLogoVisible(false);
		title_bar.setTitle("申请开票");
		title_bar.setRightText("开票记录");
		// The right-hand label is reached by its own id inside the title bar so that the invoice
		// record listener can be attached to it.
		TextView titlebar_tv_right = (TextView) title_bar.findViewById(R.id.titlebar_tv_right);
		titlebar_tv_right.setOnClickListener(new InvoiceRecordClickListener(this));
	}
}
