/*
 * Hosts a VerifyCodeFragment for the verification step and passes it the verify type, phone number
 * and password from the launching intent. The fragment is pushed onto the back stack. Both the
 * back key and goBack walk that stack, and the activity finishes when only the first entry is
 * left.
 */
package com.norsabex.android.msky.user.login;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.fragment.VerifyCodeFragment;

public class UserVerifyActivityNew extends AbstractActivity {
    CommonTitleBar titleBar;
    private FragmentManager fragmentManager;
    private int verifyType;
    private String phoneNumber;
    private String password;
    private String areaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_new);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        initView();
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            goBack();
        }
    };

    private void initView() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.regist_phone_tip));
        // verifyType defaults to 0 when the intent lacks it; the string extras are null when
        // absent.
        verifyType = getIntent().getIntExtra("verifyType", 0);
        phoneNumber = getIntent().getStringExtra("phoneNum");
        password = getIntent().getStringExtra("pwd");
        areaCode = getIntent().getStringExtra("areaCode");
        fragmentManager = getSupportFragmentManager();
        // A non-empty back stack means fragments already exist, such as after the fragment manager
        // restores state, so no second VerifyCodeFragment is added.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        VerifyCodeFragment verifyCodeFragment = new VerifyCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("verifyType", verifyType);
        bundle.putString("phoneNum", phoneNumber);
        bundle.putString("pwd", password);
        verifyCodeFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.ll_content, verifyCodeFragment);
        // Adding the first fragment to the back stack makes the count 1, which goBack treats as
        // the signal to finish rather than pop.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isConsume;
        // Only the key-down of the back key is consumed and routed to goBack; the matching key-up
        // and all other keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            isConsume = true;
        } else {
            isConsume = super.dispatchKeyEvent(event);
        }
        return isConsume;
    }

    public void updateTitle(String title) {
        titleBar.setTitle(title);
    }

    private void goBack() {
        // With one entry left, finishing closes the screen; with more, popBackStack returns to the
        // previous fragment.
        if (fragmentManager.getBackStackEntryCount() == 1) {
            finish();
        } else {
            fragmentManager.popBackStack();
        }
    }

    public String getPageId() {
        return "110096";
    }
}
