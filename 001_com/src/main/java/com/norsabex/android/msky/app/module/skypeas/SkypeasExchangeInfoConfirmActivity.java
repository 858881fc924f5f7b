/*
 * Lets the user confirm or edit the name and phone of one exchange order, and the address when the
 * order's type is 0. onCreate binds the views, sets up the title bar, reads the order id from the
 * intent and requests the current info. That response reaches a callback holding this activity and
 * ends in showInfo. Pressing the confirm button sends the three text fields with the order id
 * through submitInfo.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.skypeas.c2s.C2sExchangeDetailObject;
import com.norsabex.android.msky.app.entity.s2c.data.S2cExchangeDetailOperation;
import com.norsabex.android.msky.skypeas.s2c.S2cExchangeInfoConfirm;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.HashMap;
import java.util.Map;

public class SkypeasExchangeInfoConfirmActivity extends AbstractActivity {

	@Bind(R.id.common_toolbar)
	CommonTitleBar commonToolbar;
	@Bind(R.id.tv_time_tips)
	TextView tvTimeTips;
	@Bind(R.id.et_name)
	EditText etName;
	@Bind(R.id.et_phone)
	EditText etPhone;
	@Bind(R.id.et_address)
	EditText etAddress;
	@Bind(R.id.tv_info_tips)
	TextView tvInfoTips;
	@Bind(R.id.btn_info_confirm)
	Button btnInfoConfirm;
	@Bind(R.id.ll_address)
	LinearLayout llAddress;

	Context context;

	/**
	 * Boxed, so it stays null when the intent has no orderid extra, and that null goes into the
	 * request map unchanged.
	 */
	Long orderId;

	/**
	 * Created together with the activity, and attached to the address field only for type 0 in
	 * showInfo.
	 */
	TextWatcher addressWatcher = new AddressTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_infoconfirm_activity_layout);
		ButterKnife.bind(this);
		// readOrderId must run before requestInfo, because requestInfo puts orderId into the
		// request.
		initView();
		readOrderId();
		requestInfo();

	}

	private void readOrderId() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("orderid")) {
			orderId = getIntent().getExtras().getLong("orderid");
		}
	}

	private void initView() {
		context = this;
		commonToolbar.setReturnOrRefreshClick(systemBack);
		commonToolbar.setReturn(true);
		commonToolbar.setLogoVisible(false);
		commonToolbar.setTitle(getString(R.string.skypeas_info_confirm));
	}

	@OnClick(R.id.btn_info_confirm)
	public void onClick() {
		submitInfo();
	}

	private void requestInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Unlike the submit path, this request is a plain map keyed orderId rather than a request
		// object.
		params.put("orderId", orderId);
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(new InfoConfirmCallback(this));
		httpWrapper.request(S2cExchangeInfoConfirm.class,
				"1102027", true,
				params);

	}

	private void submitInfo() {
		C2sExchangeDetailObject request = new C2sExchangeDetailObject();
		// All three fields are read as they stand, so for an order whose type is not 0 the hidden
		// address field's current text is still sent.
		request.setAddress(etAddress.getText().toString());
		request.setMobile(etPhone.getText().toString());
		request.setName(etName.getText().toString());
		request.setOrderId(orderId);
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(new InfoSubmitCallback(this));
		httpWrapper.request(S2cExchangeDetailOperation.class,
				"1102028", true,
				request);
	}

	final void showInfo(S2cExchangeInfoConfirm response) {
		// editFlag 0 locks name and phone; the address field is never disabled here.
		if (response.getEditFlag() == 0) {
			etName.setEnabled(false);
			etPhone.setEnabled(false);
		}
		tvTimeTips.setText(response.getLastConfirmTimeDesc());
		tvInfoTips.setText(response.getHint());
		etName.setText(response.getName());
		etPhone.setText(response.getMobile());
		if (response.getType() == 0) {
			// The watcher is attached before the server's address is filled in, so it also sees
			// that initial text.
			etAddress.addTextChangedListener(addressWatcher);
			llAddress.setVisibility(View.VISIBLE);
			etAddress.setText(response.getAddress());
		}
	}
}
