/*
 * Hosts VerifyCodeFragment under a toolbar. The verify type, phone and password from the intent
 * are passed to the fragment as arguments, and the area code is read into a field. The first
 * fragment goes on the back stack, so the back key pops fragments until one remains and then
 * finishes the activity.
 */
package com.norsabex.android.msky.app.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.fragment.VerifyCodeFragment;

public class UserVerifyActivityNew extends AbstractActivity {
    private FragmentManager fragmentManager;
    private int verifyType;
    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    /**
     * 返回按钮
     */
    private View.OnClickListener backClickListener = new BackClickListener(this);
    /**
     * 电话号码
     */
    private String phoneNum;
    /**
     * 密码
     */
    private String pwd;
    /**
     * 国家码
     */
    private String areaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_new);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getResources().getString(R.string.regist_phone_tip));
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        verifyType = intent.getIntExtra("verifyType", 0);
        phoneNum = getIntent().getStringExtra("phoneNum");
        pwd = getIntent().getStringExtra("pwd");
        areaCode = getIntent().getStringExtra("areaCode");
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores its back stack. A non-empty stack means
        // the fragment already exists, and adding another would duplicate it.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        VerifyCodeFragment verifyCodeFragment = new VerifyCodeFragment();
        Bundle verifyBundle = new Bundle();
        verifyBundle.putInt("verifyType", verifyType);
        verifyBundle.putString("phoneNum", phoneNum);
        verifyBundle.putString("pwd", pwd);
        verifyCodeFragment.setArguments(verifyBundle);
        transaction.replace(R.id.ll_content, verifyCodeFragment);
        // Puts the first fragment on the stack so the count is 1, which popOrFinish treats as
        // "finish".
        transaction.addToBackStack(null);
        // Commits even if the state was already saved, accepting that this transaction may be lost
        // on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key down, ahead of normal back handling. Key-up events and other keys
        // go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            popOrFinish();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public void setToolbarTitle(String title) {
        commonToolbar.setTitle(title);
    }

    final void popOrFinish() {
        // A count of 1 means only the first fragment is left. Popping it would leave an empty
        // container, so the activity finishes instead. With two entries, the stack pops back to
        // one.
        if (fragmentManager.getBackStackEntryCount() == 1) {
            finish();
        } else {
            fragmentManager.popBackStack();
        }
    }

}
