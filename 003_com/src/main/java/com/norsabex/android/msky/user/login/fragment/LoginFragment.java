/*
 * Drives the account login screen. It prefills the phone field from saved preferences and enables
 * the login button only while both fields hold text. On submit it sends the phone and password as
 * a login request. The reply's error code and then its login status pick one outcome: a
 * bind-phone, register or recover-password dialog, a jump to a verification or strict-login
 * screen, or, on success, saving the phone, broadcasting a trip refresh, posting a login event and
 * finishing or going home. Registration, whether reached by click or from a dialog, swaps this
 * fragment for a register fragment in the same container.
 */
package com.norsabex.android.msky.user.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.LoginEvent;
import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.HomePage;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.StrictLoginActivity;
import com.norsabex.android.msky.user.login.ForgetPswActivity;
import com.norsabex.android.msky.user.login.UserVerifyActivityNew;
import com.norsabex.android.msky.user.login.c2s.C2sUserLoginNew;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户登陆Fragment
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Host activity and context, both set from getActivity() in onCreateView before initViews
	 * runs; every later handler, including the asynchronous request callback and the dialog
	 * buttons, reads them.
	 */
	private FragmentActivity activity;
	private Context context;

	/**登陆按钮*/
	private TextView loginButton;
	/**立即注册*/
	private TextView createAccountView;
	/**输入用户名*/
	private EditText nameEdit;
	/**输入密码*/
	private EditText passEdit;

	/**密码当前是否可见*/
	private boolean passwordVisible = false;
	/**切换密码可见性的图标*/
	private ImageView passwordToggle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root view.
		view = inflater.inflate(R.layout.fragment_login, null);
		context = getActivity();
		activity = getActivity();
		// initViews must come after context and activity are assigned, since the listeners it
		// wires and hideKeyboard read them.
		initViews();
		return view;
	}

	/**
	 * 初始化所有界面组件
	 */
	private void initViews() {
		createAccountView = (TextView) findViewById(R.id.tv_create_account);
		createAccountView.setOnClickListener(this);

		loginButton = (TextView) findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);
		// Starts disabled; only the two text watchers below turn it on, and only when both fields
		// are non-empty. Spaces count as text here, while login() trims before checking.
		loginButton.setEnabled(false);

		View forgetPassword = findViewById(R.id.login_forget_password);
		// The forget-password link is optional in the layout, so it is wired only when present.
		if(forgetPassword != null){
			forgetPassword.setOnClickListener(this);
		}

		// 获得用户名密码edittext
		nameEdit = (EditText) findViewById(R.id.regist_name_edit);
		passEdit = (EditText) findViewById(R.id.regist_pass_edit);
		// Prefills the phone saved under User.LOGIN_PHONE after a successful login, or empty on
		// first use. This runs before the watcher is added, so prefilling never enables the
		// button; it stays disabled until a password is typed.
		nameEdit.setText(PreferenceData.getMQCString(User.LOGIN_PHONE, ""));

		// 用户名输入监听
		nameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Enables login only when this field and the password field are both
					// non-empty. For example, name "a" with an empty password stays disabled;
					// typing "x" into the password then enables it through the other watcher.
					if (s != null && !"".equals(s.toString())) {
						if (passEdit.getText() != null && !"".equals(passEdit.getText().toString())) {
							loginButton.setEnabled(true);
						} else {
							loginButton.setEnabled(false);
						}
					} else {
						loginButton.setEnabled(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		nameEdit.requestFocus();

		// 密码输入监听
		passEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Mirrors the name watcher with the same both-fields-non-empty rule, so the
					// button state is right whichever field changed last, including when either
					// field is cleared.
					if (s != null && !"".equals(s.toString())) {
						if (nameEdit.getText() != null && !"".equals(nameEdit.getText().toString())) {
							loginButton.setEnabled(true);
						} else
							loginButton.setEnabled(false);
					} else {

						loginButton.setEnabled(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// 键盘监听回车事件
		passEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on key release, so one Enter press starts login once; returning true
				// consumes it, while other keys fall through to normal editing.
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
					// Goes through onClick, so Enter follows the same path as tapping the button;
					// login() still checks for blank fields itself.
					loginButton.performClick();
					return true;
				}
				return false;
			}
		});
		passwordToggle = (ImageView) findViewById(R.id.iv_psw);
		passwordToggle.setOnClickListener(this);
	}

	/**
	 * 处理界面点击事件
	 */
	@Override
	public void onClick(View arg0) {
		// Dispatches by view id; the same listener serves the login button, register link,
		// password toggle and forget-password link.
		int i = arg0.getId();
		if (i == R.id.login_button) {// 点击登陆按钮
			login();

		}
		else if (i == R.id.tv_create_account) {//立即注册按钮
			openRegisterFragment();
		}
		else if (i == R.id.iv_psw) {//切换密码可见性
			// Flips between a masked password input type and plain text, updating the icon and the
			// flag together so the next tap reverses it.
			if (passwordVisible) {
				passwordVisible = false;
				passwordToggle.setImageResource(R.drawable.psw_invisisble);
				passEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				passwordVisible = true;
				passwordToggle.setImageResource(R.drawable.psw_visible);
				passEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}

		else if (i == R.id.login_forget_password) {//忘记密码
			startActivity(new Intent(context, ForgetPswActivity.class));
		}
	}

	/**
	 * 开始执行登陆方法
	 */
	private void login() {
		String name = nameEdit.getText().toString();
		String pass = passEdit.getText().toString();
		// The keyboard is hidden on every path, including when validation fails below.
		hideKeyboard();
		// The blank checks trim, so a name of only spaces shows the name error and sends no
		// request; the password is checked only after the name passes.
		if (name == null || name.trim().length() == 0) {
			UmeSystem.showToast(context.getResources().getString(R.string.regist_error_name));
		} else if (pass == null || pass.trim().length() == 0) {
			UmeSystem.showToast(context.getResources().getString(R.string.regist_error_pwd));
		} else {
			//生成一个登陆c2s请求对象
			final C2sUserLoginNew culn = new C2sUserLoginNew();
			//给请求对象设置值
			culn.setMobile(name);
			culn.setpassWord(pass);
			// The validation code is sent empty on this password login path.
			culn.setValidateCode("");
			//开始向服务器发送登陆请求
			UmeHttp.requestFor(3).pid("1100033").version("3.0").data(culn)
					.request(new RequestCallback<S2cUserLgnNew>(context, true) {
						/**
						 * 登陆请求成功方法
						 */
						public void onRequestSuccess(S2cUserLgnNew result, boolean reCall) {
							S2cUserLgnNew response = result;
							handleLoginResponse(response, reCall);
						}

						/**
						 * 处理服务器返回结果
						 */
						public void handleLoginResponse(final S2cUserLgnNew response, boolean reCall) {
							// A null response is silently ignored. Error codes -9, -1, -2, -3 and
							// -11 are checked first, and only when none matches does the login
							// status (0, -1, -2, -3) choose success, verification or password
							// reset.
							if (response != null) {
								final Intent intent = new Intent();
								//没有绑定手机号
								if (response.getErrorCode() == -9) {
									// -9 means no phone is bound. Confirming the dialog opens the
									// phone input screen with the whole response as "loginData"
									// and "flag" set to false.
									Resources resources = activity.getResources();
									DialogUtil.showMaterialDialog(activity, resources.getString(R.string.login_with_no_phone_title), response.getErrorDesc(), "去绑定", "取消", new MaterialDialog.SingleButtonCallback() {
										@Override
										public void onClick(MaterialDialog dialog, DialogAction which) {
											intent.setClass(activity, InputMobilActivity.class);
											intent.putExtra("loginData", response);
											intent.putExtra("flag", false);
											startActivity(intent);
										}
									}, null);
								} else {
									if (response.getErrorCode() == -1) {//登陆名不存在
										showCreateAccountDialog(response.getErrorDesc());
									} else if (response.getErrorCode() == -2) {//密码错误
										// -2 and -3 show the same recover-password dialog,
										// differing only in the cancel button label.
										showForgetPswDialog(response.getErrorDesc(), "再次尝试");
									} else if (response.getErrorCode() == -3) {//密码错误
										showForgetPswDialog(response.getErrorDesc(), "取消返回");

									} else if (response.getErrorCode() == -11) {
										// -11 opens the strict login screen, passing area code and
										// mobile when user info is present; the screen still opens
										// without them.
										intent.setClass(activity, StrictLoginActivity.class);
										if (response.getUserInfo() != null) {
											intent.putExtra("areaCode", response.getUserInfo().getAreaCode());
											intent.putExtra("phoneNum", response.getUserInfo().getMobile());
										}
										activity.startActivity(intent);
									} else if (response.getLoginStatus() == 0) {
										if (response.getErrorCode() == -1) {//登陆名不存在
											showCreateAccountDialog(response.getErrorDesc());

										} else if (response.getErrorCode() == -2) {//密码错误
											showForgetPswDialog(response.getErrorDesc(), "再次尝试");

										} else if (response.getErrorCode() == -3) {//密码错误
											showForgetPswDialog(response.getErrorDesc(), "取消返回");

										} else {
											// On success, the typed phone is saved for the next
											// prefill before LoginUtil processes the response.
											// Then the result is set to OK, a User.refreshTrip
											// broadcast goes out and a LoginSuccess event is
											// posted.
											PreferenceData.putMQCString(User.LOGIN_PHONE, nameEdit.getText().toString());

											LoginUtil.processLoginSuccess(activity, response);
											// 重新刷新行程
											setResultOk();
											intent.setAction(User.refreshTrip);
											activity.sendBroadcast(intent);
											//发送登陆成功事件
											EventBus.getDefault().post(new LoginEvent.LoginSuccess(0));
											// A launching intent carrying event 101 opens the home
											// page; any other value, or a missing extra (default
											// 0), just finishes the activity.
											if (activity.getIntent().getIntExtra("event", 0) == 101) {
												HomePage.open(activity);
											} else
												activity.finish();
										}
									} else if (response.getLoginStatus() == -1) {//需要验证
										// Status -1 passes the typed password along with the
										// mobile to the verification screen, while -2 passes only
										// the mobile. Both finish this activity, so Back does not
										// return to the login form.
										intent.setClass(activity, UserVerifyActivityNew.class);
										intent.putExtra("verifyType", -1);
										intent.putExtra("pwd", passEdit.getText().toString());
										intent.putExtra("phoneNum", response.getUserInfo().getMobile());
										startActivity(intent);
										activity.finish();
									} else if (response.getLoginStatus() == -2) { //需要验证
										intent.setClass(activity, UserVerifyActivityNew.class);
										intent.putExtra("verifyType", -2);
										intent.putExtra("phoneNum", response.getUserInfo().getMobile());
										startActivity(intent);
										activity.finish();
									} else if (response.getLoginStatus() == -3) { //修改密码
										// Status -3 offers password recovery; isAdded skips
										// opening the screen if the fragment was detached before
										// the button was tapped.
										DialogUtil.showMaterialDialog(context,
												null,
												response.getErrorMessage(),
												"找回密码",
												"取消返回",
												new MaterialDialog.SingleButtonCallback() { //确认回调
													@Override
													public void onClick(MaterialDialog dialog, DialogAction which) {
														if (isAdded()) {
															Intent intent = new Intent(context, ForgetPswActivity.class);
															startActivity(intent);

														}

													}
												}, null);
									}
								}
							}
						}

						/**
						 * 请求服务器出错，登陆失败
						 */
						@Override
						public void onRequestError(int statuCode, String message) {
							// Any request failure, whatever its status code, shows one generic
							// login error toast, built on the application context.
							Toast.makeText(context.getApplicationContext(), R.string.login_error, Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// Hides the soft keyboard against both inputs' window tokens, whichever field held focus.
		EditText nameEdit = (EditText) findViewById(R.id.regist_name_edit);
		EditText passEdit = (EditText) findViewById(R.id.regist_pass_edit);
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(passEdit.getWindowToken(), 0);
	}

	private void setResultOk() {
		// Marks RESULT_OK when the activity has an intent, so a caller that started login for a
		// result sees success.
		if (activity.getIntent() != null) {
			activity.setResult(Activity.RESULT_OK);
		}
	}

	/**
	 * 弹出忘记密码提醒
	 */
	private void showForgetPswDialog(String info, String cancelStr) {

		// Confirm dismisses the dialog and opens password recovery only while the fragment is
		// still added; cancel only dismisses. cancelStr sets the cancel label, e.g. "再次尝试" for
		// error -2.
		DialogUtil.showMaterialDialog(context, null, info, "找回密码", cancelStr, new MaterialDialog.SingleButtonCallback() { //确认回调
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						DialogUtil.dismissDialog(context, dialog);
						if (isAdded()) {
							Intent intent = new Intent();
							intent.setClass(context, ForgetPswActivity.class);
							startActivity(intent);

						}
					}
				}, new MaterialDialog.SingleButtonCallback() { //取消回调
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						DialogUtil.dismissDialog(context, dialog);
					}
				});
	}

	/**
	 * 提示是否创建新账号
	 */
	private void showCreateAccountDialog(String info) {

		// Confirm dismisses the dialog and swaps in the register fragment; cancel only dismisses.
		DialogUtil.showMaterialDialog(context, null, info, "创建账号", "取消返回", new MaterialDialog.SingleButtonCallback() { //确认回调
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						DialogUtil.dismissDialog(context, dialog);
						openRegisterFragment();
					}
				}, new MaterialDialog.SingleButtonCallback() { //取消回调
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						DialogUtil.dismissDialog(context, dialog);
					}
				});
	}

	/**
	 * 打开注册fragment
	 */
	private void openRegisterFragment() {
		// Replaces whatever sits in login_top with a new RegisterFragment; the transaction is not
		// added to the back stack, so Back does not return here from registration.
		RegisterFragment mStartingFragment = new RegisterFragment();
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.login_top, mStartingFragment);
		transaction.commit();
	}
}
