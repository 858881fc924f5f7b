/*
 * Shows the password step of registration. onCreate takes the phone number, area code and
 * description from the fragment arguments and logs a tracking event. onCreateView then inflates
 * the layout, and initViews fills in the description, starts the password-visibility switch off,
 * and attaches the confirm listener, the switch listener and the password watcher, each given this
 * fragment.
 */
package com.norsabex.android.msky.app.module.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.util.EventTracker;
import com.braranor.android.lib.common.view.TogglePswSwitch;
import com.norsabex.android.msky.app.module.login.RegistActivityNew;

/**
 * 密码输入Fragment
 */
public class InputPswFragment extends BaseFragment {
    /**
     * Package-private fields let the same-package listener and watcher objects given this fragment
     * reach them.
     */
    Button confirmButton;

    boolean pending;

    EditText pswEdit;

    EditText inviteCodeEdit;

    String phoneNumber;

    String areaCode;

    private TogglePswSwitch pswSwitch;

    private TextView descriptionView;

    private String description;

    private Context context;

    /**
     * 确认注册或者确认设置监听
     */
    private View.OnClickListener confirmClickListener = new RegistConfirmClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.input_psw_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three strings stay null; onCreate runs before onCreateView, so
        // description is set by the time initViews reads it.
        Bundle args = getArguments();
        if (null != args) {
            this.phoneNumber = args.getString("phoneNum"); // 手机号码
            this.areaCode = args.getString("areaCode");
            this.description = args.getString("desc");
        }
        // Logged on every onCreate, including recreation after a configuration change.
        EventTracker.onEvent(getActivity(), "registClick_inputPsw");
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    /**
     * 初始化控件
     * 
     * @param rootView 根视图
     */
    private void initViews(View rootView) {
        // initViews needs a RegistActivityNew host, because it casts getActivity() to set the
        // title.
        context = this.getActivity();
        ((RegistActivityNew) getActivity()).updateTitle(getResources().getString(R.string.regist_password_tip));

        pswSwitch = (TogglePswSwitch) rootView.findViewById(R.id.tg_psw_switch);
        pswEdit = (EditText) rootView.findViewById(R.id.et_psw_input);
        inviteCodeEdit = (EditText) rootView.findViewById(R.id.et_invitecode_input);
        confirmButton = (Button) rootView.findViewById(R.id.btn_regist_confirm); //确认

        confirmButton.setOnClickListener(confirmClickListener);
        descriptionView = (TextView) rootView.findViewById(R.id.tv_regist_desc);
        // When AppUtils.isEmpty reports the description empty, the layout's own text stays.
        if (!AppUtils.isEmpty(description)) {
            descriptionView.setText(description);
        }
        // Starts switched off each time the view is built, whatever state it had before.
        pswSwitch.setSwithchState(false);
        pswSwitch.setOnSwitchStateChangeListener(new PswSwitchStateListener(this));
        // 密码输入监听
        pswEdit.addTextChangedListener(new PswInputWatcher(this));

    }
}
