package com.norsabex.android.msky.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norsabex.android.msky.adapter.WheelAdapter;

/** A vertical wheel of the older screens (see AbstractCompWheelView). */
public class WheelView extends AbstractCompWheelView {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private String label;

	/** Shows these texts (the airport taxi screens' form of setViewAdapter). */
	public void setAdapter(WheelAdapter adapter) {
		setViewAdapter(adapter);
	}

	/** The texts shown, or null when none were given through setAdapter. */
	public WheelAdapter getAdapter() {
		return getViewAdapter() instanceof WheelAdapter ? (WheelAdapter) getViewAdapter() : null;
	}

	/** The unit named after the chosen value (e.g. "点", "分"). */
	public void setLabel(String label) {
		this.label = label;
		setContentDescription(label);
	}

	public String getLabel() {
		return label;
	}

	/** Hears changes of the chosen item, told with this wheel. */
	public void addChangingListener(final WheelChangedListener listener) {
		addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractCompWheelView wheel, int oldValue, int newValue) {
				listener.onChanged(WheelView.this, oldValue, newValue);
			}
		});
	}
}
