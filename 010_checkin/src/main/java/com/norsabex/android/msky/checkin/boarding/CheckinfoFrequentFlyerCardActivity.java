/*
 * Lets the user choose a frequent flyer card type and enter its number, then hands both back to
 * the caller. Any type and number passed in are shown as starting values. Tapping the type row
 * opens the card-type list for request 199, and the airline it returns replaces the type text. The
 * next button, or Enter released in the number field, checks both fields and finishes with
 * RESULT_OK.
 */
package com.norsabex.android.msky.checkin.boarding;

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

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;

/**
 * 常旅客卡编辑界面
 */
public class CheckinfoFrequentFlyerCardActivity extends AbstractActivity implements View.OnClickListener, View.OnKeyListener {
    private TextView cardTypeView;
    private EditText cardNoEdit;
    private Button nextButton;
    /**
     * Set at the end of onCreate and used only in onClick, to close the soft keyboard before
     * another screen opens or this one finishes.
     */
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkinfo_frequentflyercard_layout);
        initViews();
        // Must run after initViews because it writes into the views that method looks up.
        loadIntentExtras();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * 加载显示intent中传递过来的值
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        String cardType = intent.getStringExtra("cardType");
        // The number arrives under "cardNum" but goes back out under "cardNo", so callers must use
        // both keys. A missing or empty extra leaves the layout's own text in place.
        String cardNo = intent.getStringExtra("cardNum");
        if (!TextUtils.isEmpty(cardType)) {
            cardTypeView.setText(cardType);
        }
        if (!TextUtils.isEmpty(cardNo)) {
            cardNoEdit.setText(cardNo);
        }
    }

    private void initViews() {
        initTitleBar();
        RelativeLayout rlType = (RelativeLayout) findViewById(R.id.rl_type);
        rlType.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.bt_next);
        nextButton.setOnClickListener(this);
        cardTypeView = (TextView) findViewById(R.id.tv_cardtype);
        cardNoEdit = (EditText) findViewById(R.id.et_cardno);
        cardNoEdit.setOnKeyListener(this);
    }

    private void initTitleBar() {
        CommonTitleBar mCommontitlebar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        mCommontitlebar.setReturnOrRefreshClick(systemBack);
        mCommontitlebar.setReturn(true);
        mCommontitlebar.setLogoVisible(false);
        mCommontitlebar.setTitle("编辑常客卡");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 199 matches the request code used for the list in onClick. The list returns the tapped
        // card's airline string under "frequentFlyerCard".
        if (resultCode == RESULT_OK && requestCode == 199) {
            String cardType = data.getStringExtra("frequentFlyerCard");
            cardTypeView.setText(cardType);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_type) {
            // Reuses this screen's incoming intent, retargeted at the list screen, so that extras
            // such as "airline" and "ffp_token" are passed along. The list reads those two extras
            // to build its request.
            Intent intent = getIntent();
            intent.setClass(this, CheckinfoFrequentFlyerCardListActivity.class);
            startActivityForResult(intent, 199);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else if (view.getId() == R.id.bt_next) {
            // Type is checked before number, so with both fields empty only the type prompt
            // appears. Each failed check returns and keeps the screen open.
            String type = cardTypeView.getText().toString();
            if (TextUtils.isEmpty(type)) {
                Toast.makeText(this, "请选择您的常客卡类型", Toast.LENGTH_LONG).show();
                return;
            }
            String cardNo = cardNoEdit.getText().toString();
            if (TextUtils.isEmpty(cardNo)) {
                Toast.makeText(this, "请填写您的常客卡号", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("cardType", type);
            intent.putExtra("cardNo", cardNo);
            setResult(RESULT_OK, intent);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            finish();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Enter's key-up is acted on, so one press gives one click, and returning true
        // consumes it. Every other event, including Enter's key-down, returns false and goes on to
        // normal handling.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            nextButton.performClick();
            return true;
        }
        return false;
    }

    public String getPageId() {
        return "211013";
    }

}
