package com.norsabex.android.msky.view;

import android.content.Context;
import android.util.AttributeSet;

import com.braranor.android.lib.common.util.address.widget.WheelView;

/**
 * The older screens' wheel: the program's wheel view, whose change listeners are told with the
 * wheel itself under this type.
 */
public abstract class AbstractCompWheelView extends WheelView {

	public AbstractCompWheelView(Context context) {
		super(context);
	}

	public AbstractCompWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addChangingListener(final OnWheelChangedListener listener) {
		addChangingListener(new com.braranor.android.lib.common.util.address.widget.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				listener.onChanged(AbstractCompWheelView.this, oldValue, newValue);
			}
		});
	}
}
