/*
 * Lets the user edit one account field, chosen by the required "type" intent extra ("nickname",
 * "nickname1", "chnname", "engname", "loginname" or "exchangecode"), in a form that initViews
 * builds for that type. The submit button, the Enter key or the title-bar text "完成" leads through
 * submitByType or checkNicknameAndSubmit to a UmeHttp request, and every request's success
 * callback goes to handleUpdateResult. When the reply has status 1, handleUpdateResult reads the
 * entered values back from the form, updates UmeSystem.userInfo, saves it with
 * SqliteUserInfoAdapter, returns the value in a "result" extra with RESULT_OK and finishes. The
 * "nickname" type uses nameEditText. The other types add rows to contentLayout and read them back
 * by child index, so the order in which rows are created is part of the contract. The text
 * watchers write inputValid, and EnterKeyListener reads it.
 */
package com.norsabex.android.msky.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sUpdatenickname;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.braranor.android.lib.common.util.DesUtilTool;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.dialog.RecommendNameDialog;
import com.norsabex.android.msky.user.account.c2s.C2s3rdUserUpdateNMP;
import com.norsabex.android.msky.user.account.c2s.C2sUserupdatechnname;
import com.norsabex.android.msky.user.account.c2s.C2sUserupdateenname;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountChangeInfoActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * The title bar hosts titlebar_tv_right, which becomes rightTitleView. onClick decides what
     * that view does from its current text.
     */
    private CommonTitleBar titleBar;

    private LinearLayout newViewLayout;
    private LinearLayout oldViewLayout;
    private LinearLayout contentLayout;
    private EditText nameEditText;
    private Button submitButton;
    private TextView tipsTextView;
    private TextView rightTitleView;

    /**
     * Holds the "type" extra, read once in initViews. initViews, submitByType and
     * handleUpdateResult all branch on it, and any type that none of them matches builds no input
     * rows.
     */
    private String requestType;
    /**
     * Created for every type but shown only by handleUpdateResult when a "nickname" request
     * returns status 3.
     */
    private RecommendNameDialog recommendDialog;
    /**
     * Mirrors whether the submit button was last enabled by a text watcher. EnterKeyListener
     * checks it so that Enter submits only input the button would accept.
     */
    private boolean inputValid;

    /**
     * Handles only messages with what == 1 and a "requestid" of 0. It passes the serialized "data"
     * reply to handleUpdateResult, as the HTTP callbacks do. Any other message is ignored.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            int requestId = b.getInt("requestid");
            switch (msg.what) {
            case 1:
                switch (requestId) {
                case 0:
                    S2cUpdateUserInfoItem s2cInfos = (S2cUpdateUserInfoItem) b.getSerializable("data");
                    handleUpdateResult(s2cInfos);
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
            }
        }
    };

    private static boolean isValidLoginName(String loginName) {
        // A letter, then 3 to 15 letters, digits or underscores, so 4 to 16 characters in all.
        // "ab_1" passes, "abc" fails because it is too short, and "1abc" fails because it starts
        // with a digit.
        String regex = "^[a-zA-Z][a-zA-Z0-9_]{3,15}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(loginName);
        if (!m.matches()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_change_info_layout);

        initViews();

    }

    /**
     * Builds the form for requestType. It must run before any submit path, because those paths
     * read the EditTexts and contentLayout rows created here.
     */
    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        oldViewLayout = (LinearLayout) findViewById(R.id.ll_old_view);
        newViewLayout = (LinearLayout) findViewById(R.id.ll_new_view);
        nameEditText = (EditText) findViewById(R.id.info_name_et);
        tipsTextView = (TextView) findViewById(R.id.info_name_tips_tv);
        // The tag records which tip is showing: 0 for none, 1 for the underscore tip and 2 for the
        // length tip. The nickname watcher and checkNicknameAndSubmit compare against these
        // values.
        tipsTextView.setTag(0);
        rightTitleView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        // The default is the row-based layout, and only the "nickname" branch swaps to the single
        // nameEditText layout.
        newViewLayout.setVisibility(View.GONE);
        oldViewLayout.setVisibility(View.VISIBLE);

        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        submitButton = (Button) findViewById(R.id.button);
        submitButton.setOnClickListener(this);

        // The extra is dereferenced immediately, so the caller must always supply "type".
        requestType = getIntent().getStringExtra("type");
        if (requestType.equals("nickname")) {
            String defaultNickname = getIntent().getStringExtra("data");

            // With an empty default, the button starts disabled. The title-bar "完成" click still
            // works because it goes through checkNicknameAndSubmit instead.
            if (TextUtils.isEmpty(defaultNickname)) {
                submitButton.setEnabled(false);
            } else {
                nameEditText.setText(defaultNickname);
                nameEditText.setSelection(defaultNickname.length());
            }
            newViewLayout.setVisibility(View.VISIBLE);
            oldViewLayout.setVisibility(View.GONE);
            titleBar.setTitle("更改昵称");

            rightTitleView.setOnClickListener(this);
            rightTitleView.setText("完成");
            
            nameEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					// Each tip is hidden as soon as its own cause is gone: tip 1 once the text has
					// no underscore, tip 2 once the weighted length fits. A tip with a different
					// tag stays visible.
					if (!nameEditText.getText().toString().contains("_") && tipsTextView.getTag().equals(1) && tipsTextView.getVisibility() == View.VISIBLE) {
						tipsTextView.setVisibility(View.GONE);
						tipsTextView.setTag(0);
                    }
					if (isNicknameLengthValid(nameEditText.getText().toString()) && tipsTextView.getTag().equals(2) && tipsTextView.getVisibility() == View.VISIBLE) {
						tipsTextView.setVisibility(View.GONE);
						tipsTextView.setTag(0);
                    }
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});

        } else if (requestType.equals("nickname1")) {
            String defaultNickname = getIntent().getStringExtra("data");

            if (TextUtils.isEmpty(defaultNickname)) {
                submitButton.setEnabled(false);
            }
            titleBar.setTitle("更改昵称");
            // createInputItem returns the row view, and its tag is the row's EditText.
            EditText et = (EditText) (createInputItem(
                    "昵称用于航旅社交，设置后可更改").getTag());
            // The watcher is attached before setText, so the default value already runs it and
            // sets the button state and inputValid from the initial text.
            et.addTextChangedListener(new ButtonStateWatcher(defaultNickname));
            et.setText(defaultNickname);
            et.setHint("请输入昵称，最长12个字符");
            et.setOnKeyListener(new EnterKeyListener());

        } else if (requestType.equals("chnname")) {

            String chnName = getIntent().getStringExtra("data");
            if (TextUtils.isEmpty(chnName)) {
                submitButton.setEnabled(false);
            }
            titleBar.setTitle("更改姓名(中文)");

            EditText et = (EditText) (createInputItem("中文姓名必须与身份证一致")
                    .getTag());
            et.addTextChangedListener(new ButtonStateWatcher(chnName));
            et.setText(chnName);
            et.setHint("请输入中文姓名");
            et.setOnKeyListener(new EnterKeyListener());

        } else if (requestType.equals("engname")) {
            // In this branch the watchers are attached after setText, so the initial names never
            // trigger them. inputValid and the button are therefore set to true here directly.
            inputValid = true;
            submitButton.setEnabled(inputValid);
            String surName = getIntent().getStringExtra("surname");
            String givenName = getIntent().getStringExtra("givenname");

            titleBar.setTitle("更改姓名(英文)");
            // The surname row is created first and becomes child 0, and the given-name row becomes
            // child 1. submitEnglishName and handleUpdateResult rely on that order.
            final EditText surNameEditText = (EditText) createInputItem(null).getTag();
            final EditText givenNameEditText = (EditText) createInputItem(null).getTag();
            surNameEditText.setText(surName);
            surNameEditText.setHint("请输入英文姓");
            // The button is enabled only while both name fields have text
            surNameEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                        int arg2, int arg3) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                        int arg2, int arg3) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {

                    String et = givenNameEditText.getText().toString();

                    // The button is enabled only when both fields are non-empty. For example,
                    // clearing the surname while the given name holds "LI" disables it.
                    if (arg0.length() == 0 || TextUtils.isEmpty(et)) {

                        submitButton.setEnabled(false);
                        inputValid = false;
                    } else {
                        submitButton.setEnabled(true);
                        inputValid = true;
                    }
                }
            });

            givenNameEditText.setText(givenName);
            givenNameEditText.setHint("请输入英文名");
            givenNameEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                        int arg2, int arg3) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                        int arg2, int arg3) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {

                    String et = surNameEditText.getText().toString();

                    if (arg0.length() == 0 || TextUtils.isEmpty(et)) {

                        submitButton.setEnabled(false);
                        inputValid = false;
                    } else {
                        submitButton.setEnabled(true);
                        inputValid = true;
                    }
                }
            });
            givenNameEditText.setOnKeyListener(new EnterKeyListener());
            // createInputItem requests focus for each new row, and this call makes sure the
            // given-name field holds focus.
            givenNameEditText.requestFocus();

        } else if (requestType.equals("loginname")) {
            // Nothing is prefilled here, so the button stays disabled until both watchers see
            // text.
            submitButton.setEnabled(false);
            titleBar.setTitle("修改账户信息");

            // The login-name row is child 0 and the password row is child 1, the order that
            // submitLoginName reads them in.
            final EditText loginNameEditText = (EditText) createInputItem(null).getTag();
            final EditText passwordEditText = (EditText) createInputItem(null).getTag();
            loginNameEditText.setHint("请输入登录名");

            // The button is enabled only while both fields have text
            loginNameEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                        int arg2, int arg3) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                        int arg2, int arg3) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {

                    String et = passwordEditText.getText().toString();

                    if (arg0.length() == 0 || TextUtils.isEmpty(et)) {

                        submitButton.setEnabled(false);
                        inputValid = false;
                    } else {
                        submitButton.setEnabled(true);
                        inputValid = true;
                    }
                }
            });

            passwordEditText.setHint("请输入密码");
            // Masks the password row only; the login-name row keeps the layout's default input
            // type.
            passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                        int arg2, int arg3) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                        int arg2, int arg3) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {

                    String et = loginNameEditText.getText().toString();

                    if (arg0.length() == 0 || TextUtils.isEmpty(et)) {

                        submitButton.setEnabled(false);
                        inputValid = false;
                    } else {
                        submitButton.setEnabled(true);
                        inputValid = true;
                    }
                }
            });

        } else if (requestType.equals("exchangecode")) {
            // In this branch the right title reads "帮助", and onClick acts only on "完成", so this
            // click has no effect in onClick.
            rightTitleView.setOnClickListener(this);
            rightTitleView.setText("帮助");

            String exchangecode = getIntent().getStringExtra("data");

            if (TextUtils.isEmpty(exchangecode)) {
                submitButton.setEnabled(false);
            }
            titleBar.setTitle("输入兑换码");

            EditText et = (EditText) (createInputItem(null)
                    .getTag());
            et.addTextChangedListener(new ButtonStateWatcher(exchangecode));
            et.setText(exchangecode);
            et.setHint("请输入兑换码");
            et.setOnKeyListener(new EnterKeyListener());
            submitButton.setText("兑换");
        }

        // Seeded with whatever nameEditText holds now. For types other than "nickname" that field
        // is never filled, so the seed is its layout text.
        recommendDialog = new RecommendNameDialog(AccountChangeInfoActivity.this, nameEditText.getText().toString());
        recommendDialog.setListener(new RecommendNameDialog.RecommendNameListener() {

            // A confirmed suggestion is sent with force flag 0. A cancel resends the user's own
            // text with flag 1, and a refresh resends the current text with flag 0. Each reply
            // reaches handleUpdateResult again.
            @Override
            public void onConfirm(String name) {
                updateNickname(0, name);
            }

            @Override
            public void onCancel() {
                updateNickname(1, nameEditText.getText().toString());
            }

            @Override
            public void onRefresh() {
                updateNickname(0, nameEditText.getText().toString());
            }

        });
    }

    /**
     * Checks the login name first and shows a toast for the first failure only. The password must
     * then be at least 6 characters, so "abcd" with "12345" fails on the password.
     */
    private boolean validateAccountInput(String loginName, String pwd) {
        boolean valid = false;
        if (!isValidLoginName(loginName)) {
            Toast.makeText(AccountChangeInfoActivity.this, getString(R.string.regist_error_name_format),
                    Toast.LENGTH_SHORT).show();
        } else if (pwd.length() < 6) {
            Toast.makeText(AccountChangeInfoActivity.this, getString(R.string.pwd_error_pwd), Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Inflates one row, keeps its EditText in the row's tag and appends the row to contentLayout,
     * so each row's child index equals its creation order. A null or empty explanation hides the
     * explanation view.
     */
    private View createInputItem(String explain) {
        View view = View.inflate(this, R.layout.account_change_info_item, null);
        EditText et = (EditText) view.findViewById(R.id.edittext);
        // Every new row takes focus, so the last row created holds focus unless a caller moves it.
        et.requestFocus();
        view.setTag(et);
        if (!TextUtils.isEmpty(explain)) {
            ((TextView) view.findViewById(R.id.tv_explain)).setText(explain);
        } else {
            view.findViewById(R.id.tv_explain).setVisibility(View.GONE);
        }

        // Each row gets a top margin of the LargePadding dimension and spans the full width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.LargePadding), 0, 0);
        contentLayout.addView(view, lp);
        return view;
    }

    /**
     * The submit button always goes to submitByType. The right title view acts only when its text
     * is exactly "完成", which only the "nickname" branch sets.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button) {
            submitByType();
        } else if (id == R.id.titlebar_tv_right) {
            String text = rightTitleView.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                if (text.equals("完成")) {
                    checkNicknameAndSubmit();
                }
            }
        }
    }
    
    /**
     * Clears any earlier tip first. An empty nickname sends nothing. The underscore check comes
     * before the length check, so "a_b" shows tip 1 even when it is short enough.
     */
    private void checkNicknameAndSubmit() {
    	String nickname = nameEditText.getText().toString();
    	tipsTextView.setVisibility(View.GONE);
		tipsTextView.setTag(0);
		if (!TextUtils.isEmpty(nickname)) {
			if (nickname.contains("_")) {
				tipsTextView.setVisibility(View.VISIBLE);
				tipsTextView.setText("您的昵称包含下划线，请重新输入");
				tipsTextView.setTag(1);
			} else if (!isNicknameLengthValid(nickname)) {
				tipsTextView.setVisibility(View.VISIBLE);
				tipsTextView.setText("您的昵称超过24字符限制");
				tipsTextView.setTag(2);
			} else {
				updateNickname(0, nickname);
			}
		}
    }

    // Characters outside ' '..'z' count double; at most 24 units allowed
    private boolean isNicknameLengthValid(String nickname) {
	     boolean is = false;
		  int sum = 0;
		  for(int i=0; i < nickname.length(); i++){
		   char ch = nickname.charAt(i);
		   // Characters below 32 or above 122 count 2, so '{', '|', '}' and '~' count double as
		   // well as non-ASCII text. Twelve Chinese characters weigh 24 and pass, thirteen weigh
		   // 26 and fail, and 24 ASCII letters pass.
		   if(ch < 32 || ch > 122){
		    sum += 2;
		   }else{
		    sum += 1;
		   }
		  }
		  
		  if (sum <= 24) {
		   is = true;
	  }
	    return is;
    }


    /**
     * modify becomes the request's force-update flag: 0 from the normal submit, confirm and
     * refresh, and 1 only from the dialog's cancel.
     */
    private void updateNickname(int modify, String nickname) {
    	tipsTextView.setVisibility(View.GONE);
		tipsTextView.setTag(0);
		C2sUpdatenickname request = new C2sUpdatenickname();
		request.setNickname(nickname);
		request.setForceUpdate(modify);
		UmeHttp.defaultRequest().pid("300342")
				.data(request)
				.request(new RequestCallback<S2cUpdateUserInfoItem>(this, true) {

					@Override
					public void onRequestSuccess(S2cUpdateUserInfoItem result, boolean cancel) {
						handleUpdateResult(result);
					}
				});
    }

    /**
     * Hides the soft keyboard through the focused view's window token before the activity closes,
     * on every finish path, including the result paths in handleUpdateResult.
     */
    @Override
    public void finish() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        super.finish();
    }

    /**
     * Status 1 means success for every type. For "nickname", status 3 opens or refreshes the
     * suggestion dialog. Other statuses show a failure toast, except for "nickname", where nothing
     * happens.
     */
    private void handleUpdateResult(S2cUpdateUserInfoItem result) {
        if (requestType.equals("nickname")) {
        	String recommendedNickname = result.getRecommendedNickname();
            // The saved and returned value is the server's recommended nickname, not the typed
            // text, and the field is set to it first.
            if (result.getStatus() == 1) {
                nameEditText.setText(recommendedNickname);
                if (recommendDialog != null && recommendDialog.isShowing()) {
                    recommendDialog.cancel();
                }
                Intent intent = new Intent();
                UmeSystem.userInfo.setPnickname2(result.getRecommendedNickname());
                SqliteUserInfoAdapter.insertOrUpdate(UmeSystem.userInfo);
                intent.putExtra("result", recommendedNickname);
                setResult(RESULT_OK, intent);
                finish();
            } else if (result.getStatus() == 3) {
            	// The dialog is not shown while the activity is finishing. If it is already
            	// visible, only its name is replaced.
            	if (isFinishing() == false) {
            		if(recommendDialog != null) {
            			if (!recommendDialog.isShowing()) {
            				recommendDialog.updateName(recommendedNickname);
            				recommendDialog.show();
            			} else {
            				recommendDialog.updateName(recommendedNickname);
            			}
            		}
            	}
            }
        } else if (requestType.equals("nickname1")) {
            if (result.getStatus() == 1) {
                // Reads the value back from the field when the reply arrives, so edits made while
                // the request was in flight are what get saved.
                EditText et11 = (EditText) contentLayout.getChildAt(0).getTag();
                String s4 = et11.getText().toString();
                Intent i = new Intent();
                UmeSystem.userInfo.setPnickname2(s4);
                SqliteUserInfoAdapter.insertOrUpdate(UmeSystem.userInfo);
                i.putExtra("result", s4);
                setResult(RESULT_OK, i);
                finish();
            } else {
                Toast.makeText(AccountChangeInfoActivity.this, "修改昵称失败", Toast.LENGTH_SHORT).show();
            }
        } else if (requestType.equals("chnname")) {
            if (result.getStatus() == 1) {
                EditText et1 = ((EditText) (contentLayout.getChildAt(0).getTag()));
                String s1 = et1.getText().toString();
                Intent i1 = new Intent();
                i1.putExtra("result", s1);
                UmeSystem.userInfo.setPrealname(s1);
                SqliteUserInfoAdapter.insertOrUpdate(UmeSystem.userInfo);
                setResult(RESULT_OK, i1);
                finish();
            } else {
                Toast.makeText(AccountChangeInfoActivity.this, "修改中文名失败", Toast.LENGTH_SHORT).show();
            }
        } else if (requestType.equals("engname")) {
            if (result.getStatus() == 1) {
                Intent i2 = new Intent();

                // Child 0 is the surname and child 1 the given name. Tools.formatEngName combines
                // them into the stored name, and the two parts are also returned separately.
                EditText et2 = ((EditText) (contentLayout.getChildAt(0).getTag()));
                String s2 = et2.getText().toString();
                et2 = ((EditText) (contentLayout.getChildAt(1).getTag()));
                String s3 = et2.getText().toString();
                String fullName = Tools.formatEngName(s2, s3);
                i2.putExtra("result", fullName);
                i2.putExtra("surName", s2);
                i2.putExtra("givenName", s3);
                UmeSystem.userInfo.setPenname(fullName);
                SqliteUserInfoAdapter.insertOrUpdate(UmeSystem.userInfo);
                setResult(RESULT_OK, i2);
                finish();
            } else {
                Toast.makeText(AccountChangeInfoActivity.this, "修改英文名失败", Toast.LENGTH_SHORT).show();
            }
        } else if (requestType.equals("loginname")) {
            if (result.getStatus() == 1) {
                Intent i3 = new Intent();
                EditText et3 = ((EditText) (contentLayout.getChildAt(0).getTag()));
                String s4 = et3.getText().toString();
                et3 = ((EditText) (contentLayout.getChildAt(1).getTag()));
                String s5 = et3.getText().toString();
                // The new login name and password are stored with DesUtilTool.saveDes under the
                // login keys, so later reads of those keys get the changed values.
                DesUtilTool.saveDes("UME_lGOIN_USER_NAME", s4, this); // 更新登录参数中的值
                DesUtilTool.saveDes("UME_lGOIN_USER_PWD", s5, this);
                PreferenceData.putMQCString(User.NORSABEX_lOGIN_USER_NAME, s4);
                UmeSystem.userInfo.setPnickname(s4);
                // Besides the name change, the success path makes the login name the stored
                // pnickname and clears the registration type.
                UmeSystem.userInfo.setRegType(null);
                SqliteUserInfoAdapter.insertOrUpdate(UmeSystem.userInfo);
                i3.putExtra("result", s4);
                setResult(RESULT_OK, i3);
                finish();
            } else {
                Toast.makeText(AccountChangeInfoActivity.this, "修改账户信息失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Dispatches the submit button by requestType. "exchangecode" has no branch here, so the
     * button does nothing for it.
     */
    private void submitByType() {
        if (requestType.equals("nickname")) {
            submitNickname();
        } else if (requestType.equals("nickname1")) {
            submitNicknameWithCheck();
        } else if (requestType.equals("chnname")) {
            submitChineseName();
        } else if (requestType.equals("engname")) {
            submitEnglishName();
        } else if (requestType.equals("loginname")) {
            submitLoginName();
        }
    }

    /**
     * Sends a request only if validateAccountInput accepts both rows. On rejection the user sees a
     * toast and nothing is sent.
     */
    private void submitLoginName() {
        EditText et = ((EditText) (contentLayout.getChildAt(0).getTag()));
        String name = et.getText().toString();
        et = ((EditText) (contentLayout.getChildAt(1).getTag()));
        String password = et.getText().toString();

        if (validateAccountInput(name, password)) {
            C2s3rdUserUpdateNMP request = new C2s3rdUserUpdateNMP();
            request.setUserName(name);
            request.setPassWord(password);
            UmeHttp.defaultRequest().pid("300360")
                    .data(request)
                    .request(new RequestCallback<S2cUpdateUserInfoItem>(this, true) {

                        @Override
                        public void onRequestSuccess(S2cUpdateUserInfoItem result, boolean cancel) {
                            handleUpdateResult(result);
                        }
                    });
        }
    }

    /**
     * Sends both name parts with no format check. Empty parts cannot reach here through the
     * button, because the watchers disable it.
     */
    private void submitEnglishName() {
        C2sUserupdateenname request = new C2sUserupdateenname();
        EditText et2 = ((EditText) (contentLayout.getChildAt(0).getTag()));
        String s2 = et2.getText().toString();
        et2 = ((EditText) (contentLayout.getChildAt(1).getTag()));
        String s3 = et2.getText().toString();
        request.setSurName(s2);
        request.setGivenName(s3);

        UmeHttp.defaultRequest().pid("300326")
                .data(request)
                .request(new RequestCallback<S2cUpdateUserInfoItem>(this, true) {

                    @Override
                    public void onRequestSuccess(S2cUpdateUserInfoItem result, boolean cancel) {
                        handleUpdateResult(result);
                    }
                });
    }

    /**
     * Sends the single row's text as the Chinese name without any local check.
     */
    private void submitChineseName() {
        C2sUserupdatechnname request = new C2sUserupdatechnname();
        EditText et = ((EditText) contentLayout.getChildAt(0).getTag());
        String s1 = et.getText().toString();
        request.setChnName(s1);
        UmeHttp.defaultRequest().pid("300325")
                .data(request)
                .request(new RequestCallback<S2cUpdateUserInfoItem>(this, true) {

                    @Override
                    public void onRequestSuccess(S2cUpdateUserInfoItem result, boolean cancel) {
                        handleUpdateResult(result);
                    }
                });
    }

    private void submitNicknameWithCheck() {
        C2sUpdatenickname request = new C2sUpdatenickname();
        // The request is built before the checks, but it is sent only when both the length check
        // and the reserved-word check pass.
        View view = contentLayout.getChildAt(0);
        EditText et1 = (EditText) view.getTag();
        String s1 = et1.getText().toString();
        request.setNickname(s1);

        // Nicknames longer than 12 UTF-16 characters are refused; exactly 12 passes. The reserved
        // word is compared after trimming, so surrounding spaces do not get it through.
        if (!(((EditText) (view.getTag())).getText().toString().length() > 12)) {
            if ((((EditText) (view.getTag())).getText().toString().trim()).equals("游客")) {
                Toast.makeText(AccountChangeInfoActivity.this, "请设置正确的用户昵称", Toast.LENGTH_SHORT).show();
            } else {
                UmeHttp
                        .defaultRequest()
                        .pid("300342").data(request)
                        .request(new RequestCallback<S2cUpdateUserInfoItem>(this, true) {

                            @Override
                            public void onRequestSuccess(S2cUpdateUserInfoItem result, boolean cancel) {
                                handleUpdateResult(result);
                            }
                        });
            }
        } else {
            Toast.makeText(AccountChangeInfoActivity.this, "用户名过长", Toast.LENGTH_SHORT).show();
        }
    }

    private void submitNickname() {
        C2sUpdatenickname request = new C2sUpdatenickname();
        EditText et1 = nameEditText;
        String s1 = et1.getText().toString();
        request.setNickname(s1);
        UmeHttp
                .defaultRequest()
                .pid("300342").data(request)
                .request(new RequestCallback<S2cUpdateUserInfoItem>(this, true) {

                    @Override
                    public void onRequestSuccess(S2cUpdateUserInfoItem result, boolean cancel) {
                        handleUpdateResult(result);
                    }
                });
    }

    /**
     * Returns the constant page identifier that this activity reports through AbstractActivity.
     */
    @Override
    public String getPageId() {
        return "110031";
    }

    /**
     * Used by the single-field types. It enables the button and sets inputValid whenever the text
     * is non-empty, whether or not it differs from the starting value.
     */
    private class ButtonStateWatcher implements TextWatcher {
        private String originalText;

        public ButtonStateWatcher(String originalText) {
            this.originalText = originalText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Runs after every edit, including the initial setText, so the button always matches the
         * latest text.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                submitButton.setEnabled(false);
                inputValid = false;
            } else {
                submitButton.setEnabled(true);
                inputValid = true;
            }
        }
    }

    /**
     * Attached to the last input field of each row-based type. Releasing Enter clicks the submit
     * button only when inputValid is true.
     */
    private class EnterKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Acting only on ACTION_UP means one press submits once rather than on both the down
            // and up events.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (inputValid) {
                        submitButton.performClick();
                    }
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still does its
            // default Enter handling.
            return false;
        }
    }

}
