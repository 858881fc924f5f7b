package com.norsabex.android.msky.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide pages' animations (PageOne..PageFiveFragment). Times are multiples of unit (ms). A shown page
 * (visible) plays its views in: fading in, sliding in from an offset, or stepping through scale / rotation
 * values; a page that is no longer shown plays them back out. With reverse the values run from the last to
 * the first. The int given with the stepping forms is the page the animation belongs to (-1 none); it is
 * kept as the view's tag while it runs.
 */
public class AnimationHelper {

	/** One time unit of the guide pages, in ms. */
	public static long unit = 100L;

	/** Fades the view in after delay over duration (out again when not visible). */
	public static void animate(View view, long delay, Long duration, boolean visible) {
		play(view, delay, duration.longValue(), ObjectAnimator.ofFloat(view, "alpha", visible ? new float[] { 0f, 1f }
				: new float[] { 1f, 0f }));
	}

	/** Slides the view in from offsetX (px) while it fades in (back out when not visible). */
	public static void animate(View view, float offsetX, long delay, Long duration, boolean visible) {
		float[] move = visible ? new float[] { offsetX, 0f } : new float[] { 0f, offsetX };
		float[] alpha = visible ? new float[] { 0f, 1f } : new float[] { 1f, 0f };
		play(view, delay, duration.longValue(), ObjectAnimator.ofFloat(view, "translationX", move),
				ObjectAnimator.ofFloat(view, "alpha", alpha));
	}

	/** Slides the view in from (offsetX, offsetY) in dp while it fades in (back out when not visible). */
	public static void animate(View view, int offsetX, int offsetY, long delay, long duration, boolean visible) {
		float density = view.getResources().getDisplayMetrics().density;
		float x = offsetX * density;
		float y = offsetY * density;
		play(view, delay, duration,
				ObjectAnimator.ofFloat(view, "translationX", visible ? new float[] { x, 0f } : new float[] { 0f, x }),
				ObjectAnimator.ofFloat(view, "translationY", visible ? new float[] { y, 0f } : new float[] { 0f, y }),
				ObjectAnimator.ofFloat(view, "alpha", visible ? new float[] { 0f, 1f } : new float[] { 1f, 0f }));
	}

	/** Steps the view's scale through the values (and shows it), from delay over duration. */
	public static void animate(View view, long delay, long duration, boolean reverse, int page, float... scales) {
		float[] values = ordered(scales, reverse);
		view.setTag(page >= 0 ? Integer.valueOf(page) : null);
		play(view, delay, duration, ObjectAnimator.ofFloat(view, "scaleX", values),
				ObjectAnimator.ofFloat(view, "scaleY", values), ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
	}

	/** Fades the view in (out when reverse) from delay over duration. */
	public static void animate(View view, long delay, long duration, boolean reverse, int page, boolean visible) {
		view.setTag(page >= 0 ? Integer.valueOf(page) : null);
		boolean in = visible && !reverse;
		play(view, delay, duration, ObjectAnimator.ofFloat(view, "alpha", in ? new float[] { 0f, 1f }
				: new float[] { 1f, 0f }));
	}

	/** Slides the view down in from offsetY (px) at delay, in one unit (up and out when not visible). */
	public static void animate(View view, int offsetY, long delay, boolean reverse, int page, boolean visible) {
		view.setTag(page >= 0 ? Integer.valueOf(page) : null);
		boolean in = visible && !reverse;
		play(view, delay, unit, ObjectAnimator.ofFloat(view, "translationY", in ? new float[] { offsetY, 0f }
				: new float[] { 0f, offsetY }), ObjectAnimator.ofFloat(view, "alpha", in ? new float[] { 0f, 1f }
				: new float[] { 1f, 0f }));
	}

	/** Turns the view through the angles (degrees), from delay over duration. */
	public static void animateRotation(View view, long delay, long duration, boolean reverse, int page, float... degrees) {
		view.setTag(page >= 0 ? Integer.valueOf(page) : null);
		play(view, delay, duration, ObjectAnimator.ofFloat(view, "rotation", ordered(degrees, reverse)),
				ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
	}

	/** Width of the screen in px. */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	private static float[] ordered(float[] values, boolean reverse) {
		if (values == null || values.length == 0) {
			return new float[] { 1f };
		}
		if (!reverse) {
			return values;
		}
		float[] reversed = new float[values.length];
		for (int i = 0; i < values.length; i++) {
			reversed[i] = values[values.length - 1 - i];
		}
		return reversed;
	}

	private static void play(View view, long delay, long duration, Animator... animators) {
		List<Animator> list = new ArrayList<Animator>();
		for (Animator animator : animators) {
			list.add(animator);
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(list);
		set.setStartDelay(Math.max(delay, 0));
		set.setDuration(Math.max(duration, 0));
		set.start();
	}
}
