/*
 * Shows a form for editing one account field, picked by the "type" intent extra: nickname (two
 * variants), Chinese name, English name, login name and password, or an exchange code. onCreate
 * adds one or two input rows to a container, and each row keeps its EditText as its view tag. The
 * confirm button's onClick reads those rows by child index, builds the request object for the
 * current type and sends it through doBusiness with a callback bound to the shared handler.
 * handleUpdateResult takes an S2cUpdateUserInfoItem response and, on status 1, stores the new
 * value in the user session and in saved data, returns it to the caller and closes the screen.
 */
package com.norsabex.android.msky.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.user.account.c2s.C2s3rdUserUpdateNMP;
import com.braranor.android.lib.common.c2s.C2sUpdatenickname;
import com.norsabex.android.msky.user.account.c2s.C2sUserupdatechnname;
import com.norsabex.android.msky.user.account.c2s.C2sUserupdateenname;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.BusinessCallback;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.DesUtilTool;
import com.norsabex.android.msky.locale.AppContextHolder;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.storage.PrefWriter;
import com.norsabex.android.msky.util.cache.LoginCache;

/**
 * 个人信息、安全信息，修改昵称、中文姓名、英文姓名的界面
 * 
 */
public class AccountChangeInfoActivity extends AbstractActivity implements View.OnClickListener
{
    /**
     * Holds the input rows in the order addInputRow added them, so child 0 is the first row and
     * child 1 the second; onClick and handleUpdateResult depend on that order.
     */
    LinearLayout inputContainer;
    /**
     * Set once in onCreate from the "type" extra, and compared against the same string literals in
     * onCreate, onClick and handleUpdateResult to pick the branch.
     */
    String infoType;
    Button confirmButton;
    boolean hasPendingChange;
    /**
     * One handler instance is passed to every BusinessCallback this screen creates, so all update
     * replies come back through it.
     */
    private Handler handler = new UpdateInfoHandler(this);

    /**
     * 添加一个编辑框
     */
    private View addInputRow(String hintTxt)
    {
        // Inflates a row, adds it to the end of inputContainer and returns it; callers take the
        // EditText from the returned row's tag.
        View rowView = View.inflate(this, R.layout.single_input_row, null);
        EditText et = (EditText)rowView.findViewById(R.id.et_inputtxt);
        // Each new field takes focus, so after several calls the most recently added row holds it
        // unless a caller moves focus afterwards.
        et.requestFocus();
        // Storing the EditText as the tag is how the other methods reach the field later, through
        // inputContainer.getChildAt(i).getTag(), without another findViewById.
        rowView.setTag(et);
        // A null or empty label hides the left description view, so such rows show only the input
        // field.
        if (!TextUtils.isEmpty(hintTxt))
        {
            ((TextView)rowView.findViewById(R.id.tv_leftdes)).setText(hintTxt);
        }
        else
        {
            rowView.findViewById(R.id.tv_leftdes).setVisibility(View.GONE);
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the top margin puts a divider
        // gap between rows.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.margin_common_divider), 0, 0);
        inputContainer.addView(rowView, lp);
        return rowView;
    }

    /**
     * 处理修改结果：成功则保存并返回结果，失败则提示
     */
    void handleUpdateResult(S2cUpdateUserInfoItem item)
    {
        // Status 1 is treated as success; any other status only shows a toast and leaves the
        // screen open.
        if (infoType.equals("nickname"))
        {
            if (item.getStatus() == 1)
            {
                // The saved value is read back from the input field, not from the response, so it
                // is whatever the field holds when the reply arrives.
                String nickname = ((EditText)inputContainer.getChildAt(0).getTag()).getText().toString();
                Intent intent = new Intent();
                UserSession.currentUser.setPnickname2(nickname);
                // AppContextHolder is initialised with the application context before saveUser,
                // which persists the session user just updated.
                AppContextHolder.init(getApplicationContext());
                AppContextHolder.saveUser(UserSession.currentUser);
                intent.putExtra("result", nickname);
                // -1 is RESULT_OK; the caller gets the new value under the "result" extra.
                setResult(-1, intent);
                finish();
            }
            else
            {
                Toast.makeText(this, "修改昵称失败", Toast.LENGTH_SHORT).show();
            }
        }
        else if (infoType.equals("nickname1"))
        {
            if (item.getStatus() == 1)
            {
                String nickname = ((EditText)inputContainer.getChildAt(0).getTag()).getText().toString();
                Intent intent = new Intent();
                UserSession.currentUser.setPnickname2(nickname);
                AppContextHolder.init(getApplicationContext());
                AppContextHolder.saveUser(UserSession.currentUser);
                intent.putExtra("result", nickname);
                setResult(-1, intent);
                finish();
            }
            else
            {
                Toast.makeText(this, "修改昵称失败", Toast.LENGTH_SHORT).show();
            }
        }
        else if (infoType.equals("chnname"))
        {
            if (item.getStatus() == 1)
            {
                String chnname = ((EditText)inputContainer.getChildAt(0).getTag()).getText().toString();
                Intent intent = new Intent();
                intent.putExtra("result", chnname);
                UserSession.currentUser.setPrealname(chnname);
                AppContextHolder.init(getApplicationContext());
                AppContextHolder.saveUser(UserSession.currentUser);
                setResult(-1, intent);
                finish();
            }
            else
            {
                Toast.makeText(this, "修改中文名失败", Toast.LENGTH_SHORT).show();
            }
        }
        else if (infoType.equals("engname"))
        {
            if (item.getStatus() == 1)
            {
                Intent intent = new Intent();
                String surname = ((EditText)inputContainer.getChildAt(0).getTag()).getText().toString();
                // Row 0 holds the surname and row 1 the given name, and the display value puts the
                // given name first: surname "Li" and given name "Wei" give "Wei Li".
                String engname = ((EditText)inputContainer.getChildAt(1).getTag()).getText().toString() + " " + surname;
                intent.putExtra("result", engname);
                UserSession.currentUser.setPenname(engname);
                AppContextHolder.init(getApplicationContext());
                AppContextHolder.saveUser(UserSession.currentUser);
                setResult(-1, intent);
                finish();
            }
            else
            {
                Toast.makeText(this, "修改英文名失败", Toast.LENGTH_SHORT).show();
            }
        }
        else if (infoType.equals("loginname"))
        {
            if (item.getStatus() == 1)
            {
                Intent intent = new Intent();
                String userName = ((EditText)inputContainer.getChildAt(0).getTag()).getText().toString();
                String passWord = ((EditText)inputContainer.getChildAt(1).getTag()).getText().toString();
                // The new login name goes to two preference stores, and the password is saved
                // through DesUtilTool under its own key.
                PrefWriter.putString("UME_lGOIN_USER_NAME", userName, this);
                DesUtilTool.saveDes("UME_lGOIN_USER_PWD", passWord, this);
                PreferenceData.putMQCString("lOGIN_USER_NAME", userName);
                // The login cache is reset so it does not keep the old login data.
                LoginCache.getInstance(getApplicationContext()).reset();
                UserSession.currentUser.setPnickname(userName);
                // The login name also becomes the session nickname, and the registration type is
                // cleared before the user is saved.
                UserSession.currentUser.setRegType(null);
                AppContextHolder.init(getApplicationContext());
                AppContextHolder.saveUser(UserSession.currentUser);
                intent.putExtra("result", userName);
                setResult(-1, intent);
                finish();
            }
            else
            {
                Toast.makeText(this, "修改账户信息失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hides the soft keyboard using the window token of the focused view before the activity
     * closes, so the keyboard does not stay up over the previous screen.
     */
    @Override
    public void finish()
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        super.finish();
    }

    @Override
    public void onClick(View v)
    {
        // Only the confirm button has a case here. It builds the request type for the current
        // infoType from the row values, and every request uses the same response class,
        // S2cUpdateUserInfoItem, and the same handler.
        switch (v.getId())
        {
            case R.id.btn_modifynickname:
                // 确认修改
                if (infoType.equals("nickname"))
                {
                    C2sUpdatenickname param = new C2sUpdatenickname();
                    param.setNickname(((EditText)inputContainer.getChildAt(0).getTag()).getText().toString());
                    doBusiness(new BusinessRequest("query", "300342", param,
                            3), new BusinessCallback(0,
                            "修改用户昵称失败", S2cUpdateUserInfoItem.class.getName(), handler));
                }
                else if(infoType.equals("nickname1")){
                	// Unlike the plain nickname branch, this variant checks the value first and
                	// builds the request up front, but sends it only if both checks pass.
                	C2sUpdatenickname param = new C2sUpdatenickname();
                    View v1 = inputContainer.getChildAt(0);
                    param.setNickname(((EditText)v1.getTag()).getText().toString());
                    BusinessRequest request = new BusinessRequest("query", "300342", param,
                            3);
                    BusinessCallback callback = new BusinessCallback(0,
                            "修改用户昵称失败", S2cUpdateUserInfoItem.class.getName(), handler);
                    String nickname = ((EditText)v1.getTag()).getText().toString();
                    // The length check runs on the untrimmed text: a 13-character nickname is
                    // refused with a toast, and 12 characters pass.
                    if (nickname.length() > 12){
                    	Toast.makeText(this, "用户名过长", Toast.LENGTH_SHORT).show();
                    } else if (((EditText)v1.getTag()).getText().toString().trim().equals("游客")){
                    	Toast.makeText(this, "请设置正确的用户昵称", Toast.LENGTH_SHORT).show();
                    } else{
                    	doBusiness(request, callback);
                    }
                }
                else if (infoType.equals("chnname"))
                {
                    C2sUserupdatechnname param = new C2sUserupdatechnname();
                    param.setChnName(((EditText)inputContainer.getChildAt(0).getTag()).getText().toString());
                    doBusiness(new BusinessRequest("query", "300325", param,
                            3), new BusinessCallback(0,
                            "修改中文姓名失败", S2cUpdateUserInfoItem.class.getName(), handler));
                }
                else if (infoType.equals("engname"))
                {
                    // Row 0 is sent as the surname and row 1 as the given name, matching the row
                    // order created in onCreate.
                    C2sUserupdateenname param = new C2sUserupdateenname();
                    param.setSurName(((EditText)inputContainer.getChildAt(0).getTag()).getText().toString());
                    param.setGivenName(((EditText)inputContainer.getChildAt(1).getTag()).getText().toString());
                    doBusiness(new BusinessRequest("query", "300326", param,
                            3), new BusinessCallback(0,
                            "修改英文姓名失败", S2cUpdateUserInfoItem.class.getName(), handler));
                }
                else if (infoType.equals("loginname"))
                {
                    String userName = ((EditText)inputContainer.getChildAt(0).getTag()).getText().toString();
                    String passWord = ((EditText)inputContainer.getChildAt(1).getTag()).getText().toString();
                    boolean isValid = true;
                    // The login name is checked with CommonUtil.isValidLoginName first; the
                    // password length is checked only when the name passes, so each failed click
                    // shows just one toast.
                    if (!CommonUtil.isValidLoginName(userName))
                    {
                        isValid = false;
                        Toast.makeText(this, getString(R.string.toast_invalid_phone), Toast.LENGTH_SHORT).show();
                    }
                    else if (passWord.length() < 6)
                    {
                        isValid = false;
                        Toast.makeText(this, getString(R.string.toast_err_register_pwlength), Toast.LENGTH_SHORT).show();
                    }
                    // Nothing is sent unless both checks passed.
                    if (isValid)
                    {
                        C2s3rdUserUpdateNMP param = new C2s3rdUserUpdateNMP();
                        param.setUserName(userName);
                        param.setPassWord(passWord);
                        doBusiness(new BusinessRequest("query", "300360", param,
                                3), new BusinessCallback(0,
                                "修改账户信息失败", S2cUpdateUserInfoItem.class.getName(), handler));
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Reads the "type" extra, sets the title, and builds the rows and watchers for that type.
        // For types that send a request, the number and order of addInputRow calls here fix the
        // child indexes used in onClick and handleUpdateResult.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_changeinfo);
        SystemTitle systemTitle = (SystemTitle)findViewById(R.id.title_bar);
        systemTitle.init();
        systemTitle.setBackListener(systemBack);
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        TextView title = (TextView)findViewById(R.id.tv_systemtitlemsg);
        inputContainer = (LinearLayout)findViewById(R.id.ll_inputs);
        confirmButton = (Button)findViewById(R.id.btn_modifynickname);
        confirmButton.setOnClickListener(this);
        infoType = getIntent().getStringExtra("type");
        if (infoType.equals("nickname"))
        {
        	String nickname = getIntent().getStringExtra("data");
            // When there is no starting value, the confirm button begins disabled; the watcher is
            // given that starting value along with the activity.
            if (TextUtils.isEmpty(nickname))
            {
                confirmButton.setEnabled(false);
            }
            title.setText("更改昵称");
            EditText et = (EditText)addInputRow(null).getTag();
            et.addTextChangedListener(new SingleInputWatcher(this,nickname));
            // The watcher is attached before setText, so it also sees the prefilled value.
            et.setText(nickname);
            et.setHint("请输入昵称");
            et.setOnKeyListener(new InputKeyListener(this, (byte)0));
        } 
        else if (infoType.equals("nickname1"))
        {
            String nickname = getIntent().getStringExtra("data");
            if (TextUtils.isEmpty(nickname))
            {
                confirmButton.setEnabled(false);
            }
            title.setText("更改昵称");
            // This nickname variant shows an explanatory label and a hint with the 12-character
            // limit that onClick enforces.
            EditText et = (EditText)addInputRow("昵称用于航旅社交，设置后可更改").getTag();
            et.addTextChangedListener(new SingleInputWatcher(this,nickname));
            et.setText(nickname);
            et.setHint("请输入昵称，最长12个字符");
            et.setOnKeyListener(new InputKeyListener(this, (byte)0));
        }
        else if (infoType.equals("chnname"))
        {
            String chnname = getIntent().getStringExtra("data");
            if (TextUtils.isEmpty(chnname))
            {
                confirmButton.setEnabled(false);
            }
            title.setText("更改姓名(中文)");
            EditText et = (EditText)addInputRow("中文姓名必须与身份证一致").getTag();
            et.addTextChangedListener(new SingleInputWatcher(this,chnname));
            et.setText(chnname);
            et.setHint("请输入中文姓名");
            et.setOnKeyListener(new InputKeyListener(this, (byte)0));
        }
        else if (infoType.equals("engname"))
        {
            final String surname = getIntent().getStringExtra("surname");
            final String givenname = getIntent().getStringExtra("givenname");
            // The button always starts disabled here; each name watcher gets the other field and
            // both original values.
            confirmButton.setEnabled(false);
            title.setText("更改姓名(英文)");
            // The first row, firstName, holds the surname and the second, lastName, holds the
            // given name, whatever the variable names suggest.
            final EditText firstName = (EditText)addInputRow(null).getTag();
            final EditText lastName = (EditText)addInputRow(null).getTag();
            firstName.setText(surname);
            firstName.setHint("请输入英文姓");
            firstName.addTextChangedListener(new SurnameWatcher(this,lastName,surname,givenname));
            lastName.setText(givenname);
            lastName.setHint("请输入英文名");
            lastName.addTextChangedListener(new GivenNameWatcher(this,firstName,givenname,surname));
            lastName.setOnKeyListener(new InputKeyListener(this, (byte)0));
            // Both addInputRow calls request focus, so the second row would end up focused; this
            // moves focus back to the surname row.
            firstName.requestFocus();
        }
        else if (infoType.equals("loginname"))
        {
            // Both fields start empty and the button disabled; each watcher is given the other
            // field.
            confirmButton.setEnabled(false);
            title.setText("修改账户信息");
            final EditText phoneEt = (EditText)addInputRow(null).getTag();
            final EditText passwordEt = (EditText)addInputRow(null).getTag();
            phoneEt.setHint("请输入登录名");
            phoneEt.addTextChangedListener(new LoginNameWatcher(this,passwordEt));
            passwordEt.setHint("请输入密码");
            // The password field uses the password variation, so its input is masked.
            passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordEt.addTextChangedListener(new PasswordWatcher(this,phoneEt));
        }
        else if (infoType.equals("exchangecode"))
        {
            // The title bar's extra button is shown with the label "帮助" and wired to this
            // activity's onClick.
            systemTitle.b.setOnClickListener(this);
            systemTitle.b.setVisibility(View.VISIBLE);
            systemTitle.b.setText("帮助");
            String exchangecode = getIntent().getStringExtra("data");
            if (TextUtils.isEmpty(exchangecode)){
                confirmButton.setEnabled(false);
            }
            title.setText("输入兑换码");
            EditText et = (EditText)addInputRow(null).getTag();
            et.addTextChangedListener(new SingleInputWatcher(this,exchangecode));
            et.setText(exchangecode);
            et.setHint("请输入兑换码");
            et.setOnKeyListener(new InputKeyListener(this, (byte)0));
            // The confirm button's label is changed for this type.
            confirmButton.setText("兑换");
        }
    }
}
