package com.norsabex.android.msky.view;

/**
 * A screen with a sliding Panel whose look (title bar, labels) follows the panel: it is the Panel's
 * listener (setListener(this)) and is told when the panel has opened or closed.
 */
public interface BackgroundStyleListener extends OnPanelListener {
}
