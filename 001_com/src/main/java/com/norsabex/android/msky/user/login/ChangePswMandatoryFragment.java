/*
 * Lets the user set a new password for the phone number passed in the fragment arguments, then
 * logs in with it. After the modify call, handleModifyResponse shows the result and, on status 1,
 * submitNewPsw sends a login request with the same phone number and the text still in the password
 * field. handleLoginResponse then either stores the login and broadcasts it, or starts
 * UserVerifyActivityNew, and closes the host activity in every case. The views must exist before
 * either handler runs, because both read fields that initViews sets.
 */
package com.norsabex.android.msky.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.AccountResponse;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.TogglePswSwitch;
import com.norsabex.android.msky.business.NoticeSettingsStore;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.c2s.C2sUserLoginNew;
import com.norsabex.android.msky.user.login.s2c.S2cUserLgnNew;

public class ChangePswMandatoryFragment extends BaseFragment {

    private TogglePswSwitch pswSwitch;
    private TextView verifyTipView;

    /**
     * Set only from the "phoneNum" argument in onCreate. It stays null if the fragment has no
     * arguments, and submitNewPsw passes it on unchanged.
     */
    String phoneNum;
    /**
     * Assigned in initViews from getActivity(). Both response handlers use it for toasts and
     * intents, so they depend on onCreateView having run.
     */
    private Context context;
    EditText pswInput;
    Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNum = bundle.getString("phoneNum");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inherited from BaseFragment; it is assigned here, not declared.
        rootView = inflater.inflate(R.layout.user_psw_mandatory_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews (View view) {
        context = getActivity();
        verifyTipView = (TextView) view.findViewById(R.id.tv_verify_tips);
        verifyTipView.setText(getResources().getString(R.string.user_psw_tip));
        TextView phoneNumView = (TextView) view.findViewById(R.id.tv_phone_tip);
        phoneNumView.setText(getResources().getString(R.string.changePasswd_new_pwd));
        pswInput = (EditText) view.findViewById(R.id.et_psw_input);
        pswSwitch = (TogglePswSwitch) view.findViewById(R.id.tg_psw_switch);
        nextButton = (Button) view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(nextClickListener);

        // The switch starts in the false state here, whereas InputPswActivity starts its switch in
        // the true state.
        pswSwitch.setSwithchState(false);
        pswSwitch.setOnSwitchStateChangeListener(new ChangePswSwitchListener(this));
        pswInput.addTextChangedListener(new ChangePswTextWatcher(this));
    }

    /**
     * A field initializer runs when the fragment is constructed, before initViews, so the listener
     * already exists when nextButton is wired to it.
     */
    private View.OnClickListener nextClickListener = new ChangePswNextListener(this);

    public void handleLoginResponse(S2cUserLgnNew s2cUserLgnNew) {
        Intent intent = new Intent();
        // Status 0 saves the login and broadcasts LOGIN_ACTION, status -1 opens verification with
        // verifyType -1, and any other status (for example 2) opens it with verifyType -2.
        if (s2cUserLgnNew.getLoginStatus() == 0) {
            LoginInfoStore.saveLoginInfo(getActivity(), s2cUserLgnNew);
            setResultIfFromWeb();
            intent.setAction(NoticeSettingsStore.LOGIN_ACTION);
            getActivity().sendBroadcast(intent);
        } else if (s2cUserLgnNew.getLoginStatus() == -1) {
            intent.setClass(context, UserVerifyActivityNew.class);
            intent.putExtra("verifyType", -1);
            startActivity(intent);
        } else {
            intent.setClass(context, UserVerifyActivityNew.class);
            intent.putExtra("verifyType", -2);
            startActivity(intent);
        }
        // Runs after all three branches, so the host activity closes whether the login succeeded
        // or a verification screen was started.
        getActivity().finish();
    }

    public void handleModifyResponse(AccountResponse response) {
        // A null response does nothing. A status other than 1 shows the server's description and
        // does not log in.
        if (response != null && response.getStatus() == 1) {
            Toast.makeText(context, getString(R.string.psw_modify_success), Toast.LENGTH_LONG).show();
            submitNewPsw();
        } else if (response != null) {
            Toast.makeText(context, response.getDescription(), Toast.LENGTH_LONG).show();
        }
    }

    private void submitNewPsw() {
        C2sUserLoginNew c2sUserLoginNew = new C2sUserLoginNew();
        c2sUserLoginNew.setMobile(phoneNum);
        // The password is read from the field when the modify response arrives, so any edits made
        // while the request was pending are what gets sent.
        c2sUserLoginNew.setpassWord(pswInput.getText().toString());

        ChangePswCallback callback = new ChangePswCallback(this);
        // 创建请求工具类
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(getActivity());
        okHttpWrapper.setCallBack(callback);
        // The response is parsed as S2cUserLgnNew, which is the type handleLoginResponse takes.
        okHttpWrapper.request(S2cUserLgnNew.class, "1100033", true, c2sUserLoginNew, 3, "3.0");

    }

    private void setResultIfFromWeb() {
        Intent intent = getActivity().getIntent();
        // Calling equals on the constant is safe when the extra is missing. RESULT_OK is set only
        // for "Web", and otherwise no result is set.
        if (intent != null && "Web".equals(intent.getStringExtra("fromActivity"))) {
            getActivity().setResult(getActivity().RESULT_OK);
        }
    }

}
