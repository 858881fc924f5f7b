/*
 * Edits one account field, chosen by the intent's "type" extra: a nickname (two variants), the
 * Chinese name, the English name, the login name with password, or an exchange code. initViews
 * builds the form for that type. It uses either the fixed nickname view or one or two inflated
 * rows in contentLayout, each row's root view tagged with its EditText. Submit methods read those
 * EditTexts back by child index and send a request through OkHttpWrapper under a type-specific
 * code. handleUpdateResult applies a successful response to AppContext.userInfo, saves it with
 * SqliteUserInfoAdapter, returns the value in a "result" extra and finishes.
 */
package com.norsabex.android.msky.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sUpdatenickname;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.util.DesUtilTool;
import com.norsabex.android.msky.business.NoticeSettingsStore;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2s3rdUserUpdateNMP;
import com.norsabex.android.msky.user.account.c2s.C2sUserupdatechnname;
import com.norsabex.android.msky.user.account.c2s.C2sUserupdateenname;
import com.norsabex.android.msky.user.account.dialog.TipsDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户修改信息界面
 */
public class AccountChangeInfoActivity extends AbstractActivity implements
		View.OnClickListener {

	private Handler handler = new ActivityHandler(this);

	/* 头部标题 */
	private CommonTitleBar titleBar;
	/** 旧列表展示 */
	private LinearLayout oldView;
	/** 新昵称展示 */
	private LinearLayout newView;
	/** 昵称提示 */
	TextView nameTips;

	/**
	 * Input of the fixed nickname view; only the "nickname" type submits it, but initViews reads
	 * its text for every type when building tipsDialog.
	 */
	EditText nameEdit;
	/* 输入项容器 */
	private LinearLayout contentLayout;
	/* 提交按钮 */
	Button confirmButton;

	/**
	 * True while the current single-field input is non-empty; EnterKeyListener only triggers the
	 * confirm button when this is set.
	 */
	boolean canConfirm;

	/* 修改类型 */
	private String type;
	/** 标题右侧textview */
	private TextView rightTitleTv;

	/**
	 * Shown when a "nickname" update returns status 3, carrying the recommended nickname from the
	 * response.
	 */
	private TipsDialog tipsDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_change_info_layout);
		initViews();
	}

	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		oldView = (LinearLayout) findViewById(R.id.ll_old_view);
		newView = (LinearLayout) findViewById(R.id.ll_new_view);
		nameEdit = (EditText) findViewById(R.id.info_name_et);
		nameTips = (TextView) findViewById(R.id.info_name_tips_tv);
		// Tag codes the last nickname check: 0 passed or not yet checked, 1 contains an
		// underscore, 2 over the length limit.
		nameTips.setTag(0);
		rightTitleTv = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		newView.setVisibility(View.GONE);
		oldView.setVisibility(View.VISIBLE);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);

		confirmButton = (Button) findViewById(R.id.button);
		confirmButton.setOnClickListener(this);

		// The intent must carry a "type" extra, because every branch below and in the submit and
		// result methods calls equals on it.
		type = getIntent().getStringExtra("type");
		if (type.equals("nickname")) {
			String nickAccount = getIntent().getStringExtra("data");
			if (TextUtils.isEmpty(nickAccount)) {
				confirmButton.setEnabled(false);
			} else {
				nameEdit.setText(nickAccount);
				nameEdit.setSelection(nickAccount.length());
			}
			// The "nickname" type swaps the old row list for the fixed new view and uses the title
			// bar's right text as its submit action.
			newView.setVisibility(View.VISIBLE);
			oldView.setVisibility(View.GONE);
			titleBar.setTitle("更改昵称");
			rightTitleTv.setOnClickListener(this);
			rightTitleTv.setText("完成");

			nameEdit.addTextChangedListener(new NicknameWatcher(this));
		} else if (type.equals("nickname1")) {
			String regname = getIntent().getStringExtra("data");
			if (TextUtils.isEmpty(regname)) {
				confirmButton.setEnabled(false);
			}
			titleBar.setTitle("更改昵称");
			EditText name = (EditText) createItemView(
					"昵称用于航旅社交，设置后可更改").getTag();
			// The watcher is attached before setText, so setting the initial text already runs
			// afterTextChanged and sets the button and canConfirm to match it.
			name.addTextChangedListener(new ConfirmToggleWatcher(regname));
			name.setText(regname);
			name.setHint("请输入昵称，最长12个字符");
			name.setOnKeyListener(new EnterKeyListener());
		} else if (type.equals("chnname")) {
			String regname = getIntent().getStringExtra("data");
			if (TextUtils.isEmpty(regname)) {
				confirmButton.setEnabled(false);
			}
			titleBar.setTitle("更改姓名(中文)");
			EditText name = (EditText) createItemView(
					"中文姓名必须与身份证一致").getTag();
			name.addTextChangedListener(new ConfirmToggleWatcher(regname));
			name.setText(regname);
			name.setHint("请输入中文姓名");
			name.setOnKeyListener(new EnterKeyListener());
		} else if (type.equals("engname")) {
			// Both English name fields start enabled for submission; no ConfirmToggleWatcher is
			// attached here, so canConfirm stays true.
			canConfirm = true;
			confirmButton.setEnabled(canConfirm);
			String surname = getIntent().getStringExtra("surname");
			String givename = getIntent().getStringExtra("givenname");
			titleBar.setTitle("更改姓名(英文)");
			EditText familyNameEt = (EditText) createItemView(null).getTag();
			EditText givenNameEt = (EditText) createItemView(null).getTag();
			familyNameEt.setText(surname);
			familyNameEt.setHint("请输入英文姓");
			familyNameEt
					.addTextChangedListener(new EngSurnameWatcher(this, givenNameEt));
			givenNameEt.setText(givename);
			givenNameEt.setHint("请输入英文名");
			givenNameEt.addTextChangedListener(new EngGivenNameWatcher(this,
					familyNameEt));
			givenNameEt.setOnKeyListener(new EnterKeyListener());
			// createItemView gives focus to each row it creates, so the given-name field would
			// hold focus; this moves it back to the first row.
			familyNameEt.requestFocus();
		} else if (type.equals("loginname")) {
			// Starts disabled with both fields empty; the login-name and password watchers are
			// each given the other field.
			confirmButton.setEnabled(false);
			titleBar.setTitle("修改账户信息");
			EditText nameEt = (EditText) createItemView(null).getTag();
			EditText pwdEt = (EditText) createItemView(null).getTag();
			nameEt.setHint("请输入登录名");
			nameEt.addTextChangedListener(new LoginNameWatcher(this, pwdEt));
			pwdEt.setHint("请输入密码");
			pwdEt.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			pwdEt.addTextChangedListener(new PasswordWatcher(this, nameEt));
		} else if (type.equals("exchangecode")) {
			rightTitleTv.setOnClickListener(this);
			rightTitleTv.setText("帮助");
			String exchangecode = getIntent().getStringExtra("data");
			if (TextUtils.isEmpty(exchangecode)) {
				confirmButton.setEnabled(false);
			}
			titleBar.setTitle("输入兑换码");
			EditText exchangeCodeEt = (EditText) createItemView(null).getTag();
			exchangeCodeEt.addTextChangedListener(new ConfirmToggleWatcher(
					exchangecode));
			exchangeCodeEt.setText(exchangecode);
			exchangeCodeEt.setHint("请输入兑换码");
			exchangeCodeEt.setOnKeyListener(new EnterKeyListener());
			confirmButton.setText("兑换");
		}
		// The dialog is built once, after the branches, with whatever nameEdit holds at this
		// point; for types other than "nickname" that is the layout's default text.
		tipsDialog = new TipsDialog(AccountChangeInfoActivity.this,
				nameEdit.getText().toString());
		tipsDialog.setSubmitCallback(new TipsCallback(this));
	}

	/**
	 * Requires a letter followed by 3 to 15 letters, digits or underscores, so 4 to 16 characters
	 * in all: "a_12" passes, while "abc" (too short) and "1abc" (leading digit) fail.
	 */
	private static boolean isValidUsername(String username) {
		String pattern = "^[a-zA-Z][a-zA-Z0-9_]{3,15}$";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(username);
		return m.matches();
	}

	/**
	 * Checks the name first and then the password, toasting only the first failure; a password of
	 * 5 characters fails, one of 6 passes.
	 */
	private boolean validateAccountInput(String name, String password) {
		boolean success = false;
		if (!isValidUsername(name)) {
			Toast.makeText(AccountChangeInfoActivity.this,
					getString(R.string.regist_error_name_format),
					Toast.LENGTH_SHORT).show();
		} else if (password.length() < 6) {
			Toast.makeText(AccountChangeInfoActivity.this,
					getString(R.string.pwd_error_pwd), Toast.LENGTH_SHORT)
					.show();
		} else {
			success = true;
		}
		return success;
	}

	/**
	 * Rows are appended to contentLayout in call order, and the submit and result methods depend
	 * on that order through getChildAt(0) and getChildAt(1). A null or empty explanation hides the
	 * explanation text instead of showing it blank.
	 */
	private View createItemView(String txt) {
		View child = View.inflate(this, R.layout.account_change_info_item,
				null);
		EditText et = (EditText) child.findViewById(R.id.edittext);
		et.requestFocus();
		child.setTag(et);
		if (!TextUtils.isEmpty(txt)) {
			((TextView) child.findViewById(R.id.tv_explain)).setText(txt);
		} else {
			child.findViewById(R.id.tv_explain).setVisibility(View.GONE);
		}
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setMargins(
				0,
				getResources().getDimensionPixelSize(R.dimen.LargePadding), 0,
				0);
		contentLayout.addView(child, ll);
		return child;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button) {
			submitChanges();
		} else if (id == R.id.titlebar_tv_right) {
			String rightStr = rightTitleTv.getText().toString();
			// The right title text also reads "帮助" for exchange codes, so only the "完成" label
			// leads to the nickname check.
			if (!TextUtils.isEmpty(rightStr) && rightStr.equals("完成")) {
				checkNickname();
			}
		}
	}


	/**
	 * Resets the tip before checking, so a stale error disappears when the input becomes valid. An
	 * empty nickname is neither flagged nor submitted. An underscore is reported before length,
	 * and only a name passing both is sent with force flag 0.
	 */
	private void checkNickname() {
		String username = nameEdit.getText().toString();
		nameTips.setVisibility(View.GONE);
		nameTips.setTag(0);
		
		if(!TextUtils.isEmpty(username)){
			if(username.contains("_")){
				nameTips.setVisibility(View.VISIBLE);
				nameTips.setText("您的昵称包含下划线，请重新输入");
				nameTips.setTag(1);
				return;
			}
			if(!isNicknameLengthValid(username)){
				nameTips.setVisibility(View.VISIBLE);
				nameTips.setText("您的昵称超过24字符限制");
				nameTips.setTag(2);
				return;
			}
			submitNickname(0,username);	
		} 
	}
	
	/** 可见ASCII字符计1，其余字符计2，总长不超过24 */
	final boolean isNicknameLengthValid(String username){
		// Characters from space through 'z' count 1 and all others count 2, including '{' to '~'
		// and CJK. For example, "ab中文" gives 1+1+2+2 = 6. Twelve CJK characters give exactly 24
		// and pass; thirteen give 26 and fail.
		int length = 0;
        for (int i = 0; i < username.length(); i++) {
            char c = username.charAt(i);
            if (c >= ' ' && c <= 'z') {
                length++;
            } else {
                length += 2;
            }
        }
        if(length>24){
        	return false;
        }
        return true;
	}

	
	/**
	 * Shares request code "300342" with the other nickname submissions; the force value is passed
	 * through unchanged in the message.
	 */
	private void submitNickname(int force, String name) {
		nameTips.setVisibility(View.GONE);
		nameTips.setTag(0);
		C2sUpdatenickname msg = new C2sUpdatenickname();
		msg.setNickname(name);
		msg.setForceUpdate(force);
		NicknameSubmitCallback callback = new NicknameSubmitCallback(this);
		OkHttpWrapper strCallback = new OkHttpWrapper(this);
		strCallback.setCallBack(callback);
		strCallback.request(S2cUpdateUserInfoItem.class, "300342", true, msg);
	}

	@Override
	public void finish() {
		InputMethodManager manager = ((InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE));
		// Hides the soft keyboard for the focused view before the activity closes.
		manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				0);
		super.finish();
	}

	private void handleUpdateResult(S2cUpdateUserInfoItem result) {
		// Status 1 accepts the nickname the server returns, not the typed text, and stores it as
		// pnickname2. Status 3 shows the dialog with the recommended nickname, or only refreshes
		// that name if the dialog is already visible. Any other status is ignored here.
		if (type.equals("nickname")) {
			String originName = result.getRecommendedNickname();
			// The open dialog is cancelled before finishing so it does not outlive the activity.
			if (result.getStatus() == 1) {
				nameEdit.setText(originName);
				if (tipsDialog!=null && tipsDialog.isShowing()) {
					tipsDialog.cancel();
				}
				Intent intent = new Intent();
				AppContext.userInfo.setPnickname2(result.getRecommendedNickname());
				SqliteUserInfoAdapter.insertOrUpdate(AppContext.userInfo);
				intent.putExtra("result", originName);
				setResult(RESULT_OK, intent);
				finish();
			} else if (result.getStatus() == 3 && !isFinishing()
					&& tipsDialog != null) {
				if (!tipsDialog.isShowing()) {
					tipsDialog.setRecommendedNickname(originName);
					tipsDialog.show();
				} else {
					tipsDialog.setRecommendedNickname(originName);
				}
			}
		} else if (type.equals("nickname1")) {
			if (result.getStatus() == 1) {
				// Reads the first row again instead of a value from the response, so the stored
				// nickname is whatever the field holds when the response arrives.
				EditText et = (EditText)contentLayout.getChildAt(0).getTag();
				String str = et.getText().toString();
				Intent intent = new Intent();
				AppContext.userInfo.setPnickname2(str);
				SqliteUserInfoAdapter.insertOrUpdate(AppContext.userInfo);
				intent.putExtra("result", str);
				setResult(RESULT_OK, intent);
				finish();
			} else
				Toast.makeText(this, "修改昵称失败", Toast.LENGTH_SHORT).show();
		} else if (type.equals("chnname")) {
			if (result.getStatus() == 1) {
				EditText et = (EditText)contentLayout.getChildAt(0).getTag();
				String str = et.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("result", str);
				AppContext.userInfo.setPrealname(str);
				SqliteUserInfoAdapter.insertOrUpdate(AppContext.userInfo);
				setResult(RESULT_OK, intent);
				finish();
			} else
				Toast.makeText(this, "修改中文名失败", Toast.LENGTH_SHORT).show();
		} else if (type.equals("engname")) {
			if (result.getStatus() == 1) {
				Intent intent = new Intent();
				EditText surnameTv = (EditText) contentLayout.getChildAt(0)
						.getTag();
				EditText givenNameTv = (EditText) contentLayout.getChildAt(1)
						.getTag();
				String surName = surnameTv.getText().toString();
				String givenName = givenNameTv.getText().toString();
				// The two parts are stored as one name through StringUtils.joinEnglishName but
				// also returned separately, so the caller can fill both fields next time.
				String engname = StringUtils.joinEnglishName(surName, givenName);
				intent.putExtra("result", engname);
				intent.putExtra("surName", surName);
				intent.putExtra("givenName", givenName);
				AppContext.userInfo.setPenname(engname);
				SqliteUserInfoAdapter.insertOrUpdate(AppContext.userInfo);
				setResult(RESULT_OK, intent);
				finish();
			} else
				Toast.makeText(this, "修改英文名失败", Toast.LENGTH_SHORT).show();
		} else if (type.equals("loginname")) {
			if (result.getStatus() == 1) {
				Intent intent = new Intent();
				EditText nameEt = (EditText) contentLayout.getChildAt(0)
						.getTag();
				EditText pwdEt = (EditText) contentLayout.getChildAt(1)
						.getTag();
				String loginname = nameEt.getText().toString();
				String pwd = pwdEt.getText().toString();
				
				// The login name and password are saved under fixed keys, the password through
				// DesUtilTool.saveDes. The login name is also written to PreferenceStorage and set
				// as the user's pnickname.
				NoticeSettingsStore.saveString("UME_lGOIN_USER_NAME", loginname, this);
				DesUtilTool.saveDes("UME_lGOIN_USER_PWD", pwd, this);

				PreferenceStorage.saveString(NoticeSettingsStore.loginNameKey, loginname);
				AppContext.userInfo.setPnickname(loginname);
				// Clearing regType after a successful login-name update marks the user as no
				// longer registered through the previous route.
				AppContext.userInfo.setRegType(null);

				SqliteUserInfoAdapter.insertOrUpdate(AppContext.userInfo);
				intent.putExtra("result", loginname);
				setResult(RESULT_OK, intent);
				finish();
			} else
				Toast.makeText(this, "修改账户信息失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Dispatches on the same type strings as initViews; a type with no branch here does nothing
	 * when the button is pressed.
	 */
	private void submitChanges() {

		if (type.equals("nickname")) {
			submitNickname();
		} else if (type.equals("nickname1")) {
			submitNicknameChecked();
		} else if (type.equals("chnname")) {
			submitChnName();
		} else if (type.equals("engname")) {
			submitEngName();
		} else if (type.equals("loginname")) {
			submitLoginName();
		}
	}

	private void submitLoginName() {
		// Row 0 holds the login name and row 1 the password, matching the creation order in
		// initViews.
		EditText nameEt = (EditText) contentLayout.getChildAt(0).getTag();
		EditText pwdEt = (EditText) contentLayout.getChildAt(1).getTag();

		String name = nameEt.getText().toString();
		String pwd = pwdEt.getText().toString();

		if (validateAccountInput(name, pwd)) {
			C2s3rdUserUpdateNMP msg = new C2s3rdUserUpdateNMP();
			msg.setUserName(name);
			msg.setPassWord(pwd);
			LoginNameCallback callback = new LoginNameCallback(this);
			OkHttpWrapper strCallback = new OkHttpWrapper(this);
			strCallback.setCallBack(callback);
			strCallback.request(S2cUpdateUserInfoItem.class, "300360", true, msg);
		}
	}

	private void submitEngName() {
		// The English name fields are sent without local validation, so empty parts reach the
		// server as empty strings.
		C2sUserupdateenname msg = new C2sUserupdateenname();
		EditText surnameEt = (EditText) contentLayout.getChildAt(0).getTag();
		EditText givenNameEt = (EditText) contentLayout.getChildAt(1).getTag();

		msg.setSurName(surnameEt.getText().toString());
		msg.setGivenName(givenNameEt.getText().toString());
		EngNameCallback callback = new EngNameCallback(this);
		OkHttpWrapper strCallback = new OkHttpWrapper(this);
		strCallback.setCallBack(callback);
		strCallback.request(S2cUpdateUserInfoItem.class, "300326", true, msg);
	}

	private void submitChnName() {
		C2sUserupdatechnname msg = new C2sUserupdatechnname();
		EditText chnNameEt = (EditText) contentLayout.getChildAt(0).getTag();
		msg.setChnName(chnNameEt.getText().toString());

		ChnNameCallback callback = new ChnNameCallback(this);
		OkHttpWrapper strCallback = new OkHttpWrapper(this);
		strCallback.setCallBack(callback);
		 strCallback.request(S2cUpdateUserInfoItem.class, "300325", true,msg);
	}
	
	
	private class EnterKeyListener implements View.OnKeyListener {

		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_UP
					&& keyCode == KeyEvent.KEYCODE_ENTER && canConfirm) {
				confirmButton.performClick();
			}
			// Returning false leaves the key event to the default handling as well, so the field
			// still processes Enter.
			return false;
		}
	}
	
	private class ConfirmToggleWatcher implements TextWatcher {

		private String initialText;

		public ConfirmToggleWatcher(String initialText) {
			this.initialText = initialText;
		}

		public void afterTextChanged(Editable s) {

			// The button and canConfirm follow emptiness only; the stored initialText plays no
			// part in the decision.
			if (s.length() == 0) {
				confirmButton.setEnabled(false);
				canConfirm = false;
			} else {

				confirmButton.setEnabled(true);
				canConfirm = true;
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	private void submitNicknameChecked() {
		C2sUpdatenickname msg = new C2sUpdatenickname();
		NicknameEditCallback callback = new NicknameEditCallback(this);
		OkHttpWrapper strCallback = new OkHttpWrapper(this);
		strCallback.setCallBack(callback);

		View nicknameTmp = contentLayout.getChildAt(0);

		msg.setNickname(((EditText) nicknameTmp.getTag()).getText().toString());

		// The limit here is 12 UTF-16 units, not the weighted 24 used by isNicknameLengthValid. A
		// name that trims to the reserved "游客" is rejected with a toast instead of being sent.
		if (((EditText) nicknameTmp.getTag()).getText().toString().length() <= 12) {
			if (!((EditText) nicknameTmp.getTag()).getText().toString().trim()
					.equals("游客")) {
				strCallback.request(S2cUpdateUserInfoItem.class, "300342", true, msg);
			} else {
				Toast.makeText(this, "请设置正确的用户昵称", Toast.LENGTH_SHORT).show();
			}
		} else
			Toast.makeText(this, "用户名过长", Toast.LENGTH_SHORT).show();

	}

	private void submitNickname() {
		C2sUpdatenickname msg = new C2sUpdatenickname();

		// Sends the fixed nickname field as typed, with no underscore or length check;
		// checkNickname performs those checks for the title bar's "完成" action.
		msg.setNickname(nameEdit
				.getText().toString());
		NicknameCallback callback = new NicknameCallback(this);
		OkHttpWrapper strCallback = new OkHttpWrapper(this);
		strCallback.setCallBack(callback);
		 strCallback.request(S2cUpdateUserInfoItem.class, "300342", true,
		 msg);
	}



}
