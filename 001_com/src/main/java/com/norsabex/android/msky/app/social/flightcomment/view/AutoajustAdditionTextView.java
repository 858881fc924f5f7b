/*
 * Shows an AutoAjustText in a TextView capped at seven lines, with an arrow icon shown or hidden
 * according to heights held by that text object. setText must come first, because
 * setTextViewHeight, setViewVisibility, isAllShown and rotateArrow all read the stored text. Taps
 * on the text go to a ContentClickListener, and each layout pass registers a
 * ContentLayoutListener; both are given this view.
 */
package com.norsabex.android.msky.app.social.flightcomment.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.entity.AutoAjustText;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.social.R;

/**
 * 可展开/收起的文字控件，右下角箭头表示是否有更多内容
 */
public class AutoajustAdditionTextView extends LinearLayout{

	//展开/收起监听器
	private ToggleListener listener;
	//当前是否是收起状态
	private boolean collapsed;
	//位于布局右下角的箭头	
	ImageView moreIcon;

	//展示文字的控件
	TextView contentView;

	AutoAjustText text;

	//文字内容高度
	float contentHeight;
	//原始文字高度
	float originHeight;
	//自适应后文字的高度
	float maxHeight;

	public AutoajustAdditionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		collapsed = true;
		LayoutInflater.from(context).inflate(R.layout.autotextview_view, this);
		//初始化控件，实例化其监听事件
		moreIcon = (ImageView) findViewById(R.id.iv_more_text);
		contentView = (TextView) findViewById(R.id.tv_content_text);
		contentView.setMaxLines(7);

		//textview的点击响应
		contentView.setOnClickListener(new ContentClickListener(this));
	}

	/**
	 * This constructor inflates the same layout as the attribute constructor.
	 */
	public AutoajustAdditionTextView(Context context) {
		this(context, null);
	}

	public void setText(AutoAjustText content) {
		text = content;
		contentView.setText(text.content);
	}
	
	
/**
 * 测量文字的高度，出错时返回0
 */

	final int getTextViewHeight(){
		int textHeight = 0;
		try {
			// getLayout is null before the TextView has been laid out; the resulting exception is
			// caught and logged, and 0 is returned.
			Layout layout = contentView.getLayout();
			// The top of line index lineCount is the bottom of the last line, so three 20-pixel
			// lines give 60, and 4 pixels of compound padding above and below make 68.
			int desired = layout.getLineTop(contentView.getLineCount());
			int padding = contentView.getCompoundPaddingTop() +
					contentView.getCompoundPaddingBottom();
			textHeight = desired + padding;
		} catch (Exception e) {
			Logger.d("getTextViewHeight", e.getMessage());
		}
		return textHeight;
	}

	public void setTextViewHeight(int height) {
		contentView.setHeight(height);
		contentHeight = text.getContentHeight();
		// Example: a fixed height of 120 with content height 200 shows the arrow; a height of 200
		// or more hides it.
		if(height < contentHeight){
			moreIcon.setVisibility(View.VISIBLE);
		} else {
			moreIcon.setVisibility(View.GONE);
		}
	}


	public ToggleListener getmListener() {
		return listener;
	}

	public void setmListener(ToggleListener listener) {
		this.listener = listener;
	}

	//展开/隐藏 的监听接口
	public static interface ToggleListener{

	}

	public boolean isAllShown() {
		return text.isShowAll;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// A new listener is added on every layout pass, not only the first.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ContentLayoutListener(AutoajustAdditionTextView.this));
	}

	
	final void rotateArrow(){
		float fromDegrees = 180f;   
		float toDegrees = 360f;  
		// Expanded text turns the arrow from 0 to 180 degrees and collapsed text from 180 to 360;
		// fillAfter keeps the end angle after the 100 ms run.
		if(isAllShown()){
			fromDegrees = 0f;
			toDegrees = 180f;
		}
		float centerX = moreIcon.getWidth() / 2.0f;
		float centerY = moreIcon.getHeight() / 2.0f;
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, centerX, centerY) ;
		animation.setDuration(100);
		animation.setFillAfter(true);
		moreIcon.startAnimation(animation);
	}

	public void setViewVisibility(int status){
		contentHeight = text.getContentHeight();
		originHeight = text.getOriginHeight();
		// The arrow shows only when the content is taller than its original height; equal heights
		// hide it.
		if(contentHeight > originHeight){
			moreIcon.setVisibility(View.VISIBLE);
		}else{
			moreIcon.setVisibility(View.GONE);
		}
	}
	
	
	public float getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(float maxHeight) {
		this.maxHeight = maxHeight;
	}
}
