/*
 * Registration step for choosing a password. onCreate reads phoneNum, areaCode and desc from the
 * fragment arguments, and onCreateView then builds the views. The view setup changes the host's
 * title, which requires a RegistActivityNew host, shows desc when present, and hands confirm
 * clicks, visibility-switch changes and text edits to helper classes that each receive this
 * fragment.
 */
package com.norsabex.android.msky.user.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.TogglePswSwitch;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.RegistActivityNew;

public class InputPswFragment extends BaseFragment
{

    Button confirmButton;

    EditText pswEdit;

    /**
     * Null when the arguments or the "phoneNum" key are missing.
     */
    String phoneNum;

    /**
     * Null when the arguments or the "areaCode" key are missing.
     */
    String areaCode;

    /** 密码显示与隐藏切换 */
    private TogglePswSwitch pswSwitch;

    private TextView descText;

    private Context context;

    private String description;

    private View.OnClickListener confirmClickListener = new ConfirmClickListener(this);

    /**
     * Not assigned in this class.
     */
    boolean pswValid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.input_psw_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so description is already read when initViews checks
        // it.
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            phoneNum = bundle.getString("phoneNum");
            areaCode = bundle.getString("areaCode");
            description = bundle.getString("desc");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    private void initViews(View view)
    {
        // The host activity; the title cast below fails unless it is a RegistActivityNew.
        context = this.getActivity();

        // 改变Activity的titlebar
        ((RegistActivityNew)getActivity()).setTitleText(this.getResources().getString(R.string.regist_password_tip));

        // 设置密码是不是可以显示出来
        pswSwitch = (TogglePswSwitch)view.findViewById(R.id.tg_psw_switch);

        pswEdit = (EditText)view.findViewById(R.id.et_psw_input);

        confirmButton = (Button)view.findViewById(R.id.btn_regist_confirm);
        confirmButton.setOnClickListener(confirmClickListener);

        descText = (TextView)view.findViewById(R.id.tv_regist_desc);
        // Only a non-empty desc replaces the text the layout gives the description view.
        if (!StringUtils.isEmpty(description))
        {
            descText.setText(description);
        }
        // The initial state is set before the listener is attached, so PswSwitchListener is not
        // told about this first setting.
        pswSwitch.setSwithchState(true);
        pswSwitch.setOnSwitchStateChangeListener(new PswSwitchListener(this));
        pswEdit.addTextChangedListener(new PswInputWatcher(this));
    }

}
