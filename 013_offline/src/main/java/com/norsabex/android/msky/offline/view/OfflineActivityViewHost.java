/*
 * Extends the offline view host contract so implementers also expose their Activity.
 */
package com.norsabex.android.msky.offline.view;

import android.app.Activity;

public interface OfflineActivityViewHost extends OfflineViewHost {

    Activity getActivity();

}
