package com.norsabex.android.msky.view;

/**
 * A screen with a sliding Panel whose look (title bar, labels) follows the panel: it is the Panel's
 * listener (setListener(this)) and is told when the panel has opened or closed. A screen that only
 * restyles its title bar gives the two title bar styles: the pressed one while the panel is open,
 * the normal one once it is closed.
 */
public interface BackgroundStyleListener extends OnPanelListener {

	default void setTitleBarBackgroundNormal() {
	}

	default void setTitleBarBackgroundPressed() {
	}

	@Override
	default void onPanelClosed() {
		setTitleBarBackgroundNormal();
	}

	@Override
	default void onPanelOpened() {
		setTitleBarBackgroundPressed();
	}
}
