package com.norsabex.android.msky.view;

/**
 * States of a Panel: at rest, about to slide (content made visible), sliding, following a finger, flung.
 */
enum PanelState {
	READY, ABOUT_TO_ANIMATE, ANIMATING, TRACKING, FLYING
}
