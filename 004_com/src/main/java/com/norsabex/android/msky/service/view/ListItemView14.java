/*
 * Builds a row of three text lines inflated into itself. setText_a and setText_b clear their line
 * on null or empty input, while setText_c hides the third line instead.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.service.R;

/**
 * 便民服务列表--自定义view14 三行文字，第三行为空时隐藏
 */
public class ListItemView14 extends BaseListItemView {

	private TextView textA;
	private TextView textB;
	private TextView textC;

	public ListItemView14(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view14);
	}

	/**
	 * Subclasses may pass their own layout, which must keep tv_ta, tv_tb and tv_tc.
	 */
	protected ListItemView14(Context context, AttributeSet attrs,int layoutId) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this);

		this.textA = (TextView) this.findViewById(R.id.tv_ta);
		this.textB = (TextView) this.findViewById(R.id.tv_tb);
		this.textC = (TextView) this.findViewById(R.id.tv_tc);
	}

	@Override
	public void setText_a(String text_a) {
		// TextUtils.isEmpty covers both null and "", so either one falls to the clearing branch.
		if (!TextUtils.isEmpty(text_a)) {
			textA.setText(text_a);
		} else {
			textA.setText("");
		}
	}

	@Override
	public void setText_b(String text_b) {
		if (!TextUtils.isEmpty(text_b)) {
			textB.setText(text_b);
		} else {
			textB.setText("");
		}
	}

	@Override
	public void setText_c(String text_c) {
		// Null or empty hides the third row instead of clearing it. A later non-empty value
		// makes the row visible again.
		if (!TextUtils.isEmpty(text_c)) {
			textC.setText(text_c);
			textC.setVisibility(View.VISIBLE);
		} else {
			// The previous text is left on the hidden view rather than cleared.
			textC.setVisibility(View.GONE);
		}
	}

}
