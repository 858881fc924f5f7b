/*
 * Shows a popup, anchored to the bottom of the screen, for entering a redemption code or for
 * displaying one that has already been used. The constructor looks up the views once. After that,
 * setRedemptionInfo and setInputDisabled each store their value and re-run updateView. updateView
 * switches between the used and unused panels, sets whether the input and the exchange button are
 * enabled, and fills in the instructions. The exchange button is enabled only when the input is
 * non-empty and input is not disabled. Both the text watcher and updateView apply that rule.
 * Tapping exchange passes the typed text to the callback's showMessage, and tapping close
 * dismisses the popup.
 */
package com.norsabex.android.msky.ticket.popup;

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

public class RedeemCodePopup extends BasePopupWindow implements View.OnClickListener {
	/**
	 * 关闭按钮
	 */
	private ImageView closeButton;
	/**
	 * 兑换码面板(未使用)
	 */
	private RelativeLayout unusedCodeLayout;
	/**
	 * 兑换码面板(已使用)
	 */
	private LinearLayout usedCodeLayout;
	/**
	 * 说明
	 */
	private TextView instructionsView;
	/**
	 * 乘客提示
	 */
	private LinearLayout passengerTipsLayout;
	/**
	 * 兑换按钮
	 */
	private TextView exchangeButton;
	/**
	 * 兑换码输入框(未使用)
	 */
	private EditText redeemCodeInput;
	/**
	 * 兑换码名称(已使用)
	 */
	private TextView codeTitle;
	/**
	 * 兑换码内容(已使用)
	 */
	private TextView usedCodeText;
	/**
	 * 兑换码状态(已使用)
	 */
	private TextView codeStatus;

	private Context context;

	private PassengerContract.Callback listener;

	private S2cPayInfoInit.RedemptionInfo redemptionInfo;

	/**
	 * 是否禁用输入框
	 */
	private boolean inputDisabled;

	public RedeemCodePopup(Context context, PassengerContract.Callback listener) {
		super(context);
		// 拿到context
		this.context = context;
		this.listener = listener;
		// The watcher and updateView both use the view fields, so they must be looked up here
		// before any setter can run.
		initViews();
		// 弹窗不随输入法调整位置
		setAdjustInputMethod(false);
	}

	/**
	 * 设置兑换码信息
	 *
	 * @param redemptionInfo
	 */
	public void setRedemptionInfo(S2cPayInfoInit.RedemptionInfo redemptionInfo) {
		// The value is stored before updateView runs, because updateView does nothing while the
		// info is null. Passing null therefore leaves the current display unchanged.
		this.redemptionInfo = redemptionInfo;
		updateView();
	}

	/**
	 * 是否禁用兑换码输入框
	 *
	 * @param inputDisabled
	 */
	public void setInputDisabled(boolean inputDisabled) {
		// If this is called before any redemption info arrives, the flag is only stored. The view
		// changes once setRedemptionInfo supplies non-null info.
		this.inputDisabled = inputDisabled;
		updateView();
	}

	@Override
	protected Animation onCreateShowAnimation() {
		// The popup slides vertically from offset 1 to 0, and the dismiss animation reverses those
		// values.
		return getTranslateVerticalAnimation(1f, 0, 500);
	}

	@Override
	protected Animation onCreateDismissAnimation() {
		return getTranslateVerticalAnimation(0, 1, 500);
	}

	@Override
	public View onCreateContentView() {
		return createPopupById(R.layout.ticket_redeem_code_popup);
	}

	/**
	 * 兑换码输入监听
	 */
	private TextWatcher codeTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
		                              int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
		                          int count) {
			// 输入后按钮可点击
			if (!TextUtils.isEmpty(s.toString()) && !inputDisabled) {
				exchangeButton.setEnabled(true);
			} else {
				exchangeButton.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private void initViews() {
		closeButton = (ImageView) findViewById(R.id.iv_close);
		// 关闭按钮监听
		closeButton.setOnClickListener(this);

		unusedCodeLayout = (RelativeLayout) findViewById(R.id.rl_code_unused);
		usedCodeLayout = (LinearLayout) findViewById(R.id.ll_code_used);

		instructionsView = (TextView) findViewById(R.id.tv_instructions);

		passengerTipsLayout = (LinearLayout) findViewById(R.id.ll_passenger_tips);

		exchangeButton = (TextView) findViewById(R.id.tv_exchange);
		// 兑换监听
		exchangeButton.setOnClickListener(this);

		redeemCodeInput = (EditText) findViewById(R.id.et_redeem_code);
		redeemCodeInput.addTextChangedListener(codeTextWatcher);

		codeTitle = (TextView) findViewById(R.id.tv_code_title);

		usedCodeText = (TextView) findViewById(R.id.tv_used_code);

		codeStatus = (TextView) findViewById(R.id.tv_code_status);

		setPopupGravity(Gravity.BOTTOM);

		setBackgroundColor(Color.parseColor("#99000000"));

		// Sets an initial hint so the field is labelled before any data has been supplied.
		showHint("请输入兑换码");
	}

	/**
	 * 根据数据更新视图
	 */
	private void updateView() {
		if (redemptionInfo == null) {
			return;
		}
		// 是否使用过
		if (redemptionInfo.isUse()) {
			usedCodeLayout.setVisibility(View.VISIBLE);
			unusedCodeLayout.setVisibility(View.GONE);
			// 兑换码名称
			codeTitle.setText(redemptionInfo.getCodeName());
			// 兑换码
			usedCodeText.setText(redemptionInfo.getCode());
			// 兑换码状态
			codeStatus.setText("已使用");
		} else {
			unusedCodeLayout.setVisibility(View.VISIBLE);
			usedCodeLayout.setVisibility(View.GONE);
		}
		// 兑换按钮是否可点击
		if (inputDisabled || TextUtils.isEmpty(redeemCodeInput.getText().toString())) {
			exchangeButton.setEnabled(false);
		} else {
			exchangeButton.setEnabled(true);
		}
		// 输入框是否禁用
		if (inputDisabled) {
			passengerTipsLayout.setVisibility(View.VISIBLE);
			redeemCodeInput.setEnabled(false);
			// Clearing the field makes the hint visible and fires the watcher, which disables the
			// button again.
			redeemCodeInput.setText("");
			showHint("不可输入兑换码");
		} else {
			passengerTipsLayout.setVisibility(View.GONE);
			redeemCodeInput.setEnabled(true);
			showHint("请输入兑换码");
		}
		// 立减说明
		if (redemptionInfo.getInstructions() != null && !redemptionInfo.getInstructions().isEmpty()) {
			// Each instruction is followed by a blank line. For example, ["A","B"] gives
			// "A\n\nB\n\n". A null or empty list keeps whatever text was shown before.
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < redemptionInfo.getInstructions().size(); i++) {
				buffer.append(redemptionInfo.getInstructions().get(i) + "\n\n");
			}
			if(!TextUtils.isEmpty(buffer.toString())){
				instructionsView.setText(buffer.toString());
			}
		}
	}

	private void showHint(String hint) {
		SpannableString span = new SpannableString(hint);
		// The 14dp size applies only to the hint span, so typed text keeps the EditText's own
		// size.
		span.setSpan(new AbsoluteSizeSpan(14, true), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		redeemCodeInput.setHint(new SpannedString(span));
		redeemCodeInput.setHintTextColor(Color.parseColor("#999999"));
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.iv_close) {
			dismiss();
		} else if (i == R.id.tv_exchange) {
			// The raw text is passed unchanged, including any spaces. The button is enabled only
			// when this text is non-empty and input is allowed.
			listener.showMessage(redeemCodeInput.getText().toString());
		}
	}
}
