package com.norsabex.android.msky.view;

/**
 * Listener of a MosaicView's painting (the view keeps one; nothing is told yet).
 */
public interface MosaicListener {
}
