package com.norsabex.android.msky.user.card.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ImageLoaderUtil;

/**
 * Tells that a card was added, with what came with it (title, text, picture). The user goes on to
 * the coupons or closes it; both hand on to the listener.
 */
public class SuccessAddDialog extends Dialog {

	public interface SuccessAddListener {
		void onCoupon();

		void onClose();
	}

	private SuccessAddListener listener;

	public SuccessAddDialog(Context context, String title, String content, String imageUrl) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		layout.addView(titleView);
		if (imageUrl != null && imageUrl.length() > 0) {
			ImageView imageView = new ImageView(context);
			layout.addView(imageView);
			ImageLoaderUtil.loadeImage(imageUrl, imageView);
		}
		TextView contentView = new TextView(context);
		contentView.setText(content);
		layout.addView(contentView);
		Button coupon = new Button(context);
		coupon.setText("查看优惠券");
		coupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) listener.onCoupon();
			}
		});
		layout.addView(coupon);
		Button close = new Button(context);
		close.setText("关闭");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) listener.onClose();
			}
		});
		layout.addView(close);
		setContentView(layout);
	}

	public void setListener(SuccessAddListener listener) {
		this.listener = listener;
	}
}
