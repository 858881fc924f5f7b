/*
 * Changes the user's mobile number in two network steps: first a verification code is requested
 * for the typed number, then the number, area code and code are submitted together. onCreate binds
 * views with ButterKnife and registers with EventBus. initView looks up the remaining views by id,
 * shows the current number and area code from UserSession, and attaches text and key listeners.
 * jumpToSelectNation starts the picker without asking for a result. The area code and country name
 * instead reach onEventMainThread as a CountryChangeEvent, and the area code label it sets is what
 * both requests send.
 */
package com.norsabex.android.msky.app.module.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.country.CountryChangeEvent;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.NationSelectToolActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetMobileValidateCode;
import com.norsabex.android.msky.user.account.c2s.C2sUpdateusermobile;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * 手机号码修改页面
 */

public class ModifyMobileActivity extends AbstractActivity implements View.OnClickListener {

	@OnClick(R.id.select_nation_ll)
	void jumpToSelectNation() {
		Intent intent = new Intent(this, (Class<?>) NationSelectToolActivity.class);
		startActivity(intent);

	}

	@Bind(R.id.area_code)
	TextView areaCodeTv;
	EditText phoneNumberEt;
	EditText verificationCodeEt;
	Button nextBtn;
	Button getCodeBtn;
	private TextView userPhoneNumTv;
	private Context context;
	boolean areaCodeChanged, phoneChanged;
	@Bind(R.id.country)
	TextView countryTv;

	@Bind(R.id.current_phone_number_ll)
	LinearLayout currentPhoneNumberLl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_mobile_layout);
		// Binding must come before initView, because initView uses currentPhoneNumberLl and
		// countryCodeTopTv, which only ButterKnife fills. Registering here pairs with the
		// unregister in onDestroy.
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		initView();

	}

	private void initView() {
		context = this;
		CommonTitleBar commonTitleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
		commonTitleBar.setReturnOrRefreshClick(systemBack);
		commonTitleBar.setReturn(true);
		commonTitleBar.setLogoVisible(false);
		commonTitleBar.setTitle("修改手机号");
		currentPhoneNumberLl.setVisibility(View.VISIBLE);
		nextBtn = ((Button) this.findViewById(R.id.next_btn));
		nextBtn.setOnClickListener(this);
		getCodeBtn = ((Button) this.findViewById(R.id.get_verification_code_btn));
		getCodeBtn.setOnClickListener(this);
		phoneNumberEt = ((EditText) this.findViewById(R.id.phone_number_et));
		verificationCodeEt = ((EditText) this.findViewById(R.id.verification_code_et));
		userPhoneNumTv=(TextView)this.findViewById(R.id.tv_user_phonenum);
		// The top labels show the stored number and area code. areaCodeTv, which the requests
		// read, starts from the layout and changes only on a CountryChangeEvent.
		userPhoneNumTv.setText(UserSession.userManager.getMobile());

		countryCodeTopTv.setText(UserSession.userManager.getpAreaCode());

		phoneNumberEt.addTextChangedListener(new PhoneTextWatcher(this));
		verificationCodeEt.addTextChangedListener(new CodeTextWatcher(this));
		verificationCodeEt.setOnKeyListener(new CodeKeyListener(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.next_btn) {
			submitMobile();
		} else if (id == R.id.get_verification_code_btn) {
			requestValidateCode();
		}
	}

	/**
	 * An empty or whitespace-only number shows a hint toast and sends nothing. Otherwise request
	 * 200230 is sent with the trimmed number and the area code text as displayed, and
	 * ValidateCodeCallback receives the S2cGetMobileValidateCode reply.
	 */
	private void requestValidateCode() {
		String mobile = phoneNumberEt.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, R.string.attention_user_info_hint, Toast.LENGTH_SHORT).show();
			return;
		}

		C2sGetMobileValidateCode c2sGetMobileValidateCode = new C2sGetMobileValidateCode();
		c2sGetMobileValidateCode.setRmob(mobile);
		c2sGetMobileValidateCode.setAreaCode(areaCodeTv.getText().toString());
		ValidateCodeCallback callback = new ValidateCodeCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(context);
		wrapper.setCallBack(callback);
		wrapper.request(S2cGetMobileValidateCode.class,"200230",true,c2sGetMobileValidateCode);
	}

	/**
	 * The checks run in order: the number first, then the code's format via
	 * AppUtils.isValidateCode. The first failure shows its toast and returns. Only after both pass
	 * is request 300305 sent, with ModifyMobileCallback receiving an S2cUpdateUserInfoItem; the
	 * area code is sent untrimmed.
	 */
	private void submitMobile() {
		String mobile = phoneNumberEt.getText().toString().trim();
		String areaCode = areaCodeTv.getText().toString();
		String validateCode = verificationCodeEt.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, R.string.attention_user_info_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!AppUtils.isValidateCode(validateCode)) {
			Toast.makeText(this, R.string.validatecode_format, Toast.LENGTH_SHORT).show();
			return;
		}

		C2sUpdateusermobile c2sUpdateusermobile = new C2sUpdateusermobile();
		c2sUpdateusermobile.setAreaCode(areaCode);
		c2sUpdateusermobile.setMobile(mobile);
		c2sUpdateusermobile.setValidateCode(validateCode);

		ModifyMobileCallback callback = new ModifyMobileCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(context);
		wrapper.setCallBack(callback);
		wrapper.request(S2cUpdateUserInfoItem.class,"300305",true,c2sUpdateusermobile);

	}

	Handler handler = new MobileHandler(this);

	@Override
	public void finish() {
		// The soft keyboard is hidden while the focused view still exists, because its window
		// token is needed for that call; when nothing has focus, nothing is hidden.
		InputMethodManager im = ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE));
		if (this.getCurrentFocus() != null) {
			im.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		}
		super.finish();
	}

	@Bind(R.id.country_code_top)
	TextView countryCodeTopTv;

	@Subscribe
	public void onEventMainThread(CountryChangeEvent event) {
		areaCodeTv.setText(event.areaCode);
		countryTv.setText(event.countryName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops EventBus from delivering events to this activity after it is
		// destroyed and from keeping a reference to it.
		EventBus.getDefault().unregister(this);
	}

}
