/*
 * Shows the phone-number step of registration. onCreateView inflates the layout and lets
 * ButterKnife bind the bottom-tips view and the nation-row click, then initViews looks up the
 * other views by id and attaches click listeners and text watchers, each given this fragment. The
 * fragment is subscribed to EventBus from onCreate until onDestroy, and each CountryChangeEvent
 * writes its area code and country name into their views. Tapping the nation row starts
 * NationSelectToolActivity.
 */
package com.norsabex.android.msky.app.module.fragment;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.app.common.event.country.CountryChangeEvent;
import com.norsabex.android.msky.app.common.util.NationSelectToolActivity;
import com.norsabex.android.msky.app.module.login.RegistActivityNew;

/**
 * 手机验证Fragment
 */
public class InputPhoneNumFragment extends BaseFragment {
    /**
     * Fields without a modifier are package-private, so the same-package listener, watcher and
     * handler objects given this fragment can reach them.
     */
    TextView areaCodeView;

    EditText phoneNumberEdit;

    EditText verificationCodeEdit;

    boolean phoneNumberEntered;

    boolean verificationCodeEntered;

    Button verificationCodeButton;

    Button nextButton;

    private View contentView;

    boolean ready;

    Context hostContext;

    @Bind(R.id.bottom_tips)
    LinearLayout registBottomTipsLl;

    private TextView registTermsView;

    private TextView countryView;

    /**
     * 下一步监听
     */
    private View.OnClickListener nextClickListener = new RegistNextClickListener(this);

    /**
     * 注册条款监听
     */
    private View.OnClickListener termsClickListener = new RegistTermsClickListener(this);

    /**
     * Built with this fragment at construction time, like the listeners, so it exists before any
     * view does.
     */
    Handler handler = new InputPhoneNumHandler(this);

    /**
     * 获取验证码按钮监听
     */
    private View.OnClickListener sendCodeClickListener = new RegistSendCodeClickListener(this);

    @OnClick(R.id.select_nation_ll)
    void jumpToValidataPhone() {
        Intent intent = new Intent(getActivity(), NationSelectToolActivity.class);
        startActivity(intent);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy ties the subscription to the fragment's
        // life rather than its view's, so it lasts across view recreation.
        super.onCreate(savedInstanceState);
        // 注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.input_phonenum_layout, container, false);
        // Binding must come before initViews, which uses registBottomTipsLl at once; the other
        // views are found by id instead.
        ButterKnife.bind(this, contentView);
        initViews(contentView);
        return contentView;
    }

    /**
     * 初始化控件
     * 
     * @param rootView 根视图
     */
    private void initViews(View rootView) {
        // initViews needs a RegistActivityNew host, because it casts getActivity() to set the
        // title; any other host throws ClassCastException.
        registBottomTipsLl.setVisibility(View.VISIBLE);
        ready = true;
        hostContext = this.getActivity();
        countryView = (TextView) rootView.findViewById(R.id.country);
        areaCodeView = (TextView) rootView.findViewById(R.id.area_code);
        verificationCodeButton = (Button) rootView.findViewById(R.id.get_verification_code_btn);
        verificationCodeButton.setOnClickListener(sendCodeClickListener);
        nextButton = (Button) rootView.findViewById(R.id.next_btn);
        nextButton.setOnClickListener(nextClickListener);
        ((RegistActivityNew) getActivity()).updateTitle(getResources().getString(R.string.regist_phone_title));
        phoneNumberEdit = (EditText) rootView.findViewById(R.id.phone_number_et);
        // Each watcher is given this fragment, and a new one is attached to the fresh EditText
        // each time the view is inflated.
        phoneNumberEdit.addTextChangedListener(new RegistPhoneWatcher(this));
        verificationCodeEdit = (EditText) rootView.findViewById(R.id.verification_code_et);
        verificationCodeEdit.addTextChangedListener(new RegistCodeWatcher(this));
        // 注册条款
        registTermsView = (TextView) rootView.findViewById(R.id.tv_regist_terms);
        // 注册条款下划线
        registTermsView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registTermsView.setOnClickListener(termsClickListener);
    }

    @Subscribe
    public void onEventMainThread(CountryChangeEvent event) {
        // Only the two display views change; the area code and country are not kept in fields
        // here, so they last only as long as this view.
        areaCodeView.setText(event.areaCode);
        countryView.setText(event.country);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so the bus drops its reference to this fragment.
        EventBus.getDefault().unregister(this);
    }
}
