/*
 * A reusable title bar view that inflates a layout into itself, looks up its child views by ID,
 * applies the white style and tints the right-hand icons. Most public methods make one child
 * visible and set its text, image or click listener. A tap on the back arrow goes to the listener
 * stored by setReturnOrRefreshClick.
 */
package com.braranor.android.lib.common.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.R;

public class CommonTitleBar extends LinearLayout {
	private TextView centerTitleTv;
	private LinearLayout leftReturnLl;
	private ImageView leftReturn;
	private RelativeLayout titleBarRl;
	private RelativeLayout countRl;
	private TextView countTitleTv;
	private TextView countNumberTv;
	private TextView rightTv;
	private ImageView iconIv;
	private ImageView logoIv;
	private EditText inputEt;
	private ImageView rightIv;
	private View.OnClickListener lclick = null;
	private ImageView rightFirstIv;
	private ImageView rightSecondIv;
	private ImageView rightThirdIv;
	private TextView rightThirdCountTv;

	public CommonTitleBar(Context context, AttributeSet attrs) {
		// Uses the default toolbar layout. The three-argument constructor accepts any layout that
		// has the same view IDs.
		this(context, attrs, R.layout.common_toolbar);
	}

	public CommonTitleBar(Context context, AttributeSet attrs, int layoutID) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Passing this as the root attaches the inflated children directly inside this
		// LinearLayout, so findViewById below can find them.
		inflater.inflate(layoutID, this);

		titleBarRl = (RelativeLayout) findViewById(R.id.rl_title_bar);
		leftReturnLl = (LinearLayout) findViewById(R.id.titlebar_ll_left);
		leftReturn = (ImageView) findViewById(R.id.titlebar_iv_return);
		rightTv = (TextView) findViewById(R.id.titlebar_tv_right);
		iconIv = (ImageView) findViewById(R.id.titlebar_iv_icon);
		logoIv = (ImageView) findViewById(R.id.titlebar_iv_logo);
		// leftClick is an instance field initializer, so it already exists once super() returns.
		// This line does not get null.
		leftReturn.setOnClickListener(leftClick);
		rightIv = (ImageView) findViewById(R.id.titlebar_iv_right);
		inputEt = (EditText) findViewById(R.id.titlebar_et);

		countRl = (RelativeLayout) findViewById(R.id.title_rl_count);
		countTitleTv = (TextView) findViewById(R.id.titlebar_tv_count_title);
		countNumberTv = (TextView) findViewById(R.id.titlebar_tv_count_number);
		centerTitleTv = (TextView) findViewById(R.id.titlebar_tv_center_title);
		rightFirstIv = (ImageView) findViewById(R.id.iv_right_first);
		rightSecondIv = (ImageView) findViewById(R.id.iv_right_second);
		rightThirdIv = (ImageView) findViewById(R.id.iv_right_third);
		rightThirdCountTv = (TextView) findViewById(R.id.iv_right_third_count);
		// Dereferences titleBarRl, centerTitleTv, rightTv, leftReturn and leftReturnLl, so a
		// custom layout must contain all of them or construction throws.
		setTitleBarWhiteStyle();
		// SRC_IN keeps each icon's shape but replaces its colors with the tint. The filter belongs
		// to the ImageView, so icons set later with setImageResource are also tinted.
		rightIv.setColorFilter(getResources().getColor(R.color.title_bar_tin_color), PorterDuff.Mode.SRC_IN);
		rightFirstIv.setColorFilter(getResources().getColor(R.color.title_bar_tin_color),
				PorterDuff.Mode.SRC_IN);
		rightSecondIv.setColorFilter(getResources().getColor(R.color.title_bar_tin_color),
				PorterDuff.Mode.SRC_IN);
		rightThirdIv.setColorFilter(getResources().getColor(R.color.title_bar_tin_color),
				PorterDuff.Mode.SRC_IN);
	}

	public ImageView getRightIv() {

		return this.rightIv;
	}

	/**
	 * 设置背景白色，标题灰色，右侧字灰色,图标黑色
	 */
	public void setTitleBarWhiteStyle() {
		setTitleBarBackground(R.color.white);
		setTitleBarTitleColor(R.color.grey_33);
		setTitleBarRightTvColor(R.color.grey_33);
		setTitleBarLeftRlReturnBg(R.drawable.icon_back_black, R.color.white);
	}

	/**
	 * Same as the white style, except the bar background is transparent.
	 */
	public void setTitleBarTransparentStyle() {
		setTitleBarBackground(R.color.transparent);
		setTitleBarTitleColor(R.color.grey_33);
		setTitleBarRightTvColor(R.color.grey_33);
		setTitleBarLeftRlReturnBg(R.drawable.icon_back_black, R.color.white);
	}

	public void setLeftReturnVisible(boolean isVisible) {
		if (isVisible) {
			leftReturn.setVisibility(View.VISIBLE);
		} else {
			leftReturn.setVisibility(View.GONE);
		}

	}

	public void setIconIvVisible(boolean isVisible) {
		if (isVisible) {
			iconIv.setVisibility(View.VISIBLE);
		} else {
			iconIv.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置背景颜色,参数为color,资源id
	 */
	public void setTitleBarBackground(int id) {
		titleBarRl.setBackgroundResource(id);
	}

	/**
	 * 设置标题颜色,参数为color,资源id
	 */
	public void setTitleBarTitleColor(int id) {
		// Takes a color resource ID, not a color value, and resolves it through getResources.
		centerTitleTv.setTextColor(getResources().getColor(id));
	}

	/**
	 * 设置左边按钮图标和背景,参数为drawable资源id和背景资源id
	 */
	public void setTitleBarLeftRlReturnBg(int id1, int id2) {
		leftReturn.setImageResource(id1);
		leftReturnLl.setBackgroundResource(id2);

	}

	public void setTitleBarRightTvColor(int id) {
		rightTv.setTextColor(getResources().getColor(id));
	}

	/**
	 * true hides the icon and shows the back arrow. false shows the icon and hides the center
	 * title. Neither branch resets the view the other branch changed.
	 */
	public void setReturn(boolean isCenter) {
		if (isCenter) {
			iconIv.setVisibility(View.GONE);
			leftReturn.setVisibility(View.VISIBLE);
		} else {
			iconIv.setVisibility(View.VISIBLE);
			centerTitleTv.setVisibility(View.GONE);
		}
	}

	public void setLogoVisible(boolean isVisible) {
		if (isVisible) {
			logoIv.setVisibility(View.VISIBLE);
		} else {
			logoIv.setVisibility(View.GONE);
		}
	}

	public void setCenterTitle(String title) {
		centerTitleTv.setVisibility(View.VISIBLE);
		centerTitleTv.setText(title);
	}

	/**
	 * Behaves exactly like setCenterTitle.
	 */
	public void setTitle(String title) {
		centerTitleTv.setVisibility(View.VISIBLE);
		centerTitleTv.setText(title);
	}

	public void setRightText(String rightText) {
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setText(rightText);
	}

	public void setRightTextClick(View.OnClickListener clickListener) {
		rightTv.setOnClickListener(clickListener);
	}

	/**
	 * background is a resource ID passed to setBackgroundResource, so either a drawable or a color
	 * resource works.
	 */
	public void setRightIcon(int rightIcon, int background) {
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setImageResource(rightIcon);
		rightIv.setBackgroundResource(background);
	}

	public void setIvRightFirst(int rightIcon, View.OnClickListener onClickListener) {
		rightFirstIv.setVisibility(View.VISIBLE);
		rightFirstIv.setImageResource(rightIcon);
		rightFirstIv.setOnClickListener(onClickListener);
	}

	public View getIvRightFirst() {

		return rightFirstIv;
	}

	public void setIvRightSecond(int rightIcon, View.OnClickListener onClickListener) {
		rightSecondIv.setVisibility(View.VISIBLE);
		rightSecondIv.setImageResource(rightIcon);
		rightSecondIv.setOnClickListener(onClickListener);
	}

	public View getIvRightSecond() {
		return rightSecondIv;
	}

	public void setIvRightThird(int rightIcon, View.OnClickListener onClickListener) {
		rightThirdIv.setVisibility(View.VISIBLE);
		rightThirdIv.setImageResource(rightIcon);
		rightThirdIv.setOnClickListener(onClickListener);
	}

	public View getIvRightThird() {
		return rightThirdIv;
	}

	/**
	 * Makes the badge visible even when count is empty. Use setIvRightThirdCountVisibility to hide
	 * it.
	 */
	public void setIvRightThirdCount(String count) {
		rightThirdCountTv.setVisibility(View.VISIBLE);
		rightThirdCountTv.setText(count);
	}

	public void setIvRightThirdCountVisibility(boolean isVisibility) {
		rightThirdCountTv.setVisibility(isVisibility?View.VISIBLE:View.GONE);
	}
	
	public void setCurIcon(int i) {
		iconIv.setVisibility(View.VISIBLE);
		iconIv.setImageResource(i);
	}

	/**
	 * 设置返回或刷新点击处理
	 * 
	 * @param lclick
	 *            点击处理
	 */
	public void setReturnOrRefreshClick(View.OnClickListener lclick) {

		// Stored for leftClick on the arrow image and also set directly on the container, so a tap
		// on either one reaches this listener. Passing null turns both off.
		this.lclick = lclick;
		if (leftReturnLl != null) {
			// The container is checked for null only here; the constructor already dereferenced it
			// through setTitleBarWhiteStyle.
			leftReturnLl.setOnClickListener(lclick);
		}

	}

	/**
	 * Reads lclick at tap time, so a listener set after construction still works. Before any
	 * listener is set, tapping the arrow does nothing.
	 */
	private View.OnClickListener leftClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (lclick != null) {
				lclick.onClick(v);
			}
		}
	};

	/**
	 * 设置输入框是否可见
	 */
	public void setInputEtVisible(boolean visible) {
		if (visible) {
			inputEt.setVisibility(View.VISIBLE);
		} else {
			inputEt.setVisibility(View.GONE);
		}

	}
	/**
	 * 如果number为空，则隐藏
	 */
	public void setCountText(String count,String number){
		countRl.setVisibility(View.VISIBLE);
		countTitleTv.setText(count);
		countNumberTv.setText(number);
		// Example: setCountText("Total", "") shows "Total" and makes the number INVISIBLE, not
		// GONE, so its space in the layout stays reserved.
		if (number==null||number.length()==0) {
			countNumberTv.setVisibility(View.INVISIBLE);
		}else {
			countNumberTv.setVisibility(View.VISIBLE);
		}
		
	}

}
