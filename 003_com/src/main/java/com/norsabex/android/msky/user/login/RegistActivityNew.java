/*
 * Hosts phone registration as a stack of fragments inside one activity, starting with
 * InputPhoneNumFragment. Both the title bar's back button and the hardware back key go through
 * navigateBack. That method pops one fragment, or finishes the activity when only the first
 * fragment is left. Fragments can change the shared title through updateTitle.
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
import com.norsabex.android.msky.user.login.fragment.InputPhoneNumFragment;

/**
 * 用戶註冊
 */
public class RegistActivityNew extends AbstractActivity {

    private FragmentManager fragmentManager;

    private CommonTitleBar titleBar;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            navigateBack();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.regist_new);
        initViews();
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(backClickListener);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.regist_phone_tip));

        fragmentManager = getSupportFragmentManager();
        // A non-empty back stack means the activity is being recreated with its fragments
        // restored, so adding another first fragment would duplicate it.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        InputPhoneNumFragment fragment = new InputPhoneNumFragment();
        transaction.replace(R.id.ll_content, fragment);
        // Putting even the first fragment on the back stack makes the count 1 while it is showing,
        // which is the count navigateBack treats as "leave the screen".
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public String getPageId() {
        return "110095";
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of back is consumed, so one press steps back exactly once. All other
        // keys get normal handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            navigateBack();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public void updateTitle(String title) {
        titleBar.setTitle(title);
    }

    private void navigateBack() {
        // With only the first fragment left, popping it would empty the container, so the activity
        // finishes instead.
        if (fragmentManager.getBackStackEntryCount() == 1) {
            finish();
        } else {
            fragmentManager.popBackStack();
        }
    }
}
