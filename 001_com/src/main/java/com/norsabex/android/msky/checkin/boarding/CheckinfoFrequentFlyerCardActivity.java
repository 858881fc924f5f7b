/*
 * Edits a frequent flyer card: the card type is chosen on a separate list screen, the number is
 * typed in, and both go back to the caller once filled. fillCardInfo prefills either value from
 * the "cardType" and "cardNum" extras. onClick hands the type choice to
 * CheckinfoFrequentFlyerCardListActivity and checks both fields before returning them. The Enter
 * key on the number field takes the same path as the next button.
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

public class CheckinfoFrequentFlyerCardActivity extends AbstractActivity implements View.OnClickListener,View.OnKeyListener {
	private TextView cardTypeView;
	private EditText cardNumberInput;
	private Button nextButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkinfo_frequentflyercard_layout);
		initViews();
		fillCardInfo();
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE. The manager is used to hide
		// the keyboard when this screen hands off or closes.
		inputMethodManager = ((InputMethodManager) getSystemService("input_method"));
	}

	private void fillCardInfo() {
		Intent i = getIntent();
		String cardType = i.getStringExtra("cardType");
		String cardNum = i.getStringExtra("cardNum");
		if (!TextUtils.isEmpty(cardType)) {
			cardTypeView.setText(cardType);
		}
		if (!TextUtils.isEmpty(cardNum)) {
			cardNumberInput.setText(cardNum);
		}
	}

	private void initViews() {
		initTitleBar();
		RelativeLayout listLayout = (RelativeLayout) findViewById(R.id.rl_type);
		listLayout.setOnClickListener(this);
		nextButton = ((Button) findViewById(R.id.bt_next));
		nextButton.setOnClickListener(this);
		cardTypeView = ((TextView) findViewById(R.id.tv_cardtype));
		cardNumberInput = ((EditText) findViewById(R.id.et_cardno));
		cardNumberInput.setOnKeyListener(this);
	}
	
	private void initTitleBar(){
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(this.systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("编辑常客卡");
	}
	
	private InputMethodManager inputMethodManager;

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 199 is the type picker launched from onClick. Its "frequentFlyerCard" extra
		// holds the chosen type and replaces the one shown.
		if ((resultCode == -1) && (requestCode == 199)) {
			String cardType = data.getStringExtra("frequentFlyerCard");
			cardTypeView.setText(cardType);
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.rl_type) {
			// The incoming intent is reused with only its target class changed, so its extras,
			// including the "airline" value that the list screen reads, travel along to the
			// picker.
			Intent intent = getIntent();
			intent.setClass(this, CheckinfoFrequentFlyerCardListActivity.class);
			startActivityForResult(intent, 199);
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		} else if (v.getId() == R.id.bt_next) {
			// The type is checked before the number, so when both are empty only the type prompt
			// appears.
			String cardType = cardTypeView.getText().toString();
			if (!TextUtils.isEmpty(cardType)) {
				String cardNo = cardNumberInput.getText().toString();
				if (!TextUtils.isEmpty(cardNo)) {
					Intent intent = new Intent();
					intent.putExtra("cardType", cardType);
					intent.putExtra("cardNo", cardNo);
					setResult(-1, intent);
					inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					finish();
				} else {
					// Toast duration 1 is Toast.LENGTH_LONG.
					Toast.makeText(this, "请填写您的常客卡号", 1).show();
				}
			} else {
				Toast.makeText(this, "请选择您的常客卡类型", 1).show();
			}
		}
	}

	/**
	 * Keycode 66 is KeyEvent.KEYCODE_ENTER. Only the key-up of Enter is consumed and turned into a
	 * next-button click. Every other event returns false and goes on to the field's normal
	 * handling.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean b = true;
		if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == 66)) {
			nextButton.performClick();
		}else {
			b = false;
		}
		return b;
	}
}
