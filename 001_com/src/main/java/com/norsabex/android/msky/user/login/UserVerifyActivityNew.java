/*
 * Hosts the first step of registration or password reset: VerifyCodeFragment is shown in
 * R.id.ll_content, and the activity keeps its title bar and back handling. The Intent extras
 * verifyType, phoneNum and pwd are passed to the fragment as arguments. Every hardware back press
 * goes through handleBack, which pops the fragment back stack and finishes the activity when only
 * the first fragment is left.
 */
package com.norsabex.android.msky.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.fragment.VerifyCodeFragment;

/**
 * @ClassName: UserVerifyActivityNew
 * @Description: 注册/重置密码第一步
 */
public class UserVerifyActivityNew extends AbstractActivity {
    CommonTitleBar titleBar;

    private View.OnClickListener backClickListener = new BackClickListener(this);

    private FragmentManager fragmentManager;

    private int verifyType;

    private String phoneNum, pwd;//手机号和密码

    private String areaCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_new);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        initViews();
    }


    private void initViews() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.regist_phone_tip));

        Intent intent = getIntent();
        // verifyType falls back to 0 when the extra is missing. areaCode is read here but is not
        // put into the fragment's arguments.
        verifyType = intent.getIntExtra("verifyType", 0);
        phoneNum = intent.getStringExtra("phoneNum");
        pwd = intent.getStringExtra("pwd");
        areaCode = intent.getStringExtra("areaCode");

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        VerifyCodeFragment verifyCodeFragment = new VerifyCodeFragment();
        Bundle data = new Bundle();
        data.putInt("verifyType", verifyType);
        data.putString("phoneNum", phoneNum);
        data.putString("pwd", pwd);
        verifyCodeFragment.setArguments(data);
        transaction.replace(R.id.ll_content, verifyCodeFragment);
        // Putting the first fragment on the back stack makes the count start at 1, which
        // handleBack treats as the signal to finish rather than pop to an empty container.
        transaction.addToBackStack(null);
        // Unlike commit, this call does not throw if the activity's state has already been saved;
        // the transaction can then be lost on restore.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of BACK is consumed here; every other key event goes to the default
        // dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitleText(String title) {
        // Public so code outside this activity can change the title shown in the title bar.
        titleBar.setTitle(title);
    }

    /**
     * 处理返回按钮
     */
    final void handleBack() {
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // With 1 entry the activity finishes; with 2 entries the top fragment is popped and the
        // first one shows again.
        if (backStackEntryCount == 1) {
            finish();
        } else {
            fragmentManager.popBackStack();
        }

    }


}
