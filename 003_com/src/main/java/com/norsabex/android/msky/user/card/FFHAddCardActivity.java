/*
 * Adds a card by sending a mobile number and a verification code to the server, together with a
 * partner value taken from the launching intent. onCreate wires the views, reads the partner and,
 * if it is present, fetches a clause URL that the agreement row later opens in WebViewActivity.
 * Two text watchers enable the get-code and OK buttons only for usable input. A Handler runs a
 * 60-second countdown on the get-code button after each code request. A successful add posts the
 * response as JSON on the default EventBus and closes the screen.
 */
package com.norsabex.android.msky.user.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.event.CardValues;
import com.norsabex.android.msky.user.card.c2s.C2sAddFfhCard;
import com.norsabex.android.msky.user.card.c2s.C2sGetAddFFC;
import com.norsabex.android.msky.user.card.c2s.C2sGetFfhAuthCode;
import com.norsabex.android.msky.user.card.s2c.GetAddFFC;
import com.norsabex.android.msky.user.card.s2c.S2cAddFfhCard;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import org.greenrobot.eventbus.EventBus;

/**
 * 飞常惠卡加卡
 */
 
public class FFHAddCardActivity extends AbstractActivity implements OnClickListener
{
    CommonTitleBar titleBar;

    EditText cardNoEt;

    LinearLayout cardNoLayout;

    TextView codeTipsTv;

    Button authCodeButton;

    EditText authCodeEt;

    RelativeLayout authCodeLayout;

    TextView agreeTv;

    LinearLayout agreeLayout;

    Button okButton;

    private Context context;

    /**
     * Partner value from the "FFC_Partner" extra. It is sent with the clause, code and add
     * requests, and stays null when the extra is absent.
     */
    private String partner;

    /**
     * Agreement page URL. It stays null until the clause request succeeds, so the agreement row
     * ignores clicks before then.
     */
    private String clauseUrl;

    /**
     * Drives the get-code button countdown: a message with what <= 0 starts it and what == 1 is
     * one tick. The countdown field is changed only by these messages.
     */
    private Handler handler = new Handler()
    {
        private int countdown;

        @Override
        public void handleMessage(Message msg)
        {
            // Pending ticks are removed first so a restart cannot run two tick chains at once,
            // which would make the count drop twice per second. Starting at 60 and ticking every
            // 1000 ms re-enables the button after about 60 seconds.
            if (msg.what <= 0)
            {
                handler.removeMessages(1);
                countdown = 60;
                authCodeButton.setEnabled(false);
                authCodeButton.setText(countdown + getString(R.string.ffh_add_card_re_get));
                handler.sendEmptyMessageDelayed(1, 1000);
            }
            else if (msg.what == 1)
            {
                // Trace: the start shows 60 and the ticks show 59 down to 1. The tick that reaches
                // 0 restores the normal label and schedules no further tick, which ends the chain.
                --countdown;
                if (countdown == 0)
                {
                    authCodeButton.setEnabled(true);
                    authCodeButton.setText(getString(R.string.add_ffh_authcode_get));
                }
                else
                {
                    authCodeButton.setEnabled(false);
                    authCodeButton.setText(countdown + getString(R.string.ffh_add_card_re_get));
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    /**
     * Must run after setContentView. It registers this activity as click listener for exactly
     * three views: the get-code button, the agreement row and the OK button.
     */
    private void initViews()
    {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        cardNoEt = (EditText) findViewById(R.id.add_card_no_et);
        cardNoLayout = (LinearLayout) findViewById(R.id.add_card_no_ll);
        codeTipsTv = (TextView) findViewById(R.id.add_code_tips_tv);
        authCodeButton = (Button) findViewById(R.id.get_authcode_bt);
        authCodeButton.setOnClickListener(this);
        authCodeEt = (EditText) findViewById(R.id.add_authcode_et);
        authCodeLayout = (RelativeLayout) findViewById(R.id.add_card_code_rl);
        agreeTv = (TextView) findViewById(R.id.add_agree_tv);
        agreeLayout = (LinearLayout) findViewById(R.id.add_agree_ll);
        agreeLayout.setOnClickListener(this);
        okButton = (Button) findViewById(R.id.add_ok_bt);
        okButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffh_card_add);
        initViews();
        // initTitleBar also assigns context, which requestClauseUrl (reached through readPartner)
        // passes to its callback, so it must run before readPartner.
        initTitleBar();
        readPartner();
        // Both buttons start disabled here, and the watchers enable them as input arrives.
        bindListeners();
    }

    private void initTitleBar()
    {
        context = this;
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.add_ffh_title));
    }

    private void readPartner()
    {
        if (getIntent().hasExtra("FFC_Partner"))
        {
            partner = getIntent().getStringExtra("FFC_Partner");
            requestClauseUrl();
        }
    }

    /**
     * Asks the server (pid 1110015) for this partner's card validation info and keeps only its
     * clause URL. A null response or missing validation info leaves clauseUrl unchanged.
     */
    private void requestClauseUrl()
    {
        C2sGetAddFFC c2s = new C2sGetAddFFC();
        c2s.setPartner(partner);
        UmeHttp.defaultRequest().pid("1110015").data(c2s).request(new RequestCallback<GetAddFFC>(context,true)
        {
            @Override
            public void onRequestSuccess(GetAddFFC responseObj, boolean continueShowLoadingView)
            {
                handleSuccess(responseObj, continueShowLoadingView);
            }

            public void handleSuccess(final GetAddFFC ffhAddCard, boolean continueShowLoadingView)
            {
                if (ffhAddCard != null && ffhAddCard.getCardValidationInfo() != null)
                {
                    clauseUrl = ffhAddCard.getCardValidationInfo().getClauseUrl();
                }
            }
        });
    }

    private void bindListeners()
    {
        authCodeButton.setEnabled(false);
        okButton.setEnabled(false);
        // The get-code button needs exactly 11 trimmed characters in the number field, and OK
        // additionally needs a non-empty code. Example: 10 digits disables both buttons, the 11th
        // enables get-code, and OK follows only if a code is already typed.
        cardNoEt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String phoneNum = cardNoEt.getText().toString().trim();
                String authcode = authCodeEt.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11)
                {
                    authCodeButton.setEnabled(true);
                    if (!TextUtils.isEmpty(authcode))
                    {
                        okButton.setEnabled(true);
                    }
                    else
                    {
                        okButton.setEnabled(false);
                    }
                }
                else
                {
                    authCodeButton.setEnabled(false);
                    okButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        // Re-evaluates OK when the code changes. It needs both fields non-empty after trimming,
        // without the 11-character check that the number watcher applies.
        authCodeEt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String authcode = authCodeEt.getText().toString().trim();
                String phoneNum = cardNoEt.getText().toString().trim();
                if (!TextUtils.isEmpty(authcode))
                {
                    if (!TextUtils.isEmpty(phoneNum))
                    {
                        okButton.setEnabled(true);
                    }
                    else
                    {
                        okButton.setEnabled(false);
                    }
                }
                else
                {
                    okButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }

    /**
     * Dispatches clicks by view id. The agreement row opens the clause page titled with the
     * service string only once clauseUrl is set, and otherwise the click is ignored.
     */
    public void onClicked(View view)
    {
        int id = view.getId();
        if (id == R.id.get_authcode_bt)
        {
            requestAuthCode();
        }
        else if (id == R.id.add_ok_bt)
        {
            addCard();
        }
        else if (id == R.id.add_agree_ll && !TextUtils.isEmpty(clauseUrl))
        {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", getString(R.string.ffc_add_card_service));
            intent.putExtra("url", clauseUrl);
            startActivity(intent);
        }
    }

    /**
     * Requests a code for the trimmed number and partner (pid 1110018). Success and error both
     * focus the code field and start the countdown through message 0; only the toast text differs.
     */
    private void requestAuthCode()
    {
        String phoneno = cardNoEt.getText().toString().trim();
        C2sGetFfhAuthCode c2s = new C2sGetFfhAuthCode();
        c2s.setMobile(phoneno);
        c2s.setPartner(partner);
        UmeHttp.defaultRequest().pid("1110018").data(c2s).request(new RequestCallback<S2cEmptyResponse>(context,true)
        {
            @Override
            public void onRequestSuccess(S2cEmptyResponse responseObj, boolean continueShowLoadingView)
            {
                handleSuccess(responseObj, continueShowLoadingView);
            }

            @Override
            public void onRequestError(int rspCode, String rspDesc)
            {
                UmeSystem.showLongToast(context, getString(R.string.ffh_add_card_send_failure));
                authCodeEt.requestFocus();
                handler.sendEmptyMessage(0);
            }

            public void handleSuccess(final S2cEmptyResponse addResponse, boolean continueShowLoadingView)
            {
                UmeSystem.showLongToast(context, getString(R.string.ffh_add_card_send_success));
                authCodeEt.requestFocus();
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Sends the number, partner and code (pid 1110009). On success it posts a CardValues.CardValue
     * carrying the Gson-serialized response on the default EventBus, shows a toast and finishes.
     * On error it only toasts, leaving the inputs in place for another try.
     */
    private void addCard()
    {
        String phoneno = cardNoEt.getText().toString().trim();
        String authcode = authCodeEt.getText().toString().trim();
        C2sAddFfhCard c2s = new C2sAddFfhCard();
        c2s.setMobile(phoneno);
        c2s.setPartner(partner);
        c2s.setValidateCode(authcode);
        UmeHttp.defaultRequest().pid("1110009").data(c2s).request(new RequestCallback<S2cAddFfhCard>(context,true)
        {
            @Override
            public void onRequestSuccess(S2cAddFfhCard responseObj, boolean continueShowLoadingView)
            {
                handleSuccess(responseObj, continueShowLoadingView);
            }

            @Override
            public void onRequestError(int rspCode, String rspDesc)
            {
                UmeSystem.showToast(getApplicationContext(), getString(R.string.ffh_add_card_failure));
            }

            public void handleSuccess(final S2cAddFfhCard addResponse, boolean continueShowLoadingView)
            {
                EventBus.getDefault().post(new CardValues.CardValue(1,2,new Gson().toJson(addResponse)));
                UmeSystem.showToast(getApplicationContext(), getString(R.string.ffh_add_card_success));

                finish();
            }
        });
    }

    /**
     * Every click registered in initViews is routed through onClicked.
     */
    @Override
    public void onClick(View v)
    {
        onClicked(v);
    }

    @Override
    public String getPageId()
    {
        return "107006";
    }

}
