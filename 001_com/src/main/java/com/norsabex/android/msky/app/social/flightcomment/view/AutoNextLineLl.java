/*
 * Lays out children left to right in rows, starting a new row when a child would pass the right
 * edge. onMeasure measures each child at its natural size, works out its absolute rectangle with
 * computeLeft and stores it in childBounds. onLayout only copies those stored rectangles onto the
 * children, so it relies on an earlier measure pass. The measured height is the bottom of the last
 * child placed.
 */
package com.norsabex.android.msky.app.social.flightcomment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class AutoNextLineLl extends LinearLayout {

	/*为每个childView保存了显示位置*/
	Hashtable<View, ChildBounds> childBounds = new Hashtable<View, ChildBounds>();

	/*left: 待显示childView的左坐标, right: 待显示childView的右坐标, rowTop: 待显示childView的top坐标, rowBottom: 待显示childView的bottom坐标*/
	int left, right, rowTop, rowBottom;

	public AutoNextLineLl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoNextLineLl(Context context, int margin, int padding) {
		super(context);
	}

	public AutoNextLineLl(Context context) {
		super(context);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/*根据LinearLayout的父控件MeasureSpec计算出本身须要的宽度和尺寸*/
		int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		/*左坐标、右坐标、top坐标、bottom坐标*/
		left = 0;
		right = 0;
		// Rows start 5 pixels down; with no children the loop is skipped and this 5 becomes the
		// measured height.
		rowTop = 5;
		rowBottom = 5;
		int lineWidth = 0;
		/*记录当前行的第一个View*/
		int currentRowFirstViewIndex = 0;
		/*记录上一个View的top坐标*/
		int lastRowBottom = 0;

		int maxWidth = measureWidth;
		ChildBounds childBound;
		for (int i = 0;i < count;i ++ ) {
			View child = getChildAt(i);
			// A spec of 0 is UNSPECIFIED with size 0, so each child reports its natural size, not
			// limited by this layout's width or its layout params.
			child.measure(0, 0);
			int childActualWidth = child.getMeasuredWidth();
			int childActualHeight = child.getMeasuredHeight();
			// Only raw child widths are summed here. The wrap test uses the computed right edge,
			// which includes the 6-pixel gaps, plus the right padding.
			lineWidth += childActualWidth;
			childBound = new ChildBounds();
			/*在当前行内定位*/
			left = computeLeft(i - currentRowFirstViewIndex, i);
			right = left + child.getMeasuredWidth();
			/*	定位超出宽度时换行*/
			if (right + getPaddingRight() > maxWidth) {
				/*换行后左坐标和顶部坐标*/
				left = 0 ;
				right = left + child.getMeasuredWidth();
				// The new row's top is the previous row's top plus this child's height plus 10.
				// Example: first row top 5 and a wrapping child 40 high give 5 + 40 + 10 = 55, a
				// stored top of 60 and a bottom of 95.
				rowTop = lastRowBottom + childActualHeight + 10;
				currentRowFirstViewIndex = i;
				/*reset lineWidth*/
				lineWidth = childActualWidth;
			}
			/*当前View的bottom坐标*/
			rowBottom = rowTop + child.getMeasuredHeight();
			// Despite its name this keeps the current row's top, which the wrap step above builds
			// on.
			lastRowBottom = rowTop;

			childBound.left = left;
			/*5 bottom间距的纠正*/
			childBound.top = rowTop + 5;
			childBound.right = right;
			childBound.bottom = rowBottom;
			childBounds.put(child, childBound);
		}
		setMeasuredDimension(measureWidth, rowBottom);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
		return layoutParams;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		ChildBounds childBound;
		int childCount = this.getChildCount();
		for(int i = 0; i < childCount; i ++) {
			View childView = getChildAt(i);
			childBound = childBounds.get(childView);
			if(childBound != null) {
				childView.layout(childBound.left, childBound.top, childBound.right, childBound.bottom);
			}
		}
	}

	/**
	 * compute the position
	 * @param offset 当前View在本行中的偏置量
	 * @param index 当前View的index
	 * @return 当前View的左坐标
	 */
	public int computeLeft(int offset, int index) {
		/*无偏置量 返回默认*/
		if(offset <= 0) {
			// With offset 0 the result is the left padding. Each later view adds every earlier
			// view's width in the row plus a 6-pixel gap, recursing once per earlier view: padding
			// 0 and widths 100 and 100 put the third view at 212.
			return getPaddingLeft();
		}
		/*获取前一个View左坐标, 计算当前左坐标*/
		return computeLeft(offset - 1, index - 1)+ getChildAt(index - 1).getMeasuredWidth() + 6;
	}

	private class ChildBounds {
		int left;
		int top;
		int right;
		int bottom;
	}
}
