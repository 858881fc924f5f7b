/*
 * Edits one frequent flyer card: the card type is picked on CheckinfoFrequentFlyerCardListActivity
 * (request 199, result extra "frequentFlyerCard") and the number is typed in. Existing values come
 * in as the "cardType" and "cardNum" extras. Submit checks that the type and then the number are
 * non-empty and returns them as "cardType" and "cardNo" with RESULT_OK. Pressing Enter in the
 * number field runs the same submit path.
 */
package com.norsabex.android.msky.activity.boarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.view.SystemTitle;

public class CheckinfoFrequentFlyerCardActivity extends AbstractActivity
        implements View.OnClickListener, View.OnKeyListener {
    private TextView cardTypeText;
    private EditText cardNumEdit;
    private Button submitButton;
    /**
     * Obtained at the end of onCreate and used to hide the keyboard whenever this page hands
     * control to another screen.
     */
    private InputMethodManager inputMethodManager;//文字输入框管理类

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful pick from the card type list replaces the shown type.
        if (resultCode == Activity.RESULT_OK && requestCode == 199) {
            String frequentFlyer = intent.getStringExtra("frequentFlyerCard");
            cardTypeText.setText(frequentFlyer);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_frequent_flyer_list) {
            // This page's own intent is reused, so all of its extras, such as "airline", reach the
            // list activity.
            Intent i = getIntent();
            i.setClass(CheckinfoFrequentFlyerCardActivity.this,
                    CheckinfoFrequentFlyerCardListActivity.class);
            startActivityForResult(i, 199);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else if (view.getId() == R.id.btn_submit) {
            final String ffpType = cardTypeText.getText().toString();
            // The type is checked before the number, so when both are empty only the type message
            // appears.
            if (TextUtils.isEmpty(ffpType)) {
                Toast.makeText(CheckinfoFrequentFlyerCardActivity.this, "请选择您的常客卡类型", Toast.LENGTH_LONG).show();
            } else {
                final String ffpNo = cardNumEdit.getText().toString();
                if (TextUtils.isEmpty(ffpNo)) {
                    Toast.makeText(CheckinfoFrequentFlyerCardActivity.this, "请填写您的常客卡号", Toast.LENGTH_LONG).show();
                } else {
                    Intent i = new Intent();
                    i.putExtra("cardType", ffpType);
                    i.putExtra("cardNo", ffpNo);
                    setResult(Activity.RESULT_OK, i);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frequent_flyer_edit);
        SystemTitle title = (SystemTitle) findViewById(R.id.systemTitle);
        title.showBackButton();
        title.setBackListener(systemBack);
        title.showTitleText();
        title.requestFocus();
        ((TextView) findViewById(R.id.tv_tag)).setText("编辑常客卡");
        ((RelativeLayout) findViewById(R.id.rl_frequent_flyer_list)).setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        cardTypeText = (TextView) findViewById(R.id.txt_frequent_flyer);
        cardNumEdit = (EditText) findViewById(R.id.et_frequent_flyer_num);
        cardNumEdit.setOnKeyListener(this);
        Intent i = getIntent();
        String card = i.getStringExtra("cardType");
        String cardNo = i.getStringExtra("cardNum");
        if (!TextUtils.isEmpty(card)) {
            cardTypeText.setText(card);
        }
        if (!TextUtils.isEmpty(cardNo)) {
            cardNumEdit.setText(cardNo);
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean flag = false;
        // Acting only on ACTION_UP submits once per Enter press; returning true then consumes the
        // key so the field does not also handle it.
        if (event.getAction() == KeyEvent.ACTION_UP
                && keyCode == KeyEvent.KEYCODE_ENTER) {
            submitButton.performClick();
            flag = true;
        }
        return flag;
    }
}
