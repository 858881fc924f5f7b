/*
 * Shows an AutoAjustText in a TextView capped at seven lines, with an arrow icon whose visibility
 * follows heights held by that text object. The constructor hands this view to three handlers:
 * MoreClickListener on the arrow, ContentClickListener2 for taps and ContentLongClickListener for
 * long presses. Every layout pass also adds a ContentLayoutListener2. setText must be called
 * before setTextViewHeight, setViewVisibility, isAllShown or rotateArrow, because all of them read
 * the stored text.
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
 * 可展开/收起的文字控件，支持箭头点击、文字点击和长按
 */
public class AutoajustTextView extends LinearLayout {
	// 展开/收起监听器
	private ToggleListener listener;
	// 当前是否是收起状态
	private boolean collapsed;
	// 位于布局右下角的箭头
	ImageView moreIcon;
	// 展示文字的控件
	TextView contentView;
	// 文字自适应类

	AutoAjustText text;
	// 文字内容高度
	float contentHeight;
	// 原始文字高度
	float originHeight;
	// 自适应后文字的高度
	float maxHeight;

	/**
	 * This constructor inflates the layout and wires the arrow click, text click and
	 * long-press handlers.
	 */
	public AutoajustTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		collapsed = true;
		LayoutInflater.from(context).inflate(R.layout.autotextview_view, this);
		moreIcon = (ImageView) findViewById(R.id.iv_more_text);
		contentView = (TextView) findViewById(R.id.tv_content_text);
		contentView.setMaxLines(7);
		moreIcon.setOnClickListener(new MoreClickListener(AutoajustTextView.this));
		contentView.setOnClickListener(new ContentClickListener2(AutoajustTextView.this));
		contentView.setOnLongClickListener(new ContentLongClickListener(AutoajustTextView.this));
	}

	/**
	 * Delegates to the two-argument constructor without attributes.
	 */
	public AutoajustTextView(Context context) {
		this(context, null);
	}

	// 设置文字
	public void setText(AutoAjustText content) {
		text = content;
		contentView.setText(text.content);
	}

	/**
	 * 测量文字的高度，出错时返回100
	 */

	final int getTextViewHeight() {
		// If the layout is not ready, the exception is caught and this 100 is returned instead of
		// a measured height.
		int textHeight = 100;
		try {
			Layout layout = contentView.getLayout();
			// The top of line index lineCount equals the bottom of the last line: four 18-pixel
			// lines with 4 pixels of compound padding above and below give 72 + 8 = 80.
			int desired = layout.getLineTop(contentView.getLineCount());
			int padding = contentView.getCompoundPaddingTop() + contentView.getCompoundPaddingBottom();
			textHeight = desired + padding;
		} catch (Exception e) {
			Logger.d("getTextViewHeight", e.getMessage());
		}
		return textHeight;
	}

	// 根据高度设置TextView，内容超出时显示箭头
	public void setTextViewHeight(int height) {
		contentView.setHeight(height);
		contentHeight = text.getContentHeight();
		// The arrow marks text cut off by the fixed height: a height of 150 against a content
		// height of 220 shows it.
		if (height < contentHeight) {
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

	/**
	 * Null until setmLongclickListener is called; this class itself only stores it.
	 */
	LongClickListener longClickListener;

	public void setmLongclickListener(LongClickListener longClickLisener) {
		this.longClickListener = longClickLisener;
	}

	// 展开/隐藏 的监听接口
	public static interface ToggleListener {

	}

	// 长按动作的监听接口
	public static interface LongClickListener {

		void onLongClick(long sendTime, View view);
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
		// 给view Tree的监听者添加相关视图树的布局监听器
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ContentLayoutListener2(AutoajustTextView.this));
	}

	// 加个动画
	final void rotateArrow() {
		// 箭头以本节点中心的旋转
		float fromDegrees = 180f;
		float toDegrees = 360f;
		if (isAllShown()) {// 判断是否已全部展开
			fromDegrees = 0f;
			toDegrees = 180f;
		}
		// The pivot is the arrow's own centre, so it turns in place, for example (12, 12) for a
		// 24-pixel icon; the angles come from isAllShown, which throws before setText.
		float centerX = moreIcon.getWidth() / 2.0f;
		float centerY = moreIcon.getHeight() / 2.0f;
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, centerX, centerY);
		animation.setDuration(100);
		// fillAfter keeps the final angle after the 100 ms animation instead of snapping back.
		animation.setFillAfter(true);
		moreIcon.startAnimation(animation);
	}

	public void setViewVisibility(int status) {
		contentHeight = text.getContentHeight();
		originHeight = text.getOriginHeight();
		// Equal content and original heights hide the arrow; only a taller content height shows
		// it.
		if (contentHeight > originHeight) {
			moreIcon.setVisibility(View.VISIBLE);
		} else {
			moreIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * maxHeight is only stored and returned here; nothing in this class reads it for layout.
	 */
	public float getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(float maxHeight) {
		this.maxHeight = maxHeight;
	}

}
