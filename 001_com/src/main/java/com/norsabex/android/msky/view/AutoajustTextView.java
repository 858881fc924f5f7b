/*
 * Shows one CommentItemBean's text, capped at seven lines, with an arrow visible only when the
 * text is taller than its view. syncHeights stores the measured text height and the view height in
 * the bean, and setContentHeight and updateArrowVisibility read them back. Unlike
 * AutoajustAdditionTextView, it hands this view to listeners for an arrow click, a text click and
 * a text long click, and keeps an ExpandCallback from setCallback. setInfo must be called before
 * any height method, since each reads info.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.bean.CommentItemBean;
import com.braranor.android.lib.common.log.Logger;

public class AutoajustTextView extends LinearLayout {
	private boolean expanded;
	// 文本的高，控件实际的高
	float textHeight, height;
	TextView contentText;
	ImageView arrowImage;
	float arrowAngle;
	CommentItemBean info;
	ExpandCallback callback;

	public AutoajustTextView(Context context) {
		this(context, null);
	}

	public AutoajustTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.expanded = true;
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating into this view attaches the layout's children here, so findViewById finds the
		// arrow and text.
		li.inflate(R.layout.autoajustview, this);

		arrowImage = (ImageView) findViewById(R.id.index_pic);
		contentText = (TextView) findViewById(R.id.textView);
		contentText.setMaxLines(7);

		arrowImage.setOnClickListener(new ArrowClickListener(this));
		contentText.setOnClickListener(new ContentClickListener(this));

		contentText.setOnLongClickListener(new ContentLongClickListener(this));
	}

	final int measureTextHeight() {
		int textHeight = 0;
		try {
			// Bottom of the last line plus the text view's top and bottom compound padding.
			textHeight = contentText.getLayout().getLineTop(contentText.getLineCount());
			textHeight = contentText.getCompoundPaddingTop() + contentText.getCompoundPaddingBottom() + textHeight;
		} catch (Exception e) {
			Logger.error("getTextViewHeight", e.getMessage());
			// Falls back to 100 instead of 0 when there is no layout yet. The arrow then shows
			// whenever the compared height is under 100.
			textHeight = 100;
		}
		return textHeight;
	}

	// Turns the arrow to show whether the text is expanded
	static void startArrowAnimation(AutoajustTextView view) {
		float fromDegrees = 180.0F;
		float pivotX = view.arrowImage.getWidth() / 2.0F;
		float pivotY = view.arrowImage.getHeight() / 2.0F;
		float toDegrees;
		// Reads expanded from info. It spins from 180 to 360 degrees when info is collapsed and
		// from 0 to 180 when it is expanded, over 100 ms, keeping the end angle.
		if (!view.info.expanded) {
			toDegrees = 360.0F;
		} else {
			fromDegrees = 0.0F;
			toDegrees = 180.0F;
		}
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
		animation.setDuration(100L);
		animation.setFillAfter(true);
		view.arrowImage.startAnimation(animation);
	}

	/**
	 * Call after layout; it stores both heights in info for later visibility checks.
	 */
	public final void syncHeights() {
		this.textHeight = measureTextHeight();
		this.height = contentText.getHeight();

		info.setTextHeight(textHeight);
		info.setViewHeight(height);
	}

	/**
	 * Sets the text view's height and shows the arrow only when the stored text height exceeds
	 * newHeight.
	 */
	public final void setContentHeight(int newHeight) {
		contentText.setHeight(newHeight);

		textHeight = info.getTextHeight();
		if (textHeight > newHeight) {
			arrowImage.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.GONE);
		}
	}

	public final void setInfo(CommentItemBean info) {
		this.info = info;

		contentText.setText(info.content);
	}

	public final void setCallback(ExpandCallback callback) {
		this.callback = callback;
	}

	/**
	 * Shows the arrow when the stored text height is greater than the stored view height; equal
	 * heights hide it.
	 */
	public final void updateArrowVisibility() {
		this.textHeight = info.getTextHeight();
		this.height = info.getViewHeight();
		if (this.textHeight > this.height) {
			arrowImage.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.GONE);
		}
	}

	public final float getArrowAngle() {
		return arrowAngle;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// A new global layout listener is added on each layout pass.
		contentText.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
