package com.norsabex.android.msky.activity.img;

/** Hears how many pictures of the older album's grid are picked (after each pick or drop). */
public interface ImageCallback {
	void onSelectionChanged(int count);
}
