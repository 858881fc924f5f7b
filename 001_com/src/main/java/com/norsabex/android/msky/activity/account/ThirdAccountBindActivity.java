/*
 * Screen for binding a third-party login to an app account. It reads the third-party type, id,
 * key, pwd and period from the starting Intent, watches the account and password fields, and wires
 * the bind, complete and underlined skip-link buttons to listener objects built with this
 * activity. The fields are package-private, so those objects and bindHandler and resultHandler can
 * use them. Page tracking is started and stopped in onResume and onPause.
 */
package com.norsabex.android.msky.activity.account;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.analytics.PageTracker;
import com.norsabex.android.msky.view.SystemTitle;

public class ThirdAccountBindActivity extends AbstractActivity{
    EditText accountInput;  // 账号
    EditText pwdInput;  // 密码
    private TextView linkText; // 底部链接文本
    
    Button completeButton;  // 完成按钮
    Button bindButton; // 绑定按钮
    
    // 绑定需要的信息
    int bindType;       // 第三方平台类型
    String bindId;      // 第三方账号
    String bindKey;
    String bindPwd;
    String bindPeriod;  // 有效期
    
    /**
     * Starts false and is set to true in onCreate.
     */
    boolean firstLaunch; // 是否第一次打开
    
    /**
     * Both validity flags start false.
     */
    boolean accountValid;   // 账号正确性
    boolean pwdValid;   // 密码正确性
    
    Context context;    // 上下文
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_third_login_account_bind);
        
        SystemTitle systemTitle = (SystemTitle) findViewById(R.id.binding_title);
        systemTitle.showBackButton();
        systemTitle.setBackListener(systemBack);
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(getResources().getString(R.string.AccountBindActivity_account_binding));
        firstLaunch = true;
        context = this;
        
        /**
         * 绑定按钮
         */
        bindButton = (Button) findViewById(R.id.binding_myInfo_bindBtn);
        // Although the listener fields are written below onCreate, they are set at construction,
        // so they are non-null here.
        bindButton.setOnClickListener(clickListener);
        completeButton = (Button) findViewById(R.id.binding_myInfo_completeBtn);
        completeButton.setOnClickListener(submitListener);
        completeButton.setText("完成");
        

        accountInput = (EditText) findViewById(R.id.binding_myInfo_account);
        accountInput.addTextChangedListener(new BindAccountWatcher(this));
        
        pwdInput = (EditText) findViewById(R.id.binding_myInfo_pwd);
        pwdInput.addTextChangedListener(new BindPwdWatcher(this));
        
        linkText = (TextView) findViewById(R.id.binding_myInfo_share_tv);
        // setFlags replaces the whole flag set instead of adding one bit, so other paint flags are
        // cleared and only the underline remains.
        linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        linkText.setOnClickListener(skipListener);
        
        // 要绑定的信息，从前一页面中获取
        bindType = getIntent().getIntExtra("type",-1);
        // Each string extra is null if the previous page did not send it.
        bindId = getIntent().getStringExtra("id");
        bindKey = getIntent().getStringExtra("key");
        bindPwd = getIntent().getStringExtra("pwd");
        bindPeriod = getIntent().getStringExtra("period");
        
        /**页面跟踪*/
        PageTracker.setPageFlag(this,getIntent().getStringExtra("pageFlag"));
        
    }
    
    /**
     * 点击完成
     */
    private View.OnClickListener submitListener = new BindSubmitListener(this);
    
    /**
     * 点击底部链接
     */
    private View.OnClickListener skipListener = new BindSkipListener(this);
    
    /**
     * 点击绑定
     */
    private View.OnClickListener clickListener = new BindClickListener(this);

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume always report together, so tracking sees every visible period of
        // this screen.
        PageTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }
    
    Handler bindHandler = new BindHandler(this);
    
    Handler resultHandler = new BindResultHandler(this);   

}
