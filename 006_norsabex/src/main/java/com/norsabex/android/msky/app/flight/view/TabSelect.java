/*
 * Builds a compound bar of five tabs: it inflates a layout, keeps each tab's icon and container,
 * and sends every container's clicks through one internal listener. Each container is tagged 1 to
 * 5. setOnClickListener is overridden, so the outside listener receives the clicked tab view,
 * which carries its tag, and only while clickEnabled is true. setSelectedFocus takes a zero-based
 * index, so tag n corresponds to index n−1, and swaps in the selected icon for that tab and the
 * plain icon for the other four.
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
     * Records the last index passed to setSelectedFocus, including values outside 0–4.
     */
    private int selectedIndex = 0;
    private ImageView iconOne = null, iconTwo = null, iconThree = null, iconFour = null, iconFive = null;
    private LinearLayout tabOne = null, tabTwo = null, tabThree = null, tabFour = null, tabFive = null;

    /**
     * When false, tab clicks are swallowed before they reach the outside listener.
     */
    private boolean clickEnabled = true;// 是否可点击
    private OnClickListener clickListener = null;

    public TabSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LinearLayout.LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(viewParams);
        
        // The layout is inflated with a null root, so its root's layout_* attributes are not
        // applied; addView then gives it default parameters.
        View view = LayoutInflater.from(context).inflate(
        		R.layout.system_select, null);
        
        iconOne = (ImageView) view.findViewById(R.id.system_select_one);
        iconTwo = (ImageView) view.findViewById(R.id.system_select_two);
        iconThree = (ImageView) view.findViewById(R.id.system_select_thress);
        iconFour = (ImageView) view.findViewById(R.id.system_select_four);
        iconFive = (ImageView) view.findViewById(R.id.system_select_five);
        
        tabOne = (LinearLayout) view.findViewById(R.id.ll_system_select_one);
        tabTwo = (LinearLayout) view.findViewById(R.id.ll_system_select_two);
        tabThree = (LinearLayout) view.findViewById(R.id.ll_system_select_thress);
        tabFour = (LinearLayout) view.findViewById(R.id.ll_system_select_four);
        tabFive = (LinearLayout) view.findViewById(R.id.ll_system_select_five);
        
        // One shared listener serves all five tabs; the receiver tells them apart by the view's
        // tag.
        tabOne.setOnClickListener(itemClickListener);
        tabTwo.setOnClickListener(itemClickListener);
        tabThree.setOnClickListener(itemClickListener);
        tabFour.setOnClickListener(itemClickListener);
        tabFive.setOnClickListener(itemClickListener);
        
        // Tags are boxed Integers 1–5, one above the zero-based index that setSelectedFocus
        // expects.
        tabOne.setTag(1);
        tabTwo.setTag(2);
        tabThree.setTag(3);
        tabFour.setTag(4);
        tabFive.setTag(5);
        
        this.addView(view);
        
    }
    /**每个选项框的点击事件**/
    private OnClickListener itemClickListener = new OnClickListener() {

        @Override
		public void onClick(View v) {
        	// Clicks are forwarded only when enabled and a listener has been set; otherwise they
        	// are dropped without error.
        	if(clickEnabled){
                if (clickListener!=null) {
                    clickListener.onClick(v);
                }
            }
		}
	};

    /**根据点击的索引，显示该索引下的选中样式**/
	public void setSelectedFocus(int index){
    	this.selectedIndex = index;
    	// Each case gives the chosen tab its "b" drawable and the rest their "a" drawable; any
    	// other index leaves the icons unchanged.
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
		default:
			break;
		}
    }


    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Stores the listener instead of registering it on this view, so clicks on the bar's own
        // background are never reported; only tab clicks reach it, with the tab view as the
        // argument.
        this.clickListener = l;
    }
}
