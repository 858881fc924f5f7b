/*
 * Tells a listener which page position and title became selected.
 */
package com.norsabex.android.msky.business.interactor;

public interface CommonPageSelectedListener {
    void onPageSelected(int position, String title);
}
