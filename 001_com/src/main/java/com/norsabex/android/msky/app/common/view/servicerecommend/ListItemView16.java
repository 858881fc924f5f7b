/*
 * Inflates list_item_view16 and routes the base text setters into six TextViews and one
 * RisingNumberFlipView. Each text setter skips only null, so an empty string clears its view while
 * null leaves it unchanged. setText_e is the numeric slot: it parses its text and starts the flip
 * view counting. The letters do not map in order: setText_g writes mTextView5 (tv_te) and
 * setText_f writes mTextView7 (tv_tg).
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.view.RisingNumberFlipView;

/**  
 * 多段文本加滚动数字显示
 */
public class ListItemView16 extends BaseListItemView {
	private TextView mTextView1;

	private TextView mTextView2;

	private TextView mTextView3;

	private TextView mTextView4;
	
	private TextView mTextView5;
	
	private RisingNumberFlipView mRisingNumberFlipView;
	
	private TextView mTextView7;

	public ListItemView16(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view16);
	}

	
	/**
	 * A subclass passing another layout must keep the tv_ta to tv_tg and rising_num ids used
	 * below.
	 */
	protected ListItemView16(Context context, AttributeSet attrs, int listItemViewIdex) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(listItemViewIdex, this);


		mTextView1 = (TextView) findViewById(R.id.tv_ta);
		
		mTextView2 = (TextView) findViewById(R.id.tv_tb);
		
		mTextView3 = (TextView) findViewById(R.id.tv_tc);
		
		mTextView4 = (TextView) findViewById(R.id.tv_td);
		
		mTextView5 = (TextView) findViewById(R.id.tv_te);
		
		mRisingNumberFlipView = (RisingNumberFlipView)findViewById(R.id.rising_num);
		
		mTextView7 = (TextView) findViewById(R.id.tv_tg);

	}
	
	@Override
	public void setText_a(String text_a) {
		if (text_a!=null) {
			mTextView1.setText(text_a);
		}
	}
	
	@Override
	public void setText_b(String text_b) {
		if (text_b!=null) {
			mTextView2.setText(text_b);
		}
	}
	
	@Override
	public void setText_c(String text_c) {
		if (text_c!=null) {
			mTextView3.setText(text_c);
		}
	}
	
	@Override
	public void setText_d(String text_d) {
		if (text_d!=null) {
			mTextView4.setText(text_d);
		}
	}
	
	@Override
	public void setText_e(String text_e) {
		// For example, "42" sets the number to 42 and starts counting. "4.2", "" or "3000000000"
		// (beyond int range) throw NumberFormatException, which is printed, and the flip view is
		// left unchanged.
		if (text_e!=null) {
			try {
				int parseInt = Integer.parseInt(text_e);
				mRisingNumberFlipView.setNumber(parseInt);
				mRisingNumberFlipView.startCounting();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void setText_g(String text_g) {
		// Writes tv_te, the view between tv_td and the rising number.
		if (text_g!=null) {
			mTextView5.setText(text_g);
		}
	}

	@Override
	public void setText_f(String text_f) {
		if (text_f!=null) {
			mTextView7.setText(text_f);
		}
	}
}
