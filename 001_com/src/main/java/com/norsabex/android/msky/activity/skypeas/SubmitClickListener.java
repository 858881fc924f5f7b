package com.norsabex.android.msky.activity.skypeas;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norsabex.android.msky.R;

/**
 * "提交" on the exchange details: with a mobile number, a name and (for goods, type 0) an address
 * filled in, a confirm dialog opens whose two buttons ("返回", "确认提交") go to the screen's
 * listener; otherwise a word says what is missing.
 */
class SubmitClickListener implements View.OnClickListener {
	private final SkypeasExchangeDetailsActivity activity;
	private final View.OnClickListener dialogListener;

	SubmitClickListener(SkypeasExchangeDetailsActivity activity, View.OnClickListener dialogListener) {
		this.activity = activity;
		this.dialogListener = dialogListener;
	}

	@Override
	public void onClick(View v) {
		String missing = null;
		if (TextUtils.isEmpty(activity.mobileInput.getText().toString().trim())) {
			missing = "请输入手机号码";
		} else if (TextUtils.isEmpty(activity.nameInput.getText().toString().trim())) {
			missing = "请输入姓名";
		} else if (activity.exchangeType == 0
				&& TextUtils.isEmpty(activity.addressInput.getText().toString().trim())) {
			missing = "请输入地址";
		}
		if (missing != null) {
			Toast.makeText(activity.getApplicationContext(), missing, Toast.LENGTH_SHORT).show();
			return;
		}
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(R.layout.skypeas_exchange_confirm_dialog);
		dialog.findViewById(R.id.msky_posterror_return_button).setOnClickListener(dialogListener);
		dialog.findViewById(R.id.option_window_submit_button).setOnClickListener(dialogListener);
		activity.dialog = dialog;
		dialog.show();
	}
}
