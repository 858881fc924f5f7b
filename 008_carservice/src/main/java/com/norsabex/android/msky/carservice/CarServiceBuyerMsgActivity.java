/*
 * Lets the user edit buyer details (address, phone, bank, bank account) and hands them back to the
 * activity that started it. onCreate inflates the layout, binds the views in initViews, then
 * initData fills the fields from the starting intent's extras and sets up the submit button. On
 * submit, the four texts are read, the number of non-empty ones is counted, and all of it is
 * returned with result code 3 before the activity finishes.
 */
package com.norsabex.android.msky.carservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;

/**
 * 提交购买方信息页面
 *
 */
public class CarServiceBuyerMsgActivity extends AbstractActivity{
	/**标题栏*/
	private CommonTitleBar titleBar;
	/**地址*/
	private EditText addressEt;
	/**手机号码*/
	private EditText phoneNoEt;
	/**银行*/
	private EditText bankNameEt;
	/**银行账号*/
	private EditText bankAccountEt;
	/**提交*/
	private Button submitBtn;
	/**地址*/
	private String address;
	/**手机号码*/
	private String phoneNo;
	/**银行*/
	private String bankName;
	/**银行账号*/
	private String bankAccount;
	/**输入框输入项数量*/
	private int inputCount=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyer_message);
		// initViews must run before initData, because initData uses the title bar and fields it
		// binds and they would still be null otherwise.
		initViews();
		initData();
	}

	public String getPageId() {
		return null;
	}
	
	private void initViews(){
		titleBar = (CommonTitleBar)findViewById(R.id.titleBar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		
		addressEt = (EditText)findViewById(R.id.registerAddressEt);
		phoneNoEt = (EditText)findViewById(R.id.registerPhoneNoEt);
		bankNameEt = (EditText)findViewById(R.id.registerBankEt);
		bankAccountEt = (EditText)findViewById(R.id.registerBankAccountEt);
		submitBtn = (Button)findViewById(R.id.submitBtn);
	}
	
	private void initData(){
		titleBar.setTitle("购买方信息");
		// An extra missing from the starting intent comes back as null, which leaves that field
		// blank.
		addressEt.setText(getIntent().getStringExtra("registerAddress"));
		phoneNoEt.setText(getIntent().getStringExtra("registerPhoneNo"));
		bankNameEt.setText(getIntent().getStringExtra("registerBankName"));
		bankAccountEt.setText(getIntent().getStringExtra("registerBankAccount"));
		
		submitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				address = addressEt.getText().toString();
				phoneNo = phoneNoEt.getText().toString();
				bankName = bankNameEt.getText().toString();
				bankAccount = bankAccountEt.getText().toString();
				
				// For example, filling in the address and phone but leaving both bank fields empty
				// gives 1+1+0+0 = 2.
				inputCount = countIfNotEmpty(address)+countIfNotEmpty(phoneNo)+countIfNotEmpty(bankName)+countIfNotEmpty(bankAccount);
				
				Intent intent = new Intent();
				intent.putExtra("inputCount", inputCount);
				// The result uses the same extra keys that initData reads, so a returned value can
				// be passed back in to fill the form again.
				intent.putExtra("registerAddress", address);
				intent.putExtra("registerPhoneNo", phoneNo);
				intent.putExtra("registerBankName", bankName);
				intent.putExtra("registerBankAccount", bankAccount);
				setResult(3, intent);
				finish();
			}
		});
	}
	
	/**
	 * 字符串不为空字符串返回1，否则返回0
	 * @param s 字符序列
	 * @return 判定结果
	 */
	private int countIfNotEmpty(String s){
		// Only null or zero-length text counts as empty, so a field holding just spaces still
		// counts as 1.
		return TextUtils.isEmpty(s)?0:1;
	}
}
