/*
 * Runs the account registration screen and keeps the state that its helper objects share. onCreate
 * ends the activity at once if UserSession is not initialized. Otherwise it wires the title, next,
 * check and register buttons, the city row and the name field to listener objects that are each
 * built with this activity, fills in a default city, and prefills the phone field from the SIM
 * when the number looks valid. The fields are package-private, so those objects can read and
 * change them. checkUserName and checkUserNameAlt send a name-repeat query whose reply goes to
 * checkHandler, and onActivityResult takes the chosen city back from request code 1.
 */
package com.norsabex.android.msky.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sCheckNameRepeat;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.data.CityData;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.Serializable;
import java.util.Timer;

public class RegistActivity extends AbstractActivity{
    Context context = null;
    private SystemTitle systemTitle = null;
    
    EditText phoneInput;        // 手机号
    EditText pswInput;          // 密码
    EditText nameInput;         // 用户名
    
    Button submitButton = null;
    Button clickableButton = null;
    
    private LinearLayout cityLayout = null;
    TextView cityText = null;
    String cityCode = null;
    
    Button nextButton = null;           // 下一步按钮
    TextView hintView;      // 提示文字
    ImageView photoView;    // 图片
    
    /**
     * Start state: the name flag is true, and the phone and password flags are false.
     */
    boolean nameValid = true;
    boolean phoneValid = false;
    boolean pswValid = false;
    boolean ready = true;
    
    int countdown;          // 倒计时
    Timer countdownTimer;   // 倒计时器
    
    String validateCode = "";   // 验证码
    
    /**
     * Because this is static, one value is shared by every instance of the activity and lasts for
     * the whole process, not just one screen.
     */
    static int mode = 2;    // 页面模式
    
    /**
     * Field initializers run when the activity is constructed, before onCreate. The listener
     * therefore holds the activity from the start, but every view field is still null until
     * onCreate assigns it.
     */
    private View.OnClickListener submitListener = new RegistSubmitListener(this);
    
    /**
     * 按钮监听器：下一步
     */
    private View.OnClickListener checkListener = new RegistCheckListener(this);
    
    TextWatcher nameWatcher = new RegistNameWatcher(this);
    
    /**
     * 注册监听器：注册
     */
    private View.OnClickListener registListener = new RegistConfirmClickListener(this);

    /**
     * Like the other Handler fields, this is created during construction, so it already exists by
     * the time any request started from this screen reports back.
     */
    Handler stepHandler = new RegistStepHandler(this);
    
    private View.OnClickListener cityListener = new RegistCityListener(this);

    /**
     * 隐藏软键盘
     */
    static void hideKeyboard(RegistActivity activity) {
        // Static helper that works on the given activity. It needs onCreate to have run, because
        // it uses activity.context, which is set there.
        EditText nameEdit = (EditText) activity.findViewById(R.id.regist_name);
        // If no view with this id is in the layout, findViewById returns null and the hide call
        // below throws.
        EditText otherEdit = (EditText) activity.findViewById(R.id.regist_other_edit);
        // context is null until onCreate assigns it, so a call before that point throws here.
        InputMethodManager imm = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(otherEdit.getWindowToken(), 0);
    }

    /**
     * 重置倒计时为60秒
     */
    static int resetCountdown(RegistActivity activity) {
        // Sets the field and also returns the same 60, so a caller can use the reset inside an
        // expression.
        activity.countdown = 60;
        return 60;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("RegistActivity", "onCreate()");
        
        this.setContentView(R.layout.activity_account_regist);
        context = this;
        
        // When the session is not ready, the activity finishes before any view is looked up. No
        // listener is wired and no field after context is set.
        if (!UserSession.initialized){
            finish();
            return;
        }
        
        systemTitle = (SystemTitle) findViewById(R.id.regist_title);
        systemTitle.showBackButton();
        systemTitle.setBackListener(systemBack);
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        
        // 系统标题右边按钮
        submitButton = (Button) findViewById(R.id.title_rightButton);
        submitButton.setText(R.string.regist_button_submit);
        submitButton.setVisibility(View.INVISIBLE);
        submitButton.setOnClickListener(registListener);
        
        // 标题文字
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.regist_title_regist);
        
        // “下一步”按钮
        nextButton = (Button) findViewById(R.id.regist2_login);
        nextButton.setOnClickListener(checkListener);
        
        // “注册”按钮
        clickableButton = (Button) findViewById(R.id.regist_regist);
        clickableButton.setClickable(true);
        clickableButton.setOnClickListener(registListener);
        
        // 城市选择
        cityLayout = (LinearLayout) findViewById(R.id.regist_city_layout);
        cityLayout.setOnClickListener(cityListener);
        cityText = (TextView) findViewById(R.id.regist_city);
        // Default city. The name and the code must change together, and onActivityResult
        // overwrites both when a city is picked.
        cityText.setText("北京首都");
        cityCode = "PEK";
        
        // 密码框
        pswInput = (EditText) findViewById(R.id.regist_psw);
        
        ((TextView) findViewById(R.id.regist_name_hint)).setTextColor(Color.RED);
        
        // 手机号
        phoneInput = (EditText) findViewById(R.id.regist_id);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getLine1Number can return null, for example when the SIM does not expose its number. In
        // that case the phone field is left empty.
        String phoneNum = tm.getLine1Number();
        if (phoneNum != null){
            //去掉系统加入的86
            if(phoneNum.startsWith("+86")&&phoneNum.length()>5){
                phoneNum = phoneNum.substring(3);
            }
            //格式合法
            if(CommonUtil.isMobile(phoneNum)){
                
                phoneInput.setText(phoneNum);
            }
        }
        Button checkButton = (Button)findViewById(R.id.regist2_check);
        // The check button uses submitListener, while nextButton uses checkListener. Each button
        // has its own listener object.
        checkButton.setOnClickListener(submitListener);
        hintView = (TextView) findViewById(R.id.regist2_hint_text);
        photoView = (ImageView) findViewById(R.id.regist2_img);
        
        nameInput = (EditText) findViewById(R.id.regist_name);
        nameInput.addTextChangedListener(nameWatcher);
        // The text watcher and the focus listener both work on the same name field.
        nameInput.setOnFocusChangeListener(new RegistFocusListener(this));
    }
    
    /**
     * 验证用户名
     */
    protected final void checkUserName(){
        // The name is trimmed before it is sent, so an all-blank input becomes an empty name in
        // the request.
        String username = nameInput.getText().toString().trim();
        C2sCheckNameRepeat checkNameRequest = new C2sCheckNameRepeat();
        checkNameRequest.setUserName(username);
        // The reply is parsed as the class named in the string and delivered to checkHandler.
        doBusinessNoProgress(new BusinessRequest("query","1100044",checkNameRequest,3),
                new BusinessCallback(0, getString(R.string.reciveInfo), "cn.hx.msky.mob.p1.s2c.data.S2cCheckNameRepeat",checkHandler));
    }
    
    /**
     * Sends the same request as checkUserName. It differs only in the first BusinessCallback
     * argument, which is 7 here instead of 0.
     */
    protected final void checkUserNameAlt(){
        String username = nameInput.getText().toString().trim();
        C2sCheckNameRepeat checkNameRequest = new C2sCheckNameRepeat();
        checkNameRequest.setUserName(username);
        doBusinessNoProgress(new BusinessRequest("query","1100044",checkNameRequest,3),
                new BusinessCallback(7, getString(R.string.reciveInfo), "cn.hx.msky.mob.p1.s2c.data.S2cCheckNameRepeat",checkHandler));
    }
    
    /**
     * 使用城市列表返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent (for example, when the picker is left without a choice) is ignored.
        // resultCode is not checked.
        if (data == null)
            return;
        
        switch (requestCode) {
        // Request code 1 is the city picker. Any other code does nothing here.
        case 1: // 选择城市
            Serializable s = data.getSerializableExtra("city");
            if (s != null) {
                // The "city" extra is expected to be a CityData. Any other Serializable would
                // throw ClassCastException at this cast.
                CityData city = (CityData)s;
                cityCode = city.getCityCode();
                cityText.setText(city.getCityName());
            }
            break;
        }
    }
    
    /**
     * 用户名查重结果
     */
    Handler checkHandler = new RegistCheckHandler(this);
    
    Handler resultHandler = new RegistResultHandler(this);
}
