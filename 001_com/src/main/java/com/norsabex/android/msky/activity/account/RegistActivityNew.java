/*
 * Hosts the fragment-based registration flow and controls how "back" moves through it. On a fresh
 * start, onCreate shows InputPhoneNumFragment in the container and adds it to the back stack, so
 * the first step counts as one entry. The hardware back key goes to handleBack, which pops one
 * fragment, or finishes the activity when only that first entry is left. setTitleText is public,
 * so other code that holds this activity can change the title text.
 */
package com.norsabex.android.msky.activity.account;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.fragment.InputPhoneNumFragment;
import com.norsabex.android.msky.view.SystemTitle;

public class RegistActivityNew extends AbstractActivity{

    /**标题栏左侧按钮的监听器*/
    private View.OnClickListener titleBackListener = new RegistBackListener(this);
    
    /**用于管理Fragment回退栈，保证按返回键时正确的执行返回*/
    private FragmentManager fragmentManager;
    
    // 处理返回事件
    final void handleBack(){
        // 只有输入手机号时候才直接返回
        if(fragmentManager.getBackStackEntryCount() == 1){
            finish();
        }
        else{// 否则弹出上一个Fragment
            fragmentManager.popBackStack();
        }
    };
    
    public final void setTitleText(String text){
        // Looks up the title view on every call rather than caching it.
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(text);
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of BACK is taken and consumed, so each press runs handleBack once.
        // Every other key event goes to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            handleBack();   
            return true;
        }
        return super.dispatchKeyEvent(event);
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_new_account_register);
        
        SystemTitle systemTitle = (SystemTitle) findViewById(R.id.regist_new_title);
        systemTitle.showBackButton();
        systemTitle.setBackListener(titleBackListener);
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        setTitleText(getResources().getString(R.string.RegistActivityNew_my_account));
        fragmentManager = getSupportFragmentManager();
        // After recreation, the FragmentManager restores the fragments and the back stack itself.
        // Adding the first fragment again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction ft= fragmentManager.beginTransaction();
            ft.replace(R.id.account_registAndLogin_container, new InputPhoneNumFragment());
            // This entry is the one handleBack counts as "first step".
            ft.addToBackStack(null);
            ft.commit();
        }
    }

}
