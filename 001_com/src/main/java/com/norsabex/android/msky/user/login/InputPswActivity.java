/*
 * Shows a password entry screen for a phone number and area code passed in the "data" bundle
 * extra, with an optional description. The switch, text watcher and confirm listener are separate
 * classes, each given this activity.
 */
package com.norsabex.android.msky.user.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.TogglePswSwitch;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.user.R;

public class InputPswActivity extends AbstractActivity {

    private TogglePswSwitch pswSwitch;
    private TextView descView;
    private CommonTitleBar titleBar;

    Context context;
    EditText pswInput;
    Button confirmButton;
    String phoneNum, areaCode;
    boolean flagUnused;
    private String desc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_psw_layout);
        // If there is no "data" bundle, phoneNum, areaCode and desc stay null.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            phoneNum = bundle.getString("phoneNum");
            areaCode = bundle.getString("areaCode");
            desc = bundle.getString("desc");
        }
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initViews () {
        context = this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setTitle(getResources().getString(R.string.regist_password_tip));
        titleBar.setLogoVisible(false);
        pswSwitch = (TogglePswSwitch) findViewById(R.id.tg_psw_switch);
        pswInput = (EditText) findViewById(R.id.et_psw_input);
        confirmButton = (Button) findViewById(R.id.btn_regist_confirm);
        confirmButton.setOnClickListener(confirmClickListener);
        descView = (TextView) findViewById(R.id.tv_regist_desc);
        // An empty or missing desc leaves the description text from the layout in place.
        if (!StringUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
        // The switch starts in the true state, unlike the false state in
        // ChangePswMandatoryFragment.
        pswSwitch.setSwithchState(true);
        pswSwitch.setOnSwitchStateChangeListener(new InputPswSwitchListener(this));
        pswInput.addTextChangedListener(new InputPswTextWatcher(this));
    }

    /**
     * Built when the activity is constructed, before initViews, so confirmButton gets a listener
     * that is not null.
     */
    private View.OnClickListener confirmClickListener = new InputPswConfirmListener(this);
}
