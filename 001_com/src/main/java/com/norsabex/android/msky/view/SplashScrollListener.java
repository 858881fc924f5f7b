package com.norsabex.android.msky.view;

/**
 * A screen with guide pages and a row of page points: told which page is shown, it marks that point.
 */
public interface SplashScrollListener {

	void setPointIndex(int index);
}
