/*
 * Three-tab variant of the tab bar, inflated from its own layout, where each tab is a frame
 * holding an icon. Each tab carries a one-based position tag and shares both a click listener and
 * a touch listener built with this view. As in the five-tab bar, setOnClickListener only stores
 * the listener in a field.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsabex.android.msky.app.R;

/**
 * 机票搜索**
 */
public class TabSelectTicketSearch extends LinearLayout {

	private int selectedIndex = 0;
	
	/**
	 * Package-private, unlike the tab frames, so other classes in this package can change the
	 * icons.
	 */
	ImageView iconOne = null;
	ImageView iconTwo = null;
	ImageView iconThree = null;
	
	private FrameLayout tabOne = null;
	private FrameLayout tabTwo = null;
	private FrameLayout tabThree = null;
	
	/**
	 * 控件是否enable
	 */
	boolean enabled = true;
	
	/**
	 * 点击监听
	 */
	View.OnClickListener clickListener = null;
	
	/**
	 * TabTouch事件
	 */
	private View.OnTouchListener touchListener = new TicketSearchTouchListener(this);
	
	/**
	 * 标签点击事件
	 */
	private View.OnClickListener tabClickListener = new TicketSearchClickListener(this);
	
	public TabSelectTicketSearch(Context context) {
		super(context);
		initView(context);
	}
	
	public TabSelectTicketSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * 初始化
	 * @param context
	 */
	private void initView(Context context) {		
		// Inflated without a parent and added as the only child at the end; unlike the five-tab
		// bar, no layout params are set on this view.
		View v = LayoutInflater.from(context).inflate(R.layout.system_select_ticketsearch, null);
		iconOne = (ImageView)v.findViewById(R.id.system_select_one);
		iconTwo = (ImageView)v.findViewById(R.id.system_select_two);
		iconThree = (ImageView)v.findViewById(R.id.system_select_thress);
		tabOne = (FrameLayout)v.findViewById(R.id.ll_system_select_one);
		tabTwo = (FrameLayout)v.findViewById(R.id.ll_system_select_two);
		tabThree = (FrameLayout)v.findViewById(R.id.ll_system_select_thress);
		
		// Tags 1 to 3 let the shared listeners tell which tab fired.
		tabOne.setTag(Integer.valueOf(1));
		tabTwo.setTag(Integer.valueOf(2));
		tabThree.setTag(Integer.valueOf(3));
		
		tabOne.setOnClickListener(tabClickListener);
		tabTwo.setOnClickListener(tabClickListener);
		tabThree.setOnClickListener(tabClickListener);
		
		// Touch and click listeners are both registered on every tab.
		tabOne.setOnTouchListener(touchListener);
		tabTwo.setOnTouchListener(touchListener);
		tabThree.setOnTouchListener(touchListener);
		this.addView(v);
	}
	
	/**
	 * 设置控件监听
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		// Kept in clickListener instead of being passed to super.
		clickListener = listener;
	}
}
