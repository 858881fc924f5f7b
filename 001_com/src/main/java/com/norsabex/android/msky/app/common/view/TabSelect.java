/*
 * Horizontal bar of five tabs inflated from a layout, each an icon inside a clickable container.
 * Every container is tagged with its one-based position and shares one click listener built with
 * this view. setSelectedFocus swaps the icons so that only the tab at the given zero-based index
 * shows its alternate image. The overridden setOnClickListener stores the listener in a field
 * instead of attaching it to this view.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsabex.android.msky.app.R;

public class TabSelect extends LinearLayout {

	/**
	 * Zero-based, unlike the one-based tags on the tab containers.
	 */
	private int selectedIndex = 0;

	private ImageView iconOne = null;
	private ImageView iconTwo = null;
	private ImageView iconThree = null;
	private ImageView iconFour = null;
	private ImageView iconFive = null;

	private LinearLayout tabOne = null;
	private LinearLayout tabTwo = null;
	private LinearLayout tabThree = null;
	private LinearLayout tabFour = null;
	private LinearLayout tabFive = null;

	/**
	 * 控件是否enable
	 */
	boolean enabled = true;

	/**
	 * 点击监听
	 */
	View.OnClickListener clickListener = null;

	/**
	 * 标签点击事件
	 */
	private View.OnClickListener tabClickListener = new TabSelectClickListener(this);

	public TabSelect(Context context) {
		super(context);
		initView(context);
	}

	public TabSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		// Set on this view before inflation, asking for full parent width and content height.
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Inflated without a parent, then added as the single child at the end of initView.
		View v = LayoutInflater.from(context).inflate(R.layout.system_select, null);
		iconOne = (ImageView) v.findViewById(R.id.system_select_one);
		iconTwo = (ImageView) v.findViewById(R.id.system_select_two);
		iconThree = (ImageView) v.findViewById(R.id.system_select_thress);
		iconFour = (ImageView) v.findViewById(R.id.system_select_four);
		iconFive = (ImageView) v.findViewById(R.id.system_select_five);
		tabOne = (LinearLayout) v.findViewById(R.id.ll_system_select_one);
		tabTwo = (LinearLayout) v.findViewById(R.id.ll_system_select_two);
		tabThree = (LinearLayout) v.findViewById(R.id.ll_system_select_thress);
		tabFour = (LinearLayout) v.findViewById(R.id.ll_system_select_four);
		tabFive = (LinearLayout) v.findViewById(R.id.ll_system_select_five);
		// All five tabs share one listener; the tags set below tell them apart.
		tabOne.setOnClickListener(tabClickListener);
		tabTwo.setOnClickListener(tabClickListener);
		tabThree.setOnClickListener(tabClickListener);
		tabFour.setOnClickListener(tabClickListener);
		tabFive.setOnClickListener(tabClickListener);

		// Tags run from 1 to 5, while setSelectedFocus takes 0 to 4.
		tabOne.setTag(Integer.valueOf(1));
		tabTwo.setTag(Integer.valueOf(2));
		tabThree.setTag(Integer.valueOf(3));
		tabFour.setTag(Integer.valueOf(4));
		tabFive.setTag(Integer.valueOf(5));
		this.addView(v);
	}

	/**
	 * 设置选中的标签
	 */
	public void setSelectedFocus(int index) {
		selectedIndex = index;
		// Every case sets all five icons, so the previous highlight is always replaced. An index
		// outside 0 to 4 still updates selectedIndex but leaves the icons as they were.
		switch (index) {
		case 0:
			iconOne.setImageResource(R.drawable.icon_1_1b);
			iconTwo.setImageResource(R.drawable.icon_1_2a);
			iconThree.setImageResource(R.drawable.icon_1_3a);
			iconFour.setImageResource(R.drawable.icon_1_4a);
			iconFive.setImageResource(R.drawable.icon_1_5a);
			break;
		case 1:
			iconOne.setImageResource(R.drawable.icon_1_1a);
			iconTwo.setImageResource(R.drawable.icon_1_2b);
			iconThree.setImageResource(R.drawable.icon_1_3a);
			iconFour.setImageResource(R.drawable.icon_1_4a);
			iconFive.setImageResource(R.drawable.icon_1_5a);
			break;
		case 2:
			iconOne.setImageResource(R.drawable.icon_1_1a);
			iconTwo.setImageResource(R.drawable.icon_1_2a);
			iconThree.setImageResource(R.drawable.icon_1_3b);
			iconFour.setImageResource(R.drawable.icon_1_4a);
			iconFive.setImageResource(R.drawable.icon_1_5a);
			break;
		case 3:
			iconOne.setImageResource(R.drawable.icon_1_1a);
			iconTwo.setImageResource(R.drawable.icon_1_2a);
			iconThree.setImageResource(R.drawable.icon_1_3a);
			iconFour.setImageResource(R.drawable.icon_1_4b);
			iconFive.setImageResource(R.drawable.icon_1_5a);
			break;
		case 4:
			iconOne.setImageResource(R.drawable.icon_1_1a);
			iconTwo.setImageResource(R.drawable.icon_1_2a);
			iconThree.setImageResource(R.drawable.icon_1_3a);
			iconFour.setImageResource(R.drawable.icon_1_4a);
			iconFive.setImageResource(R.drawable.icon_1_5b);
			break;
		}

	}

	/**
	 * 设置控件监听
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		// Not passed to super, so this view itself gets no click listener. The value is kept in
		// the package-visible clickListener field.
		clickListener = listener;
	}

}
