package com.norsabex.android.msky.checkin.checkin.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;

/**
 * TabView控件实例。
 */
public class UmeTabView extends ViewGroup {
	private ImageView unreadDotView;
	private TextView unreadCountView;
	public int tabType = 3;
	private TextView titleView;
	private int spacing;

	public UmeTabView(Context context) {
		super(context);
		initViews();
	}

	public UmeTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public UmeTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * 初始化相关的参数。
	 */
	private void initViews() {
		spacing = getResources().getDimensionPixelSize(R.dimen.SmallestPadding);
		titleView = new TextView(getContext());
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextColor(getResources().getColor(R.color.indicator_green));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.HintTextSize));
		// Placeholder text until setText is called.
		titleView.setText(R.string.app_name);
		// The final size is HintTextSize plus Tools.fromDPToPix(getContext(), 2).
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView
				.getTextSize()
				+ Tools.fromDPToPix(getContext(), 2));
		titleView.setTypeface(null, Typeface.NORMAL);
		addView(titleView);

		unreadDotView = new ImageView(getContext());
		unreadDotView.setImageResource(R.drawable.unread_dot);
		// INVISIBLE views are still measured, so onLayout always has sizes for them.
		unreadDotView.setVisibility(View.INVISIBLE);
		addView(unreadDotView);

		unreadCountView = new TextView(getContext());
		unreadCountView.setTextColor(getResources().getColor(R.color.white));
		unreadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.SmallestTextSize));
		unreadCountView.setBackgroundResource(R.drawable.to_read_tips_onbackbtn);
		unreadCountView.setGravity(Gravity.CENTER);
		unreadCountView.setVisibility(View.INVISIBLE);
		addView(unreadCountView);

		setBackgroundResource(R.drawable.tab_item_bg);
	}

	/**
	 * 设置是否显示未读图标。
	 */
	public final void setUnReadDotVisibile(boolean show) {
		if (show) {
			unreadDotView.setVisibility(View.VISIBLE);
		} else {
			unreadDotView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l;
		int h = b - t;

		// The title is centred within this view.
		int left = (w - titleView.getMeasuredWidth()) / 2;
		int top = (h - titleView.getMeasuredHeight()) / 2;
		titleView.layout(left, top, left + titleView.getMeasuredWidth(), top
				+ titleView.getMeasuredHeight());

		// The dot sits one spacing to the right of the title.
		int leftDot = left + titleView.getMeasuredWidth() + spacing;
		int topDot = (h - unreadDotView.getMeasuredHeight()) / 2;
		unreadDotView.layout(leftDot, topDot, leftDot
				+ unreadDotView.getMeasuredWidth(), topDot
				+ unreadDotView.getMeasuredHeight());

		// If the free space left of the title, less spacing, is narrower than the badge, the badge
		// is pinned to the right edge. For w 200, title 120 and spacing 4: left 40, 36 < badge 40,
		// so leftNum = 160.
		if (left - spacing < unreadCountView.getMeasuredWidth()) {
			int leftNum = w - unreadCountView.getMeasuredWidth();
			int topNum = (h - unreadCountView.getMeasuredHeight()) / 2;
			unreadCountView.layout(leftNum, topNum, leftNum
					+ unreadCountView.getMeasuredWidth(), topNum
					+ unreadCountView.getMeasuredHeight());
		} else {
			int leftNum = left + spacing + titleView.getMeasuredWidth();
			int topNum = (h - unreadCountView.getMeasuredHeight()) / 2;
			unreadCountView.layout(leftNum, topNum, leftNum
					+ unreadCountView.getMeasuredWidth(), topNum
					+ unreadCountView.getMeasuredHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int mw = width - getPaddingLeft() - getPaddingRight();
		int mh = height - getPaddingTop() - getPaddingBottom();

		int h = 0;
		// Any mode other than AT_MOST, including EXACTLY, lets children take an unbounded height.
		// AT_MOST caps them at the padded height.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.AT_MOST) {
			h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		} else {
			h = MeasureSpec.makeMeasureSpec(mh, MeasureSpec.AT_MOST);
		}

		titleView.measure(MeasureSpec.makeMeasureSpec(mw, MeasureSpec.AT_MOST),
				h);
		unreadDotView.measure(MeasureSpec.makeMeasureSpec(mw,
				MeasureSpec.AT_MOST), h);
		unreadCountView.measure(MeasureSpec.makeMeasureSpec(mw,
				MeasureSpec.AT_MOST), h);

		// This view's own size is the spec size minus padding, whatever the children measured.
		setMeasuredDimension(mw, mh);
	}

	/**
	 * 设置文字
	 */
	public final void setText(int resId) {
		this.titleView.setText(resId);
	}

	/**
	 * 设置文字
	 */
	public final void setText(String text) {
		this.titleView.setText(text);
	}

	/**
	 * 设置颜色
	 */
	public final void setTextColor(int color) {
		this.titleView.setTextColor(color);
	}

	/**
	 * 设置消息未读的条数
	 */
	public final void setUnReadMsgCount(String txt) {
		// Empty text hides the badge but keeps its space, since it stays INVISIBLE.
		if (Tools.isEmptyString(txt)) {
			unreadCountView.setVisibility(View.INVISIBLE);
		} else {
			unreadCountView.setVisibility(View.VISIBLE);
			unreadCountView.setText(txt);
		}
	}
}
