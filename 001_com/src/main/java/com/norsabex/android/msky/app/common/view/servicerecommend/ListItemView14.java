/*
 * Inflates list_item_view14 and writes setText_a, setText_b and setText_c into tv_ta, tv_tb and
 * tv_tc. Null or empty input clears the first two views but hides the third. The row therefore
 * shows three lines or two, depending only on the last value given to setText_c.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;

/**  
 * 三段文本显示，第三段为空时隐藏
 */
public class ListItemView14 extends BaseListItemView {
	private TextView textA;

	private TextView textB;

	private TextView textC;


	public ListItemView14(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view14);
	}

	
	/**
	 * The layout is inflated into this view, so the lookups below find its new children; a layout
	 * passed by a subclass needs the tv_ta, tv_tb and tv_tc ids.
	 */
	protected ListItemView14(Context context, AttributeSet attrs, int listItemViewIdex) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(listItemViewIdex, this);


		textA = (TextView) findViewById(R.id.tv_ta);
		
		textB = (TextView) findViewById(R.id.tv_tb);
		
		textC = (TextView) findViewById(R.id.tv_tc);

	}
	
	@Override
	public void setText_a(String text_a) {
		// Null and empty both end as "", so textA never keeps text from an earlier call.
		if (!TextUtils.isEmpty(text_a)) {
			textA.setText(text_a);
		}else{
			textA.setText("");
		}
	}
	
	@Override
	public void setText_b(String text_b) {
		if (!TextUtils.isEmpty(text_b)) {
			textB.setText(text_b);
		}else{
			textB.setText("");
		}
	}
	
	/**
	 * Unlike the other two, an empty third text hides the view instead of clearing it. The
	 * non-empty branch sets the text and shows the view again.
	 */
	@Override
	public void setText_c(String text_c) {
		if (!TextUtils.isEmpty(text_c)) {
			textC.setText(text_c);
			textC.setVisibility(View.VISIBLE);
		}else{
			textC.setVisibility(View.GONE);
		}
	}

}
