package com.norsabex.android.msky.view.anim;

import android.view.animation.Interpolator;

/** Cubic easing of a Panel's slide: slow at its start (IN), at its end (OUT) or at both (INOUT). */
public class PanelInterpolator implements Interpolator {
	private final EasingType type;

	public PanelInterpolator(EasingType type) {
		this.type = type;
	}

	@Override
	public float getInterpolation(float t) {
		switch (type) {
		case IN:
			return t * t * t;
		case OUT:
			float u = t - 1f;
			return u * u * u + 1f;
		default:
			if (t < 0.5f) {
				return 4f * t * t * t;
			}
			float v = 2f * t - 2f;
			return 0.5f * v * v * v + 1f;
		}
	}
}
