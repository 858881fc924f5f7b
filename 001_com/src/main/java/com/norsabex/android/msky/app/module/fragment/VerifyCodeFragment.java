/*
 * Runs the code-verification screen for a phone number passed in the arguments, in one of two
 * modes chosen by verifyType. The value -1 gives the user-verify mode, whose button reads "finish"
 * and uses VerifyFinishClickListener; any other value gives the password mode, whose button reads
 * "next" and uses VerifyNextClickListener. initViews checks the number with AppUtils.isMobile to
 * enable or disable the buttons and attaches a code watcher, and both modes use the same get-code
 * listener. setResultIfFromWeb sets the host activity's result to OK when it was launched with
 * fromActivity set to Web.
 */
package com.norsabex.android.msky.app.module.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.module.login.UserVerifyActivityNew;

/**
 * 验证码页面
 */
public class VerifyCodeFragment extends BaseFragment {
    /**
     * Stays 0 when the arguments are absent or lack verifyType, since Bundle.getInt returns 0 for
     * a missing key.
     */
    private int verifyType = 0;

    Context context;

    String phoneNum;

    Button nextButton;

    TextView phoneView;

    boolean phoneValid;

    Button getCodeButton;

    EditText verificationCodeEdit;

    String password;

    boolean nextEnabled;

    boolean getCodeEnabled;

    private View.OnClickListener nextClickListener = new VerifyFinishClickListener(this);

    private View.OnClickListener nextPswClickListener = new VerifyNextClickListener(this);

    Handler handler = new VerifyCodeHandler(this);

    private View.OnClickListener getCodeClickListener = new VerifyGetCodeClickListener(this);

    private TextView tipsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.user_verify_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            this.verifyType = args.getInt("verifyType");
            this.phoneNum = args.getString("phoneNum");
            this.password = args.getString("pwd");
        }
    }

    /**
     * 初始化控件
     * 
     * @param rootView 根视图
     */
    private void initViews(View rootView) {
        // Set true just before the check below, so a valid number enables the get-code button
        // here; nextEnabled starts false as a field default, so the next button keeps its layout
        // state.
        getCodeEnabled = true;
        context = this.getActivity();
        tipsView = (TextView) rootView.findViewById(R.id.tv_verify_tips);
        nextButton = (Button) rootView.findViewById(R.id.btn_next);
        getCodeButton = (Button) rootView.findViewById(R.id.btn_get_vericode);
        phoneView = (TextView) rootView.findViewById(R.id.tv_phone);
        phoneView.setText(phoneNum);

        // isMobile checks the displayed text, not the raw argument; a number it rejects, including
        // an empty one, disables both buttons and sets phoneValid false.
        if (AppUtils.isMobile(phoneView.getText().toString())) {
            if (getCodeEnabled) {
                getCodeButton.setEnabled(true);
            }
            phoneValid = true;
            if (nextEnabled) {
                nextButton.setEnabled(true);
            }
        } else {
            getCodeButton.setEnabled(false);
            nextButton.setEnabled(false);
            phoneValid = false;
        }

        verificationCodeEdit = (EditText) rootView.findViewById(R.id.et_vericode_input);
        verificationCodeEdit.addTextChangedListener(new VerifyCodeWatcher(this));
        UserVerifyActivityNew activity = (UserVerifyActivityNew) getActivity();
        // Any verifyType other than -1, including the default 0, takes the password branch.
        if (verifyType == -1) {
            activity.setToolbarTitle(getResources().getString(R.string.user_verify_title));
            tipsView.setText(getResources().getString(R.string.user_verify_tip));
            getCodeButton.setOnClickListener(getCodeClickListener);
            nextButton.setText("完成");
            nextButton.setOnClickListener(nextClickListener);
        } else {
            activity.setToolbarTitle(getResources().getString(R.string.regist_password_tip));
            tipsView.setText(getResources().getString(R.string.user_psw_tip));
            getCodeButton.setOnClickListener(getCodeClickListener);
            nextButton.setText("下一步");
            nextButton.setOnClickListener(nextPswClickListener);
        }
    }

    final void setResultIfFromWeb() {
        final Intent intent = getActivity().getIntent();
        if (null == intent) {
            return;
        }
        // Comparing from the constant side means a missing extra, which returns null, simply
        // leaves the result unset.
        if ("Web".equals(intent.getStringExtra("fromActivity"))) {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
