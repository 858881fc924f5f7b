/*
 * Drives a verification-code screen. onCreate copies the verification type, phone number and
 * password from the fragment arguments. onCreateView then inflates the layout and calls initViews,
 * which relies on those values already being set. initViews shows the phone number, enables or
 * disables the two buttons according to NetHelper.isRealMobile, and attaches a text watcher to the
 * code input. It also picks the title, tip, button label and click listener from verifyType. The
 * listeners, the watcher and the handler are all built with this fragment, and the package-private
 * fields hold the state they share.
 */
package com.norsabex.android.msky.user.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.UserVerifyActivityNew;

public class VerifyCodeFragment extends BaseFragment
{
    private TextView tipsText;
    
    EditText vericodeInput;
    
    TextView phoneText;
    
    /**
     * Stays 0 when no arguments are supplied or the key is missing, since Bundle.getInt defaults
     * to 0; only -1 selects the completion flow in initViews.
     */
    private int verifyType = 0;
    
    Context hostActivity;
    
    boolean getCodeReady;
    
    /**
     * Starts false, so the next button is not enabled during the first initViews call; it is read
     * there but never assigned in this class.
     */
    boolean nextReady;
    
    boolean phoneValid;
    
    Button getCodeButton;
    
    Button nextButton;
    
    private View.OnClickListener completeListener = new CompleteClickListener(this);
    
    private View.OnClickListener nextStepListener = new NextStepClickListener(this);
    
    Handler handler = new VerifyHandler(this);
    
    String phoneNum;
    
    String password;
    
    private View.OnClickListener getCodeListener = new GetCodeClickListener(this);
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        
        rootView = inflater.inflate(R.layout.user_verify_layout, container, false);
        
        initViews(rootView);
        return rootView;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            verifyType = bundle.getInt("verifyType");
            phoneNum = bundle.getString("phoneNum");
            password = bundle.getString("pwd");
        }
    }
    
    private void initViews(View contentView)
    {
        // Set before the phone check so that a valid number always enables the get-code button
        // when the view is inflated.
        getCodeReady = true;
        hostActivity = getActivity();
        tipsText = (TextView) contentView.findViewById(R.id.tv_verify_tips);
        nextButton = (Button) contentView.findViewById(R.id.btn_next);
        getCodeButton = (Button) contentView.findViewById(R.id.btn_get_vericode);
        
        phoneText = (TextView) contentView.findViewById(R.id.tv_phone);
        
        phoneText.setText(phoneNum);
        // The check uses the text read back from the view, so a null phoneNum is tested as an
        // empty string.
        if (NetHelper.isRealMobile(phoneText.getText().toString())) {
            if (getCodeReady) {
                getCodeButton.setEnabled(true);
            }
            
            phoneValid = true;
            if (nextReady) {
                nextButton.setEnabled(true);
            }
        }
        else {
            getCodeButton.setEnabled(false);
            nextButton.setEnabled(false);
            phoneValid = false;
        }
        vericodeInput = (EditText) contentView.findViewById(R.id.et_vericode_input);
        vericodeInput.addTextChangedListener(new VeriCodeTextWatcher(this));
        
        // The cast requires the host to be a UserVerifyActivityNew; any other host throws
        // ClassCastException here.
        UserVerifyActivityNew activity = (UserVerifyActivityNew) getActivity();
        
        if (verifyType == -1) {
            activity.setTitleText(getResources().getString(R.string.user_verify_title));
            tipsText.setText(getResources().getString(R.string.user_verify_tip));
            getCodeButton.setOnClickListener(getCodeListener);
            nextButton.setText("完成");
            nextButton.setOnClickListener(completeListener);
        }
        else {
            activity.setTitleText(getResources().getString(R.string.regist_password_tip));
            tipsText.setText(getResources().getString(R.string.user_psw_tip));
            getCodeButton.setOnClickListener(getCodeListener);
            nextButton.setText("下一步");
            nextButton.setOnClickListener(nextStepListener);
        }
    }
    
    /**
     * Sets RESULT_OK only when the launching intent's fromActivity extra is exactly Web; it does
     * not finish the activity, and a missing extra simply compares false.
     */
    final void finishIfFromWeb()
    {
        Intent intent = getActivity().getIntent();
        
        if (intent != null && "Web".equals(intent.getStringExtra("fromActivity"))) {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
