package com.norsabex.android.msky.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of a Panel's slide: the content of a panel that was open is hidden, the panel is at rest again and
 * its handle/listener are told (postProcess).
 */
class PanelAnimationListener implements Animation.AnimationListener {

	private final Panel panel;

	PanelAnimationListener(Panel panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		panel.state = PanelState.ANIMATING;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		panel.state = PanelState.READY;
		if (panel.expanded) {
			panel.content.setVisibility(View.GONE);
		}
		panel.expanded = !panel.expanded;
		Panel.postProcess(panel);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
