/*
 * Builds a row of six text views plus a RisingNumberFlipView fed from a numeric string. The
 * constructor inflates the layout and caches all seven children; each setter then writes one of
 * them, and null input leaves that child as it was.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.RisingNumberFlipView;

/**
 * 便民服务列表--自定义view16 多行文字加滚动数字
 */
public class ListItemView16 extends BaseListItemView {

	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private RisingNumberFlipView risingNumberFlipView;
	private TextView textView7;
	
	public ListItemView16(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view16);
	}
	
	/**
	 * A subclass layout must still hold tv_ta through tv_te, rising_num and tv_tg, since every
	 * setter dereferences these fields.
	 */
	protected ListItemView16(Context context, AttributeSet attrs,int layoutId) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this);

		this.textView1 = (TextView) this.findViewById(R.id.tv_ta);
		this.textView2 = (TextView) this.findViewById(R.id.tv_tb);
		this.textView3 = (TextView) this.findViewById(R.id.tv_tc);
		this.textView4 = (TextView) this.findViewById(R.id.tv_td);
		this.textView5 = (TextView) this.findViewById(R.id.tv_te);
		this.risingNumberFlipView = (RisingNumberFlipView) this.findViewById(R.id.rising_num);
		this.textView7 = (TextView) this.findViewById(R.id.tv_tg);
	}

	@Override
	public void setText_f(String text_f) {
		// Letters and views do not line up: text_f fills tv_tg (textView7) and text_g fills tv_te
		// (textView5).
		if(text_f!=null){
			textView7.setText(text_f);
		}
	}

	@Override
	public void setText_a(String text_a) {
		if(text_a!=null){
			textView1.setText(text_a);
		}
	}

	@Override
	public void setText_b(String text_b) {
		if(text_b!=null){
			textView2.setText(text_b);
		}
	}

	@Override
	public void setText_c(String text_c) {
		if(text_c!=null){
			textView3.setText(text_c);
		}
	}

	@Override
	public void setText_d(String text_d) {
		if(text_d!=null){
			textView4.setText(text_d);
		}
	}

	@Override
	public void setText_e(String text_e) {
		if(text_e!=null){
			try{
				// For example, "42" sets 42 and starts the animation. "4.2", "" or a value past
				// int range throws NumberFormatException, which is printed and leaves the view
				// unchanged.
				int num=Integer.parseInt(text_e);
				risingNumberFlipView.setNumber(num);
				risingNumberFlipView.startAnimation();
			}catch (NumberFormatException e){
				e.printStackTrace();
			}

		}
	}

	@Override
	public void setText_g(String text_g) {
		if(text_g!=null){
			textView5.setText(text_g);
		}
	}
}
