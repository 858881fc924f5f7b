/*
 * Account-creation screen hosted by LoginActivity. It collects an area prefix, a phone number and
 * a verification code. Get-code sends request "200230" to CodeCallback, and next sends
 * registration request "1100062" to RegistCallback, both through the shared UmeHttpClient. Tapping
 * the prefix opens NationSelectToolActivity, whose AreaEvent reply arrives through EventBus
 * between onCreate and onDestroy. The "欢迎回来" link swaps LoginFragment back into the same
 * container. Focus listeners, watchers and RegisterHandler receive this fragment and can reach its
 * package-visible views and flags.
 */
package com.norsabex.android.msky.user.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.c2s.C2sGetMobileValidateCode;
import com.braranor.android.lib.common.event.area.AreaEvent;
import com.braranor.android.lib.common.network.UmeHttpClient;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.s2c.S2cUserRegist;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.LoginActivity;
import com.norsabex.android.msky.user.login.NationSelectToolActivity;
import com.norsabex.android.msky.user.login.c2s.C2sUserRegist;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 创建账号
 */
public class RegisterFragment extends BaseFragment implements
		android.view.View.OnClickListener {
	
	Context context;
	FragmentActivity activity;
	
	private TextView phonePrefixText;

	private EditText phoneEdit;

	EditText verifyCodeEdit;

	Button getCodeButton;

	Button nextButton;
	
	private TextView welcomeBackText;
	
	View phoneLine;
	View codeLine;

	/**
	 * initialized becomes true in initViews; phoneValid and codeValid are not assigned in this
	 * class.
	 */
	boolean initialized, phoneValid, codeValid;

	Handler uiHandler = new RegisterHandler(this);
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.fragment_register, container, false);
		context = getActivity();
		activity = getActivity();
		initViews();
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}
	
	
	private void initViews(){
		initialized = true;
		
		// titlebar
		LoginActivity loginActivity = (LoginActivity)getActivity();
		// Needs a LoginActivity host; this screen hides the right-hand title text that
		// LoginFragment shows.
		loginActivity.titleBar.setTitle("创建账号");
		loginActivity.setRightTextVisible(false);
		
		phonePrefixText = (TextView) findView(R.id.tv_phone_prefix);
		phoneEdit = (EditText) findView(R.id.et_phone_num);
		verifyCodeEdit = (EditText) findView(R.id.et_verify_code);
		getCodeButton = (Button) findView(R.id.btn_get_verification_code);
		nextButton = (Button) findView(R.id.btn_next);
		welcomeBackText = (TextView) findView(R.id.tv_welcome_back);
		phoneLine = findView(R.id.phone_line);
		codeLine = findView(R.id.code_line);
				
		phonePrefixText.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		welcomeBackText.setOnClickListener(this);
		
		// Starts disabled, and nothing in this class enables it.
		nextButton.setEnabled(false);
		
		SpannableString string = new SpannableString("欢迎回来");
		string.setSpan(new UnderlineSpan(), 0, string.length(), 0);
		welcomeBackText.setText(string);
		// The phone underline starts in the primary colour.
		phoneLine.setBackgroundColor(getResources().getColor(R.color.primary));
		
		phoneEdit.setOnFocusChangeListener(new RegisterPhoneFocusListener(this));
		verifyCodeEdit.setOnFocusChangeListener(new RegisterCodeFocusListener(this));
		phoneEdit.addTextChangedListener(new RegisterPhoneWatcher(this));
		verifyCodeEdit.addTextChangedListener(new RegisterCodeWatcher(this));
	}

	/** {@inheritDoc} */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_next) {
			// 下一步-->注册
			submitRegistration();
		} else if (id == R.id.btn_get_verification_code) {
			// 获取验证码
			requestCode();
		} else if (id == R.id.tv_phone_prefix) {
			// 选择国籍
			openNationSelect();
		} else if (id == R.id.tv_welcome_back) {
			showLoginFragment();
		}
	}

	// 注册
	private void submitRegistration() {
		// Sends the prefix label, phone and code exactly as typed; no field is checked here.
		C2sUserRegist data = new C2sUserRegist();
		data.setAreaCode(phonePrefixText.getText().toString());
		data.setMobile(phoneEdit.getText().toString());
		data.setValideCode(verifyCodeEdit.getText().toString());
		UmeHttpClient.getInstance().request(S2cUserRegist.class, "1100062",
				true, data, new RegistCallback(this));
	}

	// 获取验证码
	private void requestCode() {
		String phone = phoneEdit.getText().toString();
		String prefix = phonePrefixText.getText().toString();
		// Only a blank-after-trim number is rejected; unlike InputMobilActivity, there is no
		// format check and no countdown.
		if (phone == null || phone.trim().length() == 0) {
			AppContext.showToastMessage(context
					.getString(R.string.attention_user_info_hint));
			return;
		}
		C2sGetMobileValidateCode req = new C2sGetMobileValidateCode();
		req.setAreaCode(prefix);
		req.setRmob(phone);

		UmeHttpClient.getInstance().request(S2cGetMobileValidateCode.class,
				"200230", true, req, new CodeCallback(this));
	}

	/** 打开选择区号界面 */
	void openNationSelect() {
		Intent intent = new Intent(getActivity(), NationSelectToolActivity.class);
		startActivity(intent);
	}

	/**
	 * 接收选择区号页面的返回数据
	 */
	@Subscribe
	public void onEventMainThread(AreaEvent data) {
		// Only the prefix is updated; the event's country is not used.
		phonePrefixText.setText(data.areaCode);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * 切换fragment显示登录界面
	 */
	final void showLoginFragment() {
		// Replaces the fragment in login_top without a back-stack entry, so this registration
		// fragment and its input are dropped.
		LoginFragment fragment = new LoginFragment();
		FragmentTransaction transaction = activity
				.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.login_top, fragment);
		transaction.commit();
	};
	
}
