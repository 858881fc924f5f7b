package com.norsabex.android.msky.view;

/**
 * Told by a Panel when a slide has finished: the content is now shown (opened) or hidden (closed).
 */
public interface OnPanelListener {

	void onPanelClosed();

	void onPanelOpened();
}
