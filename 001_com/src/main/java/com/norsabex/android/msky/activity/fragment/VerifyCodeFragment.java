/*
 * Asks for a verification code for the phone number passed in the arguments and switches between
 * two modes by verifyType: -1 sets up a "set new password" screen whose next button uses the done
 * listener, while any other value gives a "next step" screen using the next listener. onCreate
 * must read the arguments first, because onCreateView shows phoneNum and decides the button states
 * from it. The package-private fields and handlers hold state shared with the listener, watcher
 * and handler classes that are built with this fragment. The host activity must be a
 * UserVerifyActivityNew, since onCreateView casts to it to set the title.
 */
package com.norsabex.android.msky.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.account.UserVerifyActivityNew;
import com.norsabex.android.msky.fragment.BaseFragment;
import com.norsabex.android.msky.util.CommonUtil;

public class VerifyCodeFragment extends BaseFragment {

    /**
     * Stays 0 when the arguments are missing or lack "verifyType", which selects the "next step"
     * mode.
     */
    private int verifyType = 0;

    String phoneNum;

    String password;

    TextView phoneView;

    EditText codeEdit;

    Button nextButton;

    Button submitButton;

    private View.OnClickListener doneClickListener = new VerifyDoneClickListener(this);

    private View.OnClickListener nextClickListener = new VerifyNextClickListener(this);

    private View.OnClickListener resendClickListener = new VerifyResendClickListener(this);

    private View.OnClickListener backClickListener = new VerifyBackClickListener(this);

    Handler doneHandler = new VerifyDoneHandler(this);

    Handler nextHandler = new VerifyNextHandler(this);

    /**
     * phoneValid and codeValid are separate flags; the next button is only enabled here when both
     * hold.
     */
    boolean phoneValid, codeValid;

    // When opened from a web page, report RESULT_OK to the caller
    static void setWebResult(VerifyCodeFragment fragment) {
        // The extra must equal "Web" exactly; any other value, or a missing intent, leaves the
        // activity result untouched.
        Intent intent = fragment.getActivity().getIntent();
        if (intent != null && "Web".equals(intent.getStringExtra("fromActivity"))) {
            fragment.getActivity().setResult(FragmentActivity.RESULT_OK);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            verifyType = bundle.getInt("verifyType");
            phoneNum = bundle.getString("phoneNum");
            password = bundle.getString("pwd");
        }
    }

    Context context;

    private TextView titleView;

    boolean ready;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigns the view field inherited from BaseFragment rather than a local, so the base
        // class can reach the inflated layout.
        view = inflater.inflate(R.layout.usersettings_verifycode, container, false);
        // ready is set before the phone check, so the submit button is enabled whenever the number
        // passes isMobile.
        ready = true;
        context = getActivity();
        titleView = (TextView)view.findViewById(R.id.tv_bottom_usersettings_verifycode);
        nextButton = (Button)view.findViewById(R.id.bn_bottom_next_usersettings_verifycode);
        submitButton = (Button)view.findViewById(R.id.bn_bottom_submit_usersettings_verifycode);
        phoneView = (TextView)view.findViewById(R.id.et_usersettings_phoneNumber);
        phoneView.setText(phoneNum);
        // The check runs on the text just copied into phoneView; a null phoneNum shows as empty
        // text and takes the disabled branch.
        if (CommonUtil.isMobile(phoneView.getText().toString())) {
            if (ready)
                submitButton.setEnabled(true);
            phoneValid = true;
            // codeValid is still false on a fresh instance here, so the next button normally waits
            // for the code watcher.
            if (codeValid)
                nextButton.setEnabled(true);
        }
        else {
            submitButton.setEnabled(false);
            nextButton.setEnabled(false);
            phoneValid = false;
        }
        codeEdit = (EditText)view.findViewById(R.id.et_bottom_usersettings_verifycode);
        codeEdit.addTextChangedListener(new VerifyCodeWatcher(this));
        UserVerifyActivityNew activity = (UserVerifyActivityNew)getActivity();
        // In both modes the submit button goes back, and only the next button's label and listener
        // change.
        if (verifyType == -1) {
            activity.setTitleText(getResources().getString(R.string.str_setnewpwd));
            titleView.setText(getResources().getString(R.string.hint_defaultpwd));
            submitButton.setOnClickListener(backClickListener);
            nextButton.setText("完成");
            nextButton.setOnClickListener(doneClickListener);
        }
        else {

            activity.setTitleText(getResources().getString(R.string.title_verifyadvice));
            titleView.setText(getResources().getString(R.string.hint_verifycode));
            submitButton.setOnClickListener(backClickListener);
            nextButton.setText("下一步");
            nextButton.setOnClickListener(nextClickListener);
        }

        return view;
    }

}
