package com.norsabex.android.msky.view;

import android.view.View;

/**
 * A tap on a Panel's handle opens a closed panel or closes an open one.
 */
class PanelClickListener implements View.OnClickListener {

	private final Panel panel;

	PanelClickListener(Panel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (panel.attachedToFrame) {
			panel.bringToFront();
		}
		panel.startSlide();
	}
}
