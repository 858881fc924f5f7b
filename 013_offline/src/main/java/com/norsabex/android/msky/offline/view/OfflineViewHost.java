/*
 * Host contract for offline views: a refresh hook plus access to a Context.
 */
package com.norsabex.android.msky.offline.view;

import android.content.Context;

public interface OfflineViewHost {
    void refresh();
    Context getContext();
}
