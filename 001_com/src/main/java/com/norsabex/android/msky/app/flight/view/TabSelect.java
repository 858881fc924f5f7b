/*
 * A five-tab selector bar inflated from one layout. Each tab container gets tag 1–5 and shares one
 * TabClickListener built with this view. setSelectedFocus takes a 0–4 index and swaps drawables so
 * the chosen tab shows its "b" icon and every other tab its "a" icon. The tags run one higher than
 * that index. setOnClickListener is overridden to keep the outside listener in the package-visible
 * clickListener field instead of passing it to View.
 */
package com.norsabex.android.msky.app.flight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsabex.android.msky.flight.R;

public class TabSelect extends LinearLayout {

	/**
	 * Set only by setSelectedFocus; expected range 0–4.
	 */
	private int selectedIndex = 0;
	
	private ImageView iconOne =  null;
	
	private ImageView iconTwo =  null;
	
	private ImageView iconThree =  null;
	
	private ImageView iconFour =  null;
	
	private ImageView iconFive =  null;
	
	private LinearLayout tabOne =  null;
	
	private LinearLayout tabTwo =  null;
	
	private LinearLayout tabThree =  null;
	
	private LinearLayout tabFour =  null;
	
	private LinearLayout tabFive =  null;
	
	boolean clickable =  true;
	
	View.OnClickListener clickListener = null;
	public TabSelect(Context context) {
		super(context);
		initViews(context);
	}
	public TabSelect(Context context, AttributeSet attrs){
		super(context,attrs);
		initViews(context);
	}
	/**
	 * 初始化图标及点击事件
	 * @param context 上下文
	 */
	private void initViews(Context context){
		
		// Full parent width and content height for the bar itself.
		LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(rootParam);
		// Inflated without a parent, then attached as this layout's only child at the end of
		// initViews.
		View rootView = LayoutInflater.from(context).inflate(R.layout.system_select, null);
		iconOne =  (ImageView)rootView.findViewById(R.id.system_select_one);
		iconTwo =  (ImageView)rootView.findViewById(R.id.system_select_two);
		iconThree =  (ImageView)rootView.findViewById(R.id.system_select_thress);
		iconFour =  (ImageView)rootView.findViewById(R.id.system_select_four);
		iconFive =  (ImageView)rootView.findViewById(R.id.system_select_five);
		
		tabOne = (LinearLayout)rootView.findViewById(R.id.ll_system_select_one);
		tabTwo = (LinearLayout)rootView.findViewById(R.id.ll_system_select_two);
		tabThree = (LinearLayout)rootView.findViewById(R.id.ll_system_select_thress);
		tabFour = (LinearLayout)rootView.findViewById(R.id.ll_system_select_four);
		tabFive = (LinearLayout)rootView.findViewById(R.id.ll_system_select_five);
		
		// tabClickListener is already set here: field initializers run after super() and before
		// the constructor body calls initViews.
		tabOne.setOnClickListener(tabClickListener);
		tabTwo.setOnClickListener(tabClickListener);
		tabThree.setOnClickListener(tabClickListener);
		tabFour.setOnClickListener(tabClickListener);
		tabFive.setOnClickListener(tabClickListener);
		
		// Tags are 1–5, one higher than the 0–4 index setSelectedFocus takes.
		tabOne.setTag(1);
		tabTwo.setTag(2);
		tabThree.setTag(3);
		tabFour.setTag(4);
		tabFive.setTag(5);
		addView(rootView);
	}
	
	public void setSelectedFocus(int selectedIndex){
		this.selectedIndex = selectedIndex;
		// An index outside 0–4 is still stored but leaves every icon unchanged.
		switch (selectedIndex) {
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
	 * One listener object serves all five tabs; it receives this view at creation.
	 */
	private android.view.View.OnClickListener tabClickListener = new TabClickListener(this);
	
	@Override
	public void setOnClickListener(View.OnClickListener listener){
		// The listener is not registered with View, so clicks on the bar's own area do not reach
		// it through the usual path.
		this.clickListener = listener;
	}
}
