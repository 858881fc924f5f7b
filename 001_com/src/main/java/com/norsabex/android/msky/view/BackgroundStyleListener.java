package com.norsabex.android.msky.view;

/**
 * A screen with a sliding Panel whose look (title bar, labels) follows the panel: it is the Panel's
 * listener (setListener(this)) and is told when the panel has opened or closed. A screen that only
 * restyles its title bar gives the two title bar styles: the pressed one while the panel is open,
 * the normal one once it is closed. A screen that does more when the panel opens or closes (its
 * toggle arrow, a reload) gives expand and collapse, told after the title bar's restyle.
 */
public interface BackgroundStyleListener extends OnPanelListener {

	default void setTitleBarBackgroundNormal() {
	}

	default void setTitleBarBackgroundPressed() {
	}

	/** The panel has closed. */
	default void collapse() {
	}

	/** The panel has opened. */
	default void expand() {
	}

	@Override
	default void onPanelClosed() {
		setTitleBarBackgroundNormal();
		collapse();
	}

	@Override
	default void onPanelOpened() {
		setTitleBarBackgroundPressed();
		expand();
	}
}
