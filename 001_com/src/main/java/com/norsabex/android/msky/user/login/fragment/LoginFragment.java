/*
 * Login screen hosted by LoginActivity. It prefills the account field with the saved LOGIN_NAME
 * value, colours the field underlines as focus moves, toggles password masking, and checks input
 * before sending login request "1100033" with the mobile number and password. LoginCallback and
 * the dialog listeners are separate classes that receive this fragment; the package-visible
 * methods finishWithResult, showFindPswDialog and showRegisterFragment are reachable from them.
 * The create-account link puts a RegisterFragment in the login_top container in place of this one.
 */
package com.norsabex.android.msky.user.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.NoticeSettingsStore;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.LoginActivity;
import com.norsabex.android.msky.user.login.c2s.C2sUserLoginNew;
import com.norsabex.android.msky.user.login.s2c.S2cUserLgnNew;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
	
	Context context;
	FragmentActivity activity;
	
	private TextView createAccountText;

	EditText nameEdit;

	EditText pswEdit;

	Button loginButton = null;
	
	View userLine;
	View pswLine;
	
	private ImageView pswEyeIcon;
	
	private RelativeLayout pswVisibleLayout;
	
	/**
	 * False at start; each tap on rl_psw_visible flips it together with the eye icon and the input
	 * type.
	 */
	private boolean pswVisible = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.fragment_login, container, false);
		// context and activity both hold the host activity and are set before initViews, which
		// uses them.
		context = getActivity();
		activity = getActivity();
		initViews();
		return rootView;
	};

	
	private void initViews(){
		
		// titlebar
		LoginActivity loginActivity = (LoginActivity)getActivity();
		// The cast requires a LoginActivity host; the title bar and right-text switch belong to
		// that activity.
		loginActivity.titleBar.setTitle("欢迎回来");
		loginActivity.setRightTextVisible(true);
		
		createAccountText = (TextView) findView(R.id.tv_create_account);
		SpannableString string = new SpannableString("创建账号");
		// The underline spans the whole label, from 0 to its length.
		string.setSpan(new UnderlineSpan(), 0, string.length(), 0);
		createAccountText.setText(string);
		createAccountText.setOnClickListener(this);
		

		loginButton = (Button) findView(R.id.login_button);
		loginButton.setOnClickListener(this);
		

		userLine = findView(R.id.user_line);
		pswLine = findView(R.id.psw_line);

		nameEdit = (EditText) findView(R.id.regist_name_edit);
		// Falls back to an empty field when no login name has been saved.
		nameEdit.setText(PreferenceStorage.getString(
				NoticeSettingsStore.LOGIN_NAME, ""));
		nameEdit.requestFocus();
		// The user underline is coloured directly, to match the focus requested just above.
		userLine.setBackgroundColor(getResources().getColor(R.color.primary));
		nameEdit.setOnFocusChangeListener(new NameFocusListener(this));

		pswEdit = (EditText) findView(R.id.regist_pass_edit);
		pswEdit.setOnKeyListener(new PswKeyListener(this));
		pswEdit.setOnFocusChangeListener(new PswFocusListener(this));
		

		pswEyeIcon = (ImageView) findView(R.id.iv_psw);
		pswVisibleLayout = (RelativeLayout) findView(R.id.rl_psw_visible);
		pswVisibleLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.login_button) {
			doLogin();
		} else if (id == R.id.tv_create_account) {
			showRegisterFragment();
		} else if (id == R.id.rl_psw_visible) {
			if(pswVisible){
				pswVisible = false;
				pswEyeIcon.setImageResource(R.drawable.psw_invisisble);
				// Masked mode combines the TEXT class with the PASSWORD variation; visible mode
				// uses plain TEXT.
				pswEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}else{
				pswVisible = true;
				pswEyeIcon.setImageResource(R.drawable.psw_visible);
				pswEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}
	}
	
	private void doLogin() {
		String phone = nameEdit.getText().toString();
		String psw = pswEdit.getText().toString();
		
		hideKeyboard();

		// Blank-after-trim checks: a name of "  " shows the name error, a blank password shows the
		// password error, and only input that passes both sends a request.
		if (phone == null || phone.trim().length() == 0) {
			AppContext.showToastMessage(context.getResources().getString(
					R.string.regist_error_name));
		} else if (psw == null || psw.trim().length() == 0) {
			AppContext.showToastMessage(context.getResources().getString(
					R.string.regist_error_pwd));
		} else {
			C2sUserLoginNew loginData = new C2sUserLoginNew();
			loginData.setMobile(phone);
			loginData.setpassWord(psw);
			// Password login sends an empty validation code.
			loginData.setValidateCode("");
			LoginCallback loginCallback = new LoginCallback(this);
			OkHttpWrapper okHttpClient = new OkHttpWrapper(context);
			okHttpClient.setCallBack(loginCallback);
			okHttpClient.request(S2cUserLgnNew.class, "1100033", true,
					loginData, 3,
					"3.0");
		}
	}
	
	private void hideKeyboard() {
		// Looks the two fields up again by the same ids that nameEdit and pswEdit use.
		EditText nameEdit = (EditText) findView(R.id.regist_name_edit);
		EditText pswEdit = (EditText) findView(R.id.regist_pass_edit);
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
		inputManager.hideSoftInputFromWindow(pswEdit.getWindowToken(), 0);
	}

	/**
	 * 设置登录成功的返回结果
	 */ 
	final void finishWithResult() {
		// Only sets RESULT_OK, and only when the activity has an intent; it does not finish the
		// activity.
		if (activity.getIntent() != null) {
			activity.setResult(Activity.RESULT_OK);
		}
	}

	/**
	 * 显示“是否找回密码”提示框
	 */
	final void showFindPswDialog(String content, String cancelText) {
		// The dialog has no title; its positive button reads "找回密码" and the caller supplies the
		// cancel text.
		DialogUtil2.showDialog(context, null, content, "找回密码", cancelText,
				new FindPswPositiveListener(this),
				new FindPswNegativeListener(this));

	}

	/**
	 * 显示“是否创建新账号”提示框
	 */
	private void showCreateAccountDialog(String content) {
		DialogUtil2.showDialog(context, null, content, "创建账号", "取消返回",
				new CreateAccountPositiveListener(this),
				new CreateAccountNegativeListener(this));

	}

	/**
	 * Uses replace without addToBackStack, so the back button does not return to this fragment.
	 */
	final void showRegisterFragment() {
		RegisterFragment fragment = new RegisterFragment();
		FragmentTransaction transaction = activity
				.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.login_top, fragment);
		transaction.commit();
	};

}
