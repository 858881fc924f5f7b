/*
 * Registration step that collects a phone number and a verification code. onCreate registers on
 * EventBus, and AreaEvent posts coming back from NationSelectToolActivity fill in the area code
 * and country labels; onDestroy unregisters. onCreateView inflates the layout and wires the nation
 * selector, code button, next button, terms link and input watchers. The host must be a
 * RegistActivityNew, because initViews casts to it to set the title. Each listener and watcher is
 * a separate class that receives this fragment.
 */
package com.norsabex.android.msky.user.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.event.area.AreaEvent;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.NationSelectToolActivity;
import com.norsabex.android.msky.user.login.RegistActivityNew;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 注册过程中输入手机号与验证码的页面，涉及获取验证码、选择区号等功能
 */
public class InputPhoneNumFragment extends BaseFragment
{

    TextView areaCodeText;

    private TextView countryText;

    EditText phoneEdit;

    EditText verifyCodeEdit;

    Button getCodeButton;

    Button nextButton;

    private TextView termsText;

    LinearLayout bottomTips;

    Context context;

    /**
     * Not assigned anywhere in this class.
     */
    boolean phoneFilled, codeFilled;

    Handler uiHandler = new UiHandler(this);

    /**
     * Set to true in initViews once the views have been looked up.
     */
    boolean viewReady;

    /** 启动区号选择界面 */
    void openNationSelect()
    {
        // The picked area comes back as an AreaEvent through EventBus, not as an activity result.
        Intent intent = new Intent(getActivity(), NationSelectToolActivity.class);
        startActivity(intent);
    }

    private View.OnClickListener nextClickListener = new NextClickListener(this);

    private View.OnClickListener termsClickListener = new TermsClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered from creation until onDestroy, so events can arrive while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.input_phonenum_layout, container, false);
        // bottomTips is looked up before initViews, because initViews makes it visible as its
        // first step.
        bottomTips = (LinearLayout)findView(R.id.bottom_tips);
        findView(R.id.select_nation_ll).setOnClickListener(new SelectNationClickListener(this));
        initViews(rootView);
        return rootView;
    }

    private void initViews(View v)
    {
        bottomTips.setVisibility(View.VISIBLE);
        viewReady = true;
        context = getActivity();
        countryText = (TextView)v.findViewById(R.id.country);
        areaCodeText = (TextView)v.findViewById(R.id.area_code);
        // getCodeClickListener is declared at the end of the class, but as a field initializer it
        // is already set when the instance is built, so it is non-null here.
        getCodeButton = (Button)v.findViewById(R.id.get_verification_code_btn);
        // 点击事件
        getCodeButton.setOnClickListener(getCodeClickListener);
        nextButton = (Button)v.findViewById(R.id.next_btn);
        // 下一步
        nextButton.setOnClickListener(nextClickListener);

        // 改变Activity的titlebar
        ((RegistActivityNew)getActivity()).setTitleText(this.getResources().getString(R.string.regist_phone_title));

        phoneEdit = (EditText)v.findViewById(R.id.phone_number_et);
        phoneEdit.addTextChangedListener(new PhoneInputWatcher(this));

        verifyCodeEdit = (EditText)v.findViewById(R.id.verification_code_et);
        verifyCodeEdit.addTextChangedListener(new CodeInputWatcher(this));
        termsText = (TextView)v.findViewById(R.id.tv_regist_terms);
        // Underlines the terms link text.
        termsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        termsText.setOnClickListener(termsClickListener);
    }

    /**
     * 选择区号回调
     */
    @Subscribe
    public void onEventMainThread(AreaEvent data)
    {
        // Both labels come straight from the event's areaCode and country fields.
        areaCodeText.setText(data.areaCode);
        countryText.setText(data.country);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** 获取验证码 */
    private View.OnClickListener getCodeClickListener = new GetCodeClickListener(this);

}
