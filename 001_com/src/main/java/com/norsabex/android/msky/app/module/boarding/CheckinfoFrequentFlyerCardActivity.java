/*
 * Edits a frequent flyer card as a type and a number, both pre-filled from the "cardType" and
 * "cardNum" extras. Tapping the type row opens CheckinfoFrequentFlyerCardListActivity with request
 * 199, and the chosen value replaces the shown type. The next button checks that both fields are
 * non-empty and returns them as "cardType" and "cardNo". Pressing Enter in the number field
 * triggers the same check.
 */
package com.norsabex.android.msky.app.module.boarding;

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

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

public class CheckinfoFrequentFlyerCardActivity extends AbstractActivity implements
        View.OnClickListener, View.OnKeyListener {
    private TextView cardTypeText;
    private EditText cardNumberEdit;
    private Button nextButton;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkinfo_frequentflyercard_layout);
        initViews();
        fillFromIntent();
        // Fetched after the views are set up; it is used only in onClick, to hide the keyboard
        // before leaving the screen.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    private void fillFromIntent() {
        Intent intent = getIntent();
        String cardType = intent.getStringExtra("cardType");
        String cardNum = intent.getStringExtra("cardNum");
        if (!TextUtils.isEmpty(cardType)) {
            cardTypeText.setText(cardType);
        }
        if (!TextUtils.isEmpty(cardNum)) {
            cardNumberEdit.setText(cardNum);
        }
    }

    private void initViews() {
        initTitleBar();
        ((RelativeLayout) findViewById(R.id.rl_type)).setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.bt_next);
        nextButton.setOnClickListener(this);
        cardTypeText = (TextView) findViewById(R.id.tv_cardtype);
        cardNumberEdit = (EditText) findViewById(R.id.et_cardno);
        cardNumberEdit.setOnKeyListener(this);
    }

    private void initTitleBar() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("编辑常客卡");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The list screen returns its choice under "frequentFlyerCard", and that text becomes
            // the card type that the next button validates.
            if (requestCode == 199) {
                String frequentFlyerCard = data.getStringExtra("frequentFlyerCard");
                cardTypeText.setText(frequentFlyerCard);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_type) {
            // The activity's own intent is retargeted and reused, so all of its extras, such as
            // "airline", which the list screen reads, are carried over unchanged.
            Intent intent = getIntent();
            intent.setClass(this, CheckinfoFrequentFlyerCardListActivity.class);
            startActivityForResult(intent, 199);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } else if (v.getId() == R.id.bt_next) {
            // The type comes from the text view, so it is either what the intent pre-filled or
            // what the list screen returned.
            String cardType = cardTypeText.getText().toString();
            if (TextUtils.isEmpty(cardType)) {
                Toast.makeText(this, "请选择您的常客卡类型", Toast.LENGTH_LONG).show();
                return;
            }
            String cardNo = cardNumberEdit.getText().toString();
            if (TextUtils.isEmpty(cardNo)) {
                Toast.makeText(this, "请填写您的常客卡号", Toast.LENGTH_LONG).show();
                return;
            }
            Intent data = new Intent();
            data.putExtra("cardType", cardType);
            data.putExtra("cardNo", cardNo);
            // The result keys differ from the input keys: the number is read as "cardNum" but
            // returned as "cardNo".
            setResult(RESULT_OK, data);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            finish();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        // Each Enter press delivers a down and an up event; acting only on ACTION_UP makes the
        // next button fire once per press.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                nextButton.performClick();
                // Returning true consumes the Enter key, so the edit field does not also handle
                // it.
                result = true;
            }
        }
        return result;
    }
}
