package com.norsabex.android.msky.user.card.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to approve the card terms the first time the card list opens; approving hands on
 * to the callback.
 */
public class ApproveDialog extends Dialog {

	public interface ApproveCallback {
		void onApprove();
	}

	private ApproveCallback callback;

	public ApproveDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		TextView message = new TextView(context);
		message.setText("添加卡片即表示您同意相关服务条款");
		layout.addView(message);
		Button approve = new Button(context);
		approve.setText("同意");
		approve.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) callback.onApprove();
			}
		});
		layout.addView(approve);
		setContentView(layout);
		setCancelable(false);
	}

	public void setCallback(ApproveCallback callback) {
		this.callback = callback;
	}
}
