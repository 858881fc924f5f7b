/*
 * Lets the user request an invoice for an order up to a maximum amount fetched from the server.
 * The order id comes from the CarServiceParam extra and is sent to fetch the limit when the page
 * is created, and again on every restart. The next button, input watcher and notice link are wired
 * only in showMaxAmount, after a successful response. On next, the typed amount is checked against
 * the shown limit and then forwarded, with the limit data, to the invoice detail input page.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sGetMaxReceiptAmount;
import com.norsabex.android.msky.carservice.s2c.S2cGetMaxReceiptAmount;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umeutils.NumberParser;

/**
 * 服务确定开发票页面
 */
public class CarServiceApplyInvoiceActivity extends AbstractActivity{
	private TextView limitText; //最大可开发票额度
	private TextView attentionText ; //开票说明
	private EditText invoiceNumber; //开票金额
	private Button nextButton;//"下一步"
	private CarServiceParam carServiceParam;
	/**
	 * Null when the intent has no CarServiceParam; it is then sent and forwarded as null.
	 */
	private String orderId;
	/**
	 * Set on each next click from the input, with 0 used when the text does not parse.
	 */
	private Float invoiceAmount ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.carservice_invoice_apply);
		initTitleBar();
		if (getIntent() != null  && getIntent().getSerializableExtra("CarServiceParam")!= null) {
			carServiceParam =  (CarServiceParam)getIntent().getSerializableExtra("CarServiceParam");
			orderId = carServiceParam.getOrderId();
		}

		initViews() ;
		
		// The first load passes true and restarts pass false; that flag is the only difference
		// between the two calls.
		requestMaxAmount(true);
	}
	
	@Override
	protected void onResume() {	
		super.onResume();
		// The input is cleared on every resume, so the user types a fresh amount after coming back
		// from a later page.
		invoiceNumber.setText("");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// On restart the limit is fetched again, since it may have changed after an invoice was
		// issued from a later page.
		requestMaxAmount(false);
	}

	private void initViews() {
		 limitText = (TextView)findViewById(R.id.invoice_limit);
		 attentionText =(TextView)findViewById(R.id.invoice_apply_attention);
		 nextButton =(Button)findViewById(R.id.button_next);
		 invoiceNumber = (EditText) findViewById(R.id.invoice_number);
		invoiceNumber.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager inputManager =
						(InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(invoiceNumber,2);

			}
		},400);


	}

	
	/**
	 * A null response or a null amount shows a failure toast and attaches no listeners, so the
	 * next button stays inert until a later successful fetch.
	 */
	private void showMaxAmount(final S2cGetMaxReceiptAmount maxAmount){
		if(maxAmount==null || maxAmount.getMaxReceiptAmount()==null ){
			UmeSystem.showToast(getApplicationContext(),"获取可开发票额度失败");
		}else{
			limitText.setText(Tools.subZeroAndDot(maxAmount.getMaxReceiptAmount()));
			
			nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The limit is parsed back from the displayed text. The amount must be at
					// least 0.001 and no more than the limit, e.g. with a limit of 100, "50"
					// passes, "120" is rejected, and "abc" parses to 0 and is rejected.
					Double limit = Double.parseDouble(limitText.getText().toString());
					invoiceAmount =NumberParser.parseFloat(invoiceNumber.getText().toString(),0.0f);
					if(invoiceAmount>limit.floatValue() || invoiceAmount<0.001){
						UmeSystem.showToast(getApplicationContext(),"额度不足或者输入有误,请重新输入");
						invoiceNumber.requestFocus();
						
					}else{
						// The page forwards the raw limit string, contact mobile, notice link, the
						// checked amount and the order id.
						Intent intent = new Intent();
						intent.setClass(CarServiceApplyInvoiceActivity.this, CarServiceInputInvoiceInfoActivity.class);
						intent.putExtra("maxReceiptAmount", maxAmount.getMaxReceiptAmount());
						intent.putExtra("mobile", maxAmount.getMobile());
						intent.putExtra("noticeUrl", maxAmount.getNoticeUrl());
						intent.putExtra("invoiceAmount", invoiceAmount);
						intent.putExtra("orderId", orderId);
						startActivity(intent);
					}

				}
			});
			
			invoiceNumber.addTextChangedListener(new TextWatcher(){

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// The button is enabled exactly while the input is non-empty; range checks
					// wait until the click.
					if (!invoiceNumber.getText().toString().equals("")) {
						nextButton.setEnabled(true);
					}else{
						nextButton.setEnabled(false);
					}
				
				}
				
			});
			
			// Opens the notice link from the same response in the shared web view.
			attentionText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(CarServiceApplyInvoiceActivity.this, WebViewActivity.class);
					intent.putExtra("url", maxAmount.getNoticeUrl());
					intent.putExtra("title","开票说明");
					startActivity(intent);
				}
			});
		}
	}
	

	//请求最大开发票额度
	private void requestMaxAmount(boolean needLoad) {
		    // A new request body is built per call, so it always carries the current orderId.
		    C2sGetMaxReceiptAmount maxAmount = new C2sGetMaxReceiptAmount();	    
	        maxAmount.setOrderId(orderId);

			UmeHttp.defaultRequest()
		        .pid("1090013")
		        .data(maxAmount)
		        .request(new RequestCallback<S2cGetMaxReceiptAmount >(this, needLoad) {
	
						@Override  
						public void onRequestSuccess(S2cGetMaxReceiptAmount response, boolean fromCache) {
							handleMaxAmountResponse(response, fromCache);
						}
					
					// A null response is ignored without a toast; only a response lacking the
					// amount shows the failure message.
					public void handleMaxAmountResponse(S2cGetMaxReceiptAmount maxResponse,boolean fromCache){
						if (maxResponse != null) {
							showMaxAmount(maxResponse);
						}
					}
		            
		        });
		
	}

	/**
	 * 初始化头部的titleBar
	 */
	private void initTitleBar() {
		CommonTitleBar titleBar=(CommonTitleBar)findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);  //systemBack返回
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("申请开票");
		// The right-hand title text opens the list of past invoices.
		titleBar.setRightText("开票记录");
		((TextView)titleBar.findViewById(R.id.titlebar_tv_right)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//开票记录
				Intent intent = new Intent();
				intent.setClass(CarServiceApplyInvoiceActivity.this, CarServiceInvoiceListActivity.class);
				startActivity(intent);	

			}
		});
	}

	/**
	 * Fixed id of this page.
	 */
	public String getPageId() {	
		return "108014";
	}






}
