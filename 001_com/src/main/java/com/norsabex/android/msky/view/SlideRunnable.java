package com.norsabex.android.msky.view;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Slides a Panel's content in (closed panel) or out (open panel), from where a drag left it, in the
 * panel's animation time; the animation listener ends the slide.
 */
class SlideRunnable implements Runnable {

	private final Panel panel;

	SlideRunnable(Panel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		boolean startFirst = panel.position == 0 || panel.position == 2; // TOP or LEFT
		int size = panel.orientation == Panel.VERTICAL ? panel.contentHeight : panel.contentWidth;
		float away = startFirst ? -size : size;
		float from;
		float to;
		if (panel.state == PanelState.TRACKING || panel.state == PanelState.FLYING) {
			from = panel.orientation == Panel.VERTICAL ? panel.dragY : panel.dragX;
		} else {
			from = panel.expanded ? 0 : away;
		}
		to = panel.expanded ? away : 0;
		int duration = panel.animationDuration;
		if (size > 0) {
			// a partly dragged panel slides the rest in the same speed
			duration = (int) (panel.animationDuration * Math.abs(to - from) / size);
		}
		Animation animation;
		if (panel.orientation == Panel.VERTICAL) {
			animation = new TranslateAnimation(0, 0, from, to);
		} else {
			animation = new TranslateAnimation(from, to, 0, 0);
		}
		animation.setDuration(Math.max(duration, 0));
		animation.setAnimationListener(panel.animationListener);
		animation.setInterpolator(panel.interpolator != null ? panel.interpolator : new LinearInterpolator());
		panel.state = PanelState.ANIMATING;
		panel.dragX = 0;
		panel.dragY = 0;
		panel.startAnimation(animation);
	}
}
