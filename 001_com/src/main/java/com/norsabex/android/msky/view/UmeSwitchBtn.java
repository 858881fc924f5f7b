package com.norsabex.android.msky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * On/off switch of the older settings screens. A tap that would turn it on first asks the
 * ProtectStatusListener's checkAuthentication (false leaves it off); each change made by a tap is
 * told to the listener. setOpen sets the state the server reported without asking or telling.
 */
public class UmeSwitchBtn extends ToggleButton {
	private ProtectStatusListener statusListener;

	public UmeSwitchBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStatusListener(ProtectStatusListener listener) {
		this.statusListener = listener;
	}

	public void setOpen(boolean open) {
		setChecked(open);
	}

	public boolean isOpen() {
		return isChecked();
	}

	@Override
	public boolean performClick() {
		if (!isChecked() && statusListener != null && !statusListener.checkAuthentication()) {
			return false;
		}
		boolean handled = super.performClick();
		if (statusListener != null) {
			statusListener.updateStatus(isChecked());
		}
		return handled;
	}
}
