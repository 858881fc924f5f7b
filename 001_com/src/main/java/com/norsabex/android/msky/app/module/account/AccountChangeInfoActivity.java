/*
 * Lets the user edit one account field, chosen by the "type" intent extra: a nickname (two
 * variants), a Chinese name, an English surname and given name, a login name with password, or an
 * exchange code. initViews builds the inputs for that mode. These are either the fixed nameEdit
 * field or EditText rows appended to contentLayout, where each row's tag holds its EditText so
 * later steps can fetch it by child index. The confirm button and the title bar's right text lead
 * through onClick into a submit method, which sends the value with OkHttpWrapper and a callback
 * built for that mode. handleUpdateResult reads the status of a response item; on status 1 it
 * updates UserSession.currentUser, saves it with SqliteUserInfoAdapter, returns the new value as
 * the "result" extra with RESULT_OK, and finishes.
 */
package com.norsabex.android.msky.app.module.account;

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

import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.cache.LoginCache;
import com.norsabex.android.msky.util.storage.PrefWriter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.user.account.dialog.RecommendNameDialog;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.norsabex.android.msky.user.account.c2s.C2s3rdUserUpdateNMP;
import com.norsabex.android.msky.app.entity.c2s.param.C2sUpdatenickname;
import com.norsabex.android.msky.user.account.c2s.C2sUserupdatechnname;
import com.norsabex.android.msky.user.account.c2s.C2sUserupdateenname;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.DesUtilTool;

/**
 * Serves as the click listener for the confirm button and, in the "nickname" and "exchangecode"
 * modes, for the title bar's right text; onClick tells them apart by view id.
 */
public class AccountChangeInfoActivity extends AbstractActivity implements android.view.View.OnClickListener
{
    /**
     * Mode key copied from the "type" extra and compared with string literals in initViews,
     * onConfirm and handleUpdateResult, so a new mode needs a branch in each of them to get
     * fields, a submit path and result handling.
     */
    private String infoType;
    
    /**
     * Only the "nickname" mode swaps this pair, showing newInfoLayout and hiding this one; every
     * other mode keeps the defaults set in initViews, with old visible and new gone.
     */
    private LinearLayout oldInfoLayout;
    
    private LinearLayout newInfoLayout;
    
    /**
     * Holds the rows made by addEditItem; the submit methods and handleUpdateResult read fields
     * back as child 0 and child 1, in the order initViews added them.
     */
    private LinearLayout contentLayout;
    
    private CommonTitleBar titleBar;
    
    Button confirmButton;
    
    /**
     * Mirrors the confirm button's enabled state for the Enter-key shortcut. InputWatcher and the
     * "engname" branch set both together, while the other branches only disable the button and
     * leave this flag as it was, false by default.
     */
    boolean buttonEnabled;
    
    /**
     * A click here acts only when the text reads "完成", which only the "nickname" branch sets, so
     * the "帮助" label of the exchange-code mode returns without doing anything.
     */
    private TextView titleBarRightText;
    
    // 推荐昵称dialog
    private RecommendNameDialog recommendDialog;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews, because every findViewById call there
        // searches it.
        setContentView(R.layout.account_change_info_layout);
        
        initViews();
        
    }
    
    private void initViews()
    {
        // Shared setup for every mode; the mode-specific branches below rely on these lookups
        // having already run.
        titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        oldInfoLayout = (LinearLayout)findViewById(R.id.ll_old_view);
        newInfoLayout = (LinearLayout)findViewById(R.id.ll_new_view);
        nameEdit = (EditText)findViewById(R.id.info_name_et);
        tipsText = (TextView)findViewById(R.id.info_name_tips_tv);
        // Tag 0 on tipsText means no nickname error is shown; checkNickname sets 1 for an
        // underscore and 2 for excess length.
        tipsText.setTag(0);
        titleBarRightText = (TextView)titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        newInfoLayout.setVisibility(View.GONE);
        oldInfoLayout.setVisibility(View.VISIBLE);
        contentLayout = (LinearLayout)findViewById(R.id.ll_content);
        
        //点击提交
        confirmButton = (Button)findViewById(R.id.button);
        confirmButton.setOnClickListener(this);
        // The extra is used with equals without a null check, so the launching intent must supply
        // "type"; an unrecognised value leaves only the shared setup.
        infoType = getIntent().getStringExtra("type");
        if (infoType.equals("nickname"))
        {
            //  修改昵称
            String data = getIntent().getStringExtra("data");
            
            // With no initial nickname the confirm button starts disabled; otherwise the field is
            // filled and the cursor is placed after the last character.
            if (TextUtils.isEmpty(data))
            {
                confirmButton.setEnabled(false);
            }
            else
            {
                nameEdit.setText(data);
                nameEdit.setSelection(data.length());
            }
            newInfoLayout.setVisibility(View.VISIBLE);
            oldInfoLayout.setVisibility(View.GONE);
            titleBar.setTitle("更改昵称");
            titleBarRightText.setOnClickListener(this);
            titleBarRightText.setText("完成");
            // The watcher is attached after setText, so filling in the initial value does not pass
            // through it.
            nameEdit.addTextChangedListener(new NicknameWatcher(this));
            
        }
        else if (infoType.equals("nickname1"))
        {
            
            String surname = getIntent().getStringExtra("data");
            if (TextUtils.isEmpty(surname))
            {
                confirmButton.setEnabled(false);
            }
            titleBar.setTitle("更改昵称");
            // addEditItem returns the row view, and the EditText comes from its tag; the
            // explanation string is shown under the field.
            EditText edittext = (EditText)addEditItem("昵称用于航旅社交，设置后可更改").getTag();
            // Because InputWatcher is attached before setText, a non-empty extra fires it once and
            // enables both the button and buttonEnabled. For example, data "Tom" opens with the
            // button already enabled, while an empty extra leaves it disabled.
            edittext.addTextChangedListener(new InputWatcher(surname));
            edittext.setText(surname);
            edittext.setHint("请输入昵称，最长12个字符");
            edittext.setOnKeyListener(new EnterKeyListener());
            
        }
        else if (infoType.equals("chnname"))
        {
            
            String surname = getIntent().getStringExtra("data");
            if (TextUtils.isEmpty(surname))
            {
                confirmButton.setEnabled(false);
            }
            titleBar.setTitle("更改姓名(中文)");
            // Same setup as "nickname1". This single row is child 0, which submitChineseName and
            // handleUpdateResult read.
            EditText edittext = (EditText)addEditItem("中文姓名必须与身份证一致").getTag();
            edittext.addTextChangedListener(new InputWatcher(surname));
            edittext.setText(surname);
            edittext.setHint("请输入中文姓名");
            edittext.setOnKeyListener(new EnterKeyListener());
            
        }
        else if (infoType.equals("engname"))
        {
            //  修改英文名
            buttonEnabled = true;
            // The English-name mode starts enabled whatever the extras hold, and setting
            // buttonEnabled lets the Enter key submit straight away.
            confirmButton.setEnabled(buttonEnabled);
            String surname = getIntent().getStringExtra("surname");
            String givenname = getIntent().getStringExtra("givenname");
            
            titleBar.setTitle("更改姓名(英文)");
            // The surname row is added first and becomes child 0; the given-name row becomes child
            // 1. submitEnglishName and handleUpdateResult depend on this order, and each watcher
            // receives the other field.
            EditText edittext2 = (EditText)addEditItem(null).getTag();
            EditText edittext1 = (EditText)addEditItem(null).getTag();
            edittext2.setText(surname);
            edittext2.setHint("请输入英文姓");
            edittext2.addTextChangedListener(new SurnameWatcher(this, edittext1));
            edittext1.setText(givenname);
            edittext1.setHint("请输入英文名");
            edittext1.addTextChangedListener(new GivenNameWatcher(this, edittext2));
            // Only the given-name field, the second row, submits on Enter.
            edittext1.setOnKeyListener(new EnterKeyListener());
            // addEditItem moves focus to each new field, so without this call the given-name
            // field, added last, would keep focus.
            edittext2.requestFocus();
            
        }
        else if (infoType.equals("loginname"))
        {
            //  修改登录名和密码
            confirmButton.setEnabled(false);
            titleBar.setTitle("修改账户信息");
            // Login name is child 0 and password child 1, matching submitLoginName and the
            // "loginname" result branch. The button starts disabled and neither field has an Enter
            // listener.
            EditText edittext1 = (EditText)addEditItem(null).getTag();
            EditText edittext2 = (EditText)addEditItem(null).getTag();
            edittext1.setHint("请输入登录名");
            edittext1.addTextChangedListener(new LoginNameWatcher(this, edittext2));
            edittext2.setHint("请输入密码");
            // Masks the password while it is typed.
            edittext2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edittext2.addTextChangedListener(new PasswordWatcher(this, edittext1));
            
        }
        else if (infoType.equals("exchangecode"))
        {
            //   输入兑换码
            titleBarRightText.setOnClickListener(this);
            titleBarRightText.setText("帮助");
            String exchangecode = getIntent().getStringExtra("data");
            if (TextUtils.isEmpty(exchangecode))
            {
                confirmButton.setEnabled(false);
            }
            titleBar.setTitle("输入兑换码");
            EditText edittext = (EditText)addEditItem(null).getTag();
            edittext.addTextChangedListener(new InputWatcher(exchangecode));
            edittext.setText(exchangecode);
            edittext.setHint("请输入兑换码");
            edittext.setOnKeyListener(new EnterKeyListener());
            confirmButton.setText("兑换");
        }
        // Built in every mode from nameEdit's current text, which in the "nickname" mode is the
        // initial extra; the listener receives this activity.
        recommendDialog = new RecommendNameDialog(this, nameEdit.getText().toString());
        recommendDialog.setListener(new RecommendDialogListener(this));
    }
    
    /**
     * 将用户输入的数据进行校验
     * 1校验登录名格式
     * 2对用户输入的密码进行校验
     */
    private boolean validateCredentials(final String userName, String userPwd)
    {
        // Checks the login name with CommonUtil.isValidLoginName first, then requires at least 6
        // password characters. Only the first failing check shows its toast, and true comes back
        // only when both pass. For example, a valid name with password "12345" (length 5) shows
        // the password toast and returns false.
        boolean flag = false;
        if (!CommonUtil.isValidLoginName(userName))
        {
            Toast.makeText(AccountChangeInfoActivity.this,
                           getString(R.string.regist_error_name_format),
                           Toast.LENGTH_SHORT).show();
        }
        else if (userPwd.length() < 6)
        {
            Toast.makeText(AccountChangeInfoActivity.this,
                           getString(R.string.pwd_error_pwd),
                           Toast.LENGTH_SHORT).show();
        }
        else
        {
            flag = true;
        }
        return flag;
    }
    
    private View addEditItem(String explain)
    {
        // Inflated without a parent; the layout params built below take effect when the row is
        // added to contentLayout.
        View view = View.inflate(this, R.layout.account_change_info_item, null);
        EditText edittext = (EditText)view.findViewById(R.id.edittext);
        // Each call moves focus to the newest field, so the last row added ends up focused unless
        // the caller requests focus elsewhere.
        edittext.requestFocus();
        // Keeping the EditText as the row's tag lets callers reach it through
        // contentLayout.getChildAt(i).getTag() without separate fields.
        view.setTag(edittext);
        // A null or empty explain hides the explanation TextView instead of leaving a blank line.
        if (!TextUtils.isEmpty(explain))
        {
            TextView textview = (TextView)view.findViewById(R.id.tv_explain);
            textview.setText(explain);
        }
        else
        {
            view.findViewById(R.id.tv_explain).setVisibility(View.GONE);
        }
        
        // Full width and wrapped height, with a LargePadding top margin so that stacked rows stay
        // apart.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                                                                         LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,
                          getResources().getDimensionPixelSize(R.dimen.LargePadding),
                          0,
                          0);
        contentLayout.addView(view, params);
        
        return view;
    }
    
    @Override
    public void onClick(View v)
    {
        
        // The confirm button always goes to onConfirm. In the "nickname" mode that calls
        // submitNickname, while the "完成" title text goes through checkNickname's local checks
        // first.
        switch (v.getId())
        {
            case R.id.button:
                
                onConfirm();
                break;
            
            case R.id.titlebar_tv_right:
                
                String rightstring = titleBarRightText.getText().toString();
                if (TextUtils.isEmpty(rightstring) || !rightstring.equals("完成"))
                {
                    return;
                }
                
                checkNickname();
                break;
            
            default:
                break;
        }
        
    }
    
    /** 校验用户输入昵称
     *  
            */
    private void checkNickname()
    {
        
        // Clears any earlier tip and resets the tag to 0 before checking, so a stale error never
        // stays beside a new result.
        String nickname = nameEdit.getText().toString();
        
        tipsText.setVisibility(View.GONE);
        tipsText.setTag(0);
        
        // An empty nickname returns silently; nothing is sent and no tip is shown.
        if (TextUtils.isEmpty(nickname))
        {
            return;
        }
        
        // 下划线检查
        if (nickname.contains("_"))
        {
            // The checks run in order, so a name that is both too long and contains an underscore
            // reports only the underscore, with tag 1.
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText("您的昵称包含下划线，请重新输入");
            tipsText.setTag(1);
            return;
        }
        
        // 长度检查
        if (!isNicknameLengthValid(nickname))
        {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText("您的昵称超过24字符限制");
            tipsText.setTag(2);
            return;
        }
        
        // A name that passes both checks is sent with force flag 0.
        updateNickname(0, nickname);
        
    }
    
    /** 对用户输入昵称进行长度验证（ASCII可见字符计1，其余计2，上限24） */
    final boolean isNicknameLengthValid(String nikename)
    {
        // Weighted length: each char with code 32 to 122 counts 1, and any other char (control
        // chars and everything above 'z', CJK included) counts 2. Totals above 24 fail. For
        // example, "ab中文" weighs 1+1+2+2 = 6. Twelve CJK chars weigh 24 and pass, thirteen weigh
        // 26 and fail, and "{" (123) counts 2. An empty string weighs 0 and passes.
        int i = 0;
        for (int j = 0; j < nikename.length(); j++)
        {
            char c = nikename.charAt(j);
            if (c < 32 || c > 122)
            {
                i += 2;
            }
            else
            {
                i++;
            }
        }
        if (i > 24)
        {
            return false;
            
        }
        return true;
    }
    
    /**
     * 上传用户昵称
     */
    void updateNickname(int isForceUpdate, String nickname)
    {
        // Hides the tip again before sending. isForceUpdate goes into the request unchanged, and a
        // new wrapper and UpdateNicknameCallback bound to this activity are made on each call. The
        // request code is the same as in submitNickname and submitNicknameWithCheck.
        tipsText.setVisibility(View.GONE);
        tipsText.setTag(0);
        C2sUpdatenickname c2sUpdatenickname = new C2sUpdatenickname();
        c2sUpdatenickname.setNickname(nickname);
        c2sUpdatenickname.setForceUpdate(isForceUpdate);
        UpdateNicknameCallback generalCallback = new UpdateNicknameCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(AccountChangeInfoActivity.this);
        wrapper.setCallBack(generalCallback);
        wrapper.request(S2cUpdateUserInfoItem.class,
                        "300342",
                        true,
                        c2sUpdatenickname);
    }
    
    /**
     * Looked up in every mode, but read for input only on the "nickname" paths: checkNickname,
     * submitNickname and the status-1 branch of handleUpdateResult.
     */
    EditText nameEdit;
    
    TextView tipsText;
    
    private Handler handler = new MessageHandler(this);
    
    /** 根据输入是否为空启用确认按钮 */
    private class InputWatcher implements TextWatcher
    {
        
        private String initData;
        
        public InputWatcher(String initData)
        {
            this.initData = initData;
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after)
        {
            
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count)
        {
            
        }
        
        @Override
        public void afterTextChanged(Editable s)
        {
            
            // Only emptiness matters: any non-empty text, even spaces, enables the button, and
            // clearing the field disables it. buttonEnabled follows the button so the Enter
            // shortcut stays in step with it.
            if (s.length() == 0)
            {
                confirmButton.setEnabled(false);
                buttonEnabled = false;
            }
            else
            {
                confirmButton.setEnabled(true);
                buttonEnabled = true;
            }
            
        }
        
    }
    
    /** 输入完成 */
    private class EnterKeyListener implements View.OnKeyListener
    {
        
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {
            // Acts on key release only, so one press submits once instead of on both down and up.
            // performClick goes through onClick and onConfirm exactly as a tap would, and nothing
            // happens while buttonEnabled is false.
            if (event.getAction() == KeyEvent.ACTION_UP)
            {
                if (keyCode == KeyEvent.KEYCODE_ENTER)
                {
                    if (buttonEnabled)
                    {
                        confirmButton.performClick();
                    }
                }
                
            }
            // Returning false leaves the event unconsumed, so the EditText still applies its own
            // handling of the key.
            return false;
        }
        
    }
    
    @Override
    public void finish()
    {
        // 隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the focused view's window token before the activity
        // closes; every success path in handleUpdateResult ends here through finish().
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                                   0);
        super.finish();
    }
    
    /**
     * 处理修改结果
     *
            */
    void handleUpdateResult(S2cUpdateUserInfoItem s2cCheckNicknameItem)
    {
        // Only status 1 counts as success in every mode. In the "nickname" mode it writes the
        // response's recommended nickname, not the typed text, into nameEdit, the session user's
        // pnickname2 and the "result" extra. Status 3 offers the recommendation in the dialog, and
        // any other status does nothing in this mode.
        if (infoType.equals("nickname"))
        {
            String recommendNickname = s2cCheckNicknameItem.getRecommendedNickname();
            if (s2cCheckNicknameItem.getStatus() == 1)
            {
                //昵称可以使用
                nameEdit.setText(recommendNickname);
                if (recommendDialog != null && recommendDialog.isShowing())
                {
                    recommendDialog.cancel();
                }
                // 选用这一个
                Intent intent = new Intent();
                UserSession.currentUser.setPnickname2(s2cCheckNicknameItem.getRecommendedNickname());
                SqliteUserInfoAdapter.insertOrUpdate(UserSession.currentUser);
                intent.putExtra("result", recommendNickname);
                setResult(RESULT_OK, intent);
                finish();
                
            }
            else if (s2cCheckNicknameItem.getStatus() == 3)
            {// 昵称不适合使用，进行推荐
                // The dialog is never shown on a finishing activity. If it is already showing,
                // only its name is refreshed so that it is not shown a second time.
                if (isFinishing() || recommendDialog == null)
                {
                    return;
                }
                if (!recommendDialog.isShowing())
                {
                    recommendDialog.updateName(recommendNickname);
                    recommendDialog.show();
                }
                else
                {
                    recommendDialog.updateName(recommendNickname);
                }
            }
        }
        else if (infoType.equals("nickname1"))
        {
            if (s2cCheckNicknameItem.getStatus() == 1)
            {
                // Unlike the "nickname" mode, this stores the text typed in child 0, not a value
                // from the response. Any status other than 1 shows a failure toast.
                EditText edittext = (EditText)contentLayout.getChildAt(0)
                                                           .getTag();
                String surname = edittext.getText().toString();
                Intent intent = new Intent();
                UserSession.currentUser.setPnickname2(surname);
                SqliteUserInfoAdapter.insertOrUpdate(UserSession.currentUser);
                intent.putExtra("result", surname);
                setResult(RESULT_OK, intent);
                finish();
            }
            else
            {
                Toast.makeText(AccountChangeInfoActivity.this,
                               "修改昵称失败",
                               Toast.LENGTH_SHORT).show();
            }
            
        }
        else if (infoType.equals("chnname"))
        {
            if (s2cCheckNicknameItem.getStatus() == 1)
            {
                // The Chinese name from child 0 becomes the session user's prealname before
                // saving.
                EditText edittext = (EditText)contentLayout.getChildAt(0)
                                                           .getTag();
                String chnName = edittext.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("result", chnName);
                UserSession.currentUser.setPrealname(chnName);
                SqliteUserInfoAdapter.insertOrUpdate(UserSession.currentUser);
                setResult(RESULT_OK, intent);
                finish();
            }
            else
            {
                Toast.makeText(AccountChangeInfoActivity.this,
                               "修改中文名失败",
                               Toast.LENGTH_SHORT).show();
            }
            
        }
        else if (infoType.equals("engname"))
        {
            if (s2cCheckNicknameItem.getStatus() == 1)
            {
                Intent intent = new Intent();
                // Child 0 is the surname row and child 1 the given-name row, matching initViews.
                // Tools.formatEngName combines them into the stored penname, while the parts go
                // back separately as the surName and givenName extras.
                EditText edittext1 = (EditText)contentLayout.getChildAt(0)
                                                            .getTag();
                EditText edittext2 = (EditText)contentLayout.getChildAt(1)
                                                            .getTag();
                String surName = edittext1.getText().toString();
                String givenName = edittext2.getText().toString();
                String engname = Tools.formatEngName(surName, givenName);
                intent.putExtra("result", engname);
                intent.putExtra("surName", surName);
                intent.putExtra("givenName", givenName);
                UserSession.currentUser.setPenname(engname);
                SqliteUserInfoAdapter.insertOrUpdate(UserSession.currentUser);
                setResult(RESULT_OK, intent);
                finish();
            }
            else
            {
                Toast.makeText(AccountChangeInfoActivity.this,
                               "修改英文名失败",
                               Toast.LENGTH_SHORT).show();
            }
            
        }
        else if (infoType.equals("loginname"))
        {
            if (s2cCheckNicknameItem.getStatus() == 1)
            {
                Intent intent = new Intent();
                EditText edittext1 = (EditText)contentLayout.getChildAt(0)
                                                            .getTag();
                EditText edittext2 = (EditText)contentLayout.getChildAt(1)
                                                            .getTag();
                String loginName = edittext1.getText().toString();
                String password = edittext2.getText().toString();
                // On success the login name is saved under two preference keys through PrefWriter
                // and PreferenceUtils, and the password through DesUtilTool.saveDes; then
                // LoginCache is reset. The session user's pnickname becomes the login name and its
                // regType is cleared before the user is saved.
                PrefWriter.putString("UME_lGOIN_USER_NAME", loginName, this);
                DesUtilTool.saveDes("UME_lGOIN_USER_PWD", password, this);
                PreferenceUtils.putString("lOGIN_USER_NAME", loginName);
                LoginCache.getInstance(getApplicationContext())
                         .reset();
                UserSession.currentUser.setPnickname(loginName);
                UserSession.currentUser.setRegType(null);
                SqliteUserInfoAdapter.insertOrUpdate(UserSession.currentUser);
                intent.putExtra("result", loginName);
                setResult(RESULT_OK, intent);
                finish();
            }
            else
            {
                
                Toast.makeText(AccountChangeInfoActivity.this,
                               "修改账户信息失败",
                               Toast.LENGTH_SHORT).show();
            }
            
        }
    }
    
    private void onConfirm()
    {
        // Maps the mode to its submit method; a type without a branch here does nothing when
        // confirmed.
        if (infoType.equals("nickname"))
        {
            submitNickname();
        }
        else if (infoType.equals("nickname1"))
        {
            submitNicknameWithCheck();
        }
        else if (infoType.equals("chnname"))
        {
            submitChineseName();
        }
        else if (infoType.equals("engname"))
        {
            submitEnglishName();
        }
        else if (infoType.equals("loginname"))
        {
            submitLoginName();
        }
    }
    
    /** 提交登陆名和密码 */
    private void submitLoginName()
    {
        // Reads the login name from child 0 and the password from child 1. The request is sent
        // only when validateCredentials passes; otherwise that method's toast is the only
        // feedback.
        EditText edittext1 = (EditText)contentLayout.getChildAt(0).getTag();
        EditText edittext2 = (EditText)contentLayout.getChildAt(1).getTag();
        String loginName = edittext1.getText().toString();
        String password = edittext2.getText().toString();
        boolean valid = validateCredentials(loginName, password);
        if (valid)
        {
            C2s3rdUserUpdateNMP c2s3rdUserUpdateNMP = new C2s3rdUserUpdateNMP();
            c2s3rdUserUpdateNMP.setUserName(loginName);
            c2s3rdUserUpdateNMP.setPassWord(password);
            LoginUpdateCallback generalCallback = new LoginUpdateCallback(this);
            OkHttpWrapper wrapper = new OkHttpWrapper(
                                                      AccountChangeInfoActivity.this);
            wrapper.setCallBack(generalCallback);
            wrapper.request(S2cUpdateUserInfoItem.class,
                            "300360",
                            true,
                            c2s3rdUserUpdateNMP);
        }
        
    }
    
    /** 提交英文名 */
    private void submitEnglishName()
    {
        // No local validation: the surname from child 0 and the given name from child 1 are sent
        // exactly as typed, including empty strings.
        C2sUserupdateenname c2sUserupdateenname = new C2sUserupdateenname();
        EditText edittext1 = (EditText)contentLayout.getChildAt(0).getTag();
        EditText edittext2 = (EditText)contentLayout.getChildAt(1).getTag();
        String surName = edittext1.getText().toString();
        String givename = edittext2.getText().toString();
        c2sUserupdateenname.setSurName(surName);
        c2sUserupdateenname.setGivenName(givename);
        EnglishNameCallback generalCallback = new EnglishNameCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(AccountChangeInfoActivity.this);
        wrapper.setCallBack(generalCallback);
        wrapper.request(S2cUpdateUserInfoItem.class,
                        "300326",
                        true,
                        c2sUserupdateenname);
    }
    
    /** 提交中文名 */
    private void submitChineseName()
    {
        // Sends the text of child 0 with no local check; EnglishNameCallback and
        // ChineseNameCallback are each built with this activity.
        C2sUserupdatechnname c2sUserupdatechnname = new C2sUserupdatechnname();
        EditText edittext1 = (EditText)contentLayout.getChildAt(0).getTag();
        String chnname = edittext1.getText().toString();
        c2sUserupdatechnname.setChnName(chnname);
        ChineseNameCallback generalCallback = new ChineseNameCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(AccountChangeInfoActivity.this);
        wrapper.setCallBack(generalCallback);
        wrapper.request(S2cUpdateUserInfoItem.class,
                        "300325",
                        true,
                        c2sUserupdatechnname);
    }
    
    /** 校验昵称长度及内容后提交 */
    private void submitNicknameWithCheck()
    {
        // The request object is filled with the untrimmed text before any check; the checks below
        // decide only whether it is sent.
        C2sUpdatenickname c2sUpdatenickname = new C2sUpdatenickname();
        View childContentView = contentLayout.getChildAt(0);
        c2sUpdatenickname.setNickname(((EditText)childContentView.getTag()).getText()
                                                                           .toString());
        NicknameCheckCallback generalCallback = new NicknameCheckCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(AccountChangeInfoActivity.this);
        wrapper.setCallBack(generalCallback);
        // Counts UTF-16 chars, so a 13-char name gets "用户名过长", while 12 CJK chars pass here even
        // though isNicknameLengthValid weighs them as 24.
        if (((EditText)childContentView.getTag()).getText()
                                                 .toString()
                                                 .length() > 12)
        {
            Toast.makeText(AccountChangeInfoActivity.this,
                           "用户名过长",
                           Toast.LENGTH_SHORT).show();
        }
        else if (!((EditText)childContentView.getTag()).getText()
                                                          .toString()
                                                          .trim()
                                                          .equals("游客"))
        {
            wrapper.request(S2cUpdateUserInfoItem.class,
                            "300342",
                            true,
                            c2sUpdatenickname);
        }
        else
        {
            //   用户没有设置昵称
            Toast.makeText(AccountChangeInfoActivity.this,
                           "请设置正确的用户昵称",
                           Toast.LENGTH_SHORT).show();
        }
        
    }
    
    /** 提交昵称 */
    private void submitNickname()
    {
        C2sUpdatenickname c2sUpdatenickname = new C2sUpdatenickname();
        EditText edittext1 = nameEdit;
        // Sends nameEdit's text as it stands, without calling setForceUpdate and without
        // checkNickname's underscore and length checks; the response goes to NicknameCallback.
        c2sUpdatenickname.setNickname(edittext1.getText().toString());
        NicknameCallback generalCallback = new NicknameCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(AccountChangeInfoActivity.this);
        wrapper.setCallBack(generalCallback);
        wrapper.request(S2cUpdateUserInfoItem.class,
                        "300342",
                        true,
                        c2sUpdatenickname);
    }
    
}
