package com.braranor.android.lib.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A switch of two segments, 0 "英文" (English) and 1 "中文" (Chinese). A tap selects the segment
 * and hands its position to the listener.
 */
public class SegmentView extends LinearLayout {

	public interface onSegmentViewClickListener {
		void onSegmentViewClick(View v, int position);
	}

	private static final int SELECTED_COLOR = Color.parseColor("#1E88E5");
	private static final int NORMAL_COLOR = Color.parseColor("#FFFFFF");

	private final TextView[] segments = new TextView[2];
	private int selected = -1;
	private onSegmentViewClickListener listener;

	public SegmentView(Context context) {
		this(context, null);
	}

	public SegmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		String[] texts = {"英文", "中文"};
		int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < segments.length; i++) {
			final int position = i;
			TextView segment = new TextView(context);
			segment.setText(texts[i]);
			segment.setGravity(Gravity.CENTER);
			segment.setPadding(padding * 2, padding, padding * 2, padding);
			segment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelect(position);
					if (listener != null) listener.onSegmentViewClick(v, position);
				}
			});
			segments[i] = segment;
			addView(segment);
		}
		setSelect(0);
	}

	/** Shows the segment at position as the selected one. */
	public void setSelect(int position) {
		if (position < 0 || position >= segments.length) return;
		selected = position;
		for (int i = 0; i < segments.length; i++) {
			boolean on = i == position;
			segments[i].setSelected(on);
			segments[i].setBackgroundColor(on ? SELECTED_COLOR : NORMAL_COLOR);
			segments[i].setTextColor(on ? NORMAL_COLOR : SELECTED_COLOR);
		}
	}

	public int getSelect() {
		return selected;
	}

	public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
		this.listener = listener;
	}
}
