/*
 * A bottom popup for entering a redemption code. The two setters store the redemption info or the
 * input-disabled flag and then call refreshContent. refreshContent works out which panel shows,
 * whether the exchange button and the input are enabled, the hint, and the instructions text.
 * inputWatcher toggles the exchange button by the same rule as the user types, the exchange button
 * hands the typed text to the listener, and the close icon dismisses.
 */
package com.norsabex.android.msky.ticket.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.contract.PassengerContract;
import com.norsabex.android.msky.ticket.s2c.S2cPayInfoInit;

import razerdp.basepopup.BasePopupWindow;

/**
 * 包含兑换码popup功能
 */

public class RedeemCodePopupWindow extends BasePopupWindow implements View.OnClickListener
{
    private Context context;
    private ImageView closeButton;
    private RelativeLayout unusedCodeLayout;
    private TextView exchangeButton;
    private EditText codeInput;
    private LinearLayout usedCodeLayout;
    private TextView codeTitleText;
    private TextView usedCodeText;
    private TextView codeStatusText;
    private TextView instructionsText;
    private LinearLayout passengerTipsLayout;
    private PassengerContract.Callback listener;
    private S2cPayInfoInit.RedemptionInfo redemptionInfo;
    /**
     * When true, the input is emptied and locked, the passenger tips show, and the exchange button
     * stays disabled whatever is typed.
     */
    private boolean inputDisabled;

    public RedeemCodePopupWindow(Context context, PassengerContract.Callback listener)
    {
        super(context);
        this.context = context;
        this.listener = listener;
        // The views are looked up right after super(context), which relies on the base class
        // having already inflated the layout from onCreateContentView.
        initViews();
        setAdjustInputMethod(false);
    }

    /**
     * Either setter can be called first. Nothing is refreshed until redemptionInfo is non-null,
     * and after that each call redraws everything.
     */
    public void setRedemptionInfo(S2cPayInfoInit.RedemptionInfo redemptionInfo)
    {
        this.redemptionInfo = redemptionInfo;
        refreshContent();
    }

    public void setInputDisabled(boolean inputDisabled)
    {
        this.inputDisabled = inputDisabled;
        refreshContent();
    }

    @Override
    protected Animation onCreateShowAnimation()
    {
        // Moves vertically from 1 to 0 on show, and the dismiss animation mirrors it from 0 to 1,
        // both with the value 500.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation()
    {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView()
    {
        return createPopupById(R.layout.ticket_redeem_code_popup);
    }

    private void initViews()
    {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        unusedCodeLayout = (RelativeLayout) findViewById(R.id.rl_code_unused);
        usedCodeLayout = (LinearLayout) findViewById(R.id.ll_code_used);
        instructionsText = (TextView) findViewById(R.id.tv_instructions);
        passengerTipsLayout = (LinearLayout) findViewById(R.id.ll_passenger_tips);
        exchangeButton = (TextView) findViewById(R.id.tv_exchange);
        exchangeButton.setOnClickListener(this);
        codeInput = (EditText) findViewById(R.id.et_redeem_code);
        codeInput.addTextChangedListener(inputWatcher);
        codeTitleText = (TextView) findViewById(R.id.tv_code_title);
        usedCodeText = (TextView) findViewById(R.id.tv_used_code);
        codeStatusText = (TextView) findViewById(R.id.tv_code_status);
        setPopupGravity(Gravity.BOTTOM);
        // Dims what lies behind with black at alpha 0x99, about 60 percent opacity.
        setBackgroundColor(Color.parseColor("#99000000"));
        setHintText("请输入兑换码");
    }

    private void refreshContent()
    {
        // With no redemption info the whole refresh is skipped, so the views keep their layout
        // defaults.
        if (redemptionInfo != null)
        {
            // A used code shows its name, the code and a fixed used status in place of the input
            // panel; otherwise only the input panel shows.
            if (redemptionInfo.isUse())
            {
                usedCodeLayout.setVisibility(View.VISIBLE);
                unusedCodeLayout.setVisibility(View.GONE);
                codeTitleText.setText(redemptionInfo.getCodeName());
                usedCodeText.setText(redemptionInfo.getCode());
                codeStatusText.setText("已使用");
            }
            else
            {
                unusedCodeLayout.setVisibility(View.VISIBLE);
                usedCodeLayout.setVisibility(View.GONE);
            }

            // Same rule as inputWatcher: the button is enabled only if input is allowed and the
            // field holds text, so its state agrees whether typing or a setter changed it last.
            if (!inputDisabled && !TextUtils.isEmpty(codeInput.getText().toString()))
            {
                exchangeButton.setEnabled(true);
            }
            else
            {
                exchangeButton.setEnabled(false);
            }

            if (inputDisabled)
            {
                passengerTipsLayout.setVisibility(View.VISIBLE);
                codeInput.setEnabled(false);
                // Clearing the text also triggers inputWatcher with empty text, which disables the
                // button again.
                codeInput.setText("");
                setHintText("不可输入兑换码");
            }
            else
            {
                passengerTipsLayout.setVisibility(View.GONE);
                codeInput.setEnabled(true);
                setHintText("请输入兑换码");
            }

            // Each instruction is followed by two newlines, so items A and B give A, a blank line,
            // B and a trailing blank line. A null or empty list leaves the previous text in place.
            if (redemptionInfo.getInstructions() != null && !redemptionInfo.getInstructions().isEmpty())
            {
                StringBuffer instructionBuffer = new StringBuffer();
                for (int x = 0; x < redemptionInfo.getInstructions().size(); x++)
                {
                    instructionBuffer.append(redemptionInfo.getInstructions().get(x) + "\n\n");
                }

                if (!TextUtils.isEmpty(instructionBuffer.toString()))
                {
                    instructionsText.setText(instructionBuffer.toString());
                }
            }
        }
    }

    /**
     * 设置hint的字体大小
     */
    private void setHintText(String hintText)
    {
        SpannableString ss = new SpannableString(hintText);
        // A size of 14 with dip set to true makes the hint 14dp, and the span covers the whole
        // hint regardless of the field's text size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeInput.setHint(new SpannedString(ss));
        codeInput.setHintTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.iv_close)
        {
            dismiss();
        }
        else if (id == R.id.tv_exchange)
        {
            // Sends the raw field text without checking it here; the button is only enabled when
            // that text is non-empty and input is allowed.
            listener.showMessage(codeInput.getText().toString());
        }
    }

    private TextWatcher inputWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {
            // Runs on every edit, including the setText("") in refreshContent.
            if (TextUtils.isEmpty(charSequence.toString()) || inputDisabled)
            {
                exchangeButton.setEnabled(false);
            }
            else
            {
                exchangeButton.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable)
        {

        }
    };
}
