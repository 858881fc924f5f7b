/*
 * Collects a new password for the phone number given in the fragment arguments. Once the password
 * change is accepted, it logs the user in again with that number and password. initViews wires the
 * input, the visibility switch and the next button to listener objects built with this fragment,
 * which reach back through its package-private fields and methods. handleModifyResult acts on the
 * change response and, on status 1, calls submitPassword, whose login request is handed to
 * PswModifyCallback; handleLoginResult then routes the login outcome and closes the host activity.
 */
package com.norsabex.android.msky.app.module.fragment;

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
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.braranor.android.lib.common.view.TogglePswSwitch;
import com.norsabex.android.msky.app.entity.c2s.param.C2sUserLoginNew;
import com.braranor.android.lib.common.s2c.AccountResponse;
import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
import com.norsabex.android.msky.app.module.login.UserVerifyActivityNew;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.User;

/**
 * 强制修改密码fragment
 */
public class ChangePswMandatoryFragment extends BaseFragment {

    /**
     * Stays null when there are no arguments or no "phoneNum" key; it becomes the user name of the
     * re-login request.
     */
    String phoneNum;
    EditText pswInput;
    Button nextButton;
    private TextView tipText;
    private TogglePswSwitch pswSwitch;
    /**
     * Assigned in initViews, so it is null until the view is created; toasts and verification
     * intents use it.
     */
    private Context context5;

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
        // rootView is not declared in this class, so it is the field inherited from BaseFragment.
        rootView = inflater.inflate(R.layout.user_psw_mandatory_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View view) {
        context5 = getActivity();

        tipText = (TextView) view.findViewById(R.id.tv_verify_tips);
        tipText.setText(getResources().getString(R.string.user_psw_tip));
        TextView phoneTip=(TextView)view.findViewById(R.id.tv_phone_tip);
        phoneTip.setText(getResources().getString(R.string.changePasswd_new_pwd));
        pswInput = (EditText) view.findViewById(R.id.et_psw_input);
        pswSwitch = (TogglePswSwitch) view.findViewById(R.id.tg_psw_switch);

        nextButton = (Button) view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(nextClickListener);

        // The switch is set off before its listener is attached, so this initial state cannot
        // reach PswSwitchStateListener.
        pswSwitch.setSwithchState(false);

        pswSwitch.setOnSwitchStateChangeListener(new PswSwitchStateListener(this));

        pswInput.addTextChangedListener(new PswTextWatcher(this));
    }

    private View.OnClickListener nextClickListener = new PswNextClickListener(this);


    /**
     * Only status 0 counts as logged in: the login is saved and the trip refresh (User.refreshTrip) is broadcast. Status
     * -1 opens verification with verifyType -1, and any other status uses -2. The host activity
     * finishes in every case.
     */
    void handleLoginResult(S2cUserLgnNew s2cUserLgnNew) {
        Intent intent = new Intent();
        if (s2cUserLgnNew.getLoginStatus() == 0) {
            LoginUtil.processLoginSuccess(getActivity(), s2cUserLgnNew);
            setResultIfFromWeb();
            intent.setAction(User.refreshTrip);
            getActivity().sendBroadcast(intent);
        } else if (s2cUserLgnNew.getLoginStatus() == -1) {
            intent.setClass(context5, UserVerifyActivityNew.class);
            intent.putExtra("verifyType", -1);
            startActivity(intent);
        } else {
            intent.setClass(context5, UserVerifyActivityNew.class);
            intent.putExtra("verifyType", -2);
            startActivity(intent);
        }
        getActivity().finish();
    }

    /**
     * Only status 1 counts as success. A null response returns with no message, and any other
     * status shows the server's description. Success shows a toast, then submitPassword logs in
     * with the new password.
     */
    void handleModifyResult(AccountResponse response) {
        if(response==null||response.getStatus()!=1){
            if(response!=null){
                Toast.makeText(context5, response.getDescription(), Toast.LENGTH_LONG).show();
            }
            return;
        }
        Toast.makeText(context5, getString(R.string.psw_modify_success), Toast.LENGTH_LONG).show();
        submitPassword();
    }

    /**
     * Reads the password from pswInput at call time, so the field must still hold the value just
     * set; the request goes out under code "1100033" and name "userlogin".
     */
    private void submitPassword(){
        C2sUserLoginNew request = new C2sUserLoginNew();
        request.setuserName(phoneNum);
        request.setpassWord(pswInput.getText().toString());
        PswModifyCallback callback=new PswModifyCallback(this);
        OkHttpWrapper wrapper=new OkHttpWrapper(getActivity());
        wrapper.setCallBack(callback);
        wrapper.requestWithRname(S2cUserLgnNew.class, "1100033", true, request, 3, "userlogin");
    }


    private void setResultIfFromWeb(){
        Intent intent=getActivity().getIntent();
        if(intent==null){
            return;
        }
        else{
            // Comparing from the literal keeps a missing extra from throwing; only callers that
            // passed "Web" receive RESULT_OK.
            if("Web".equals(intent.getStringExtra("fromActivity"))){
                getActivity().setResult(getActivity().RESULT_OK);
            }
        }
    }
}
