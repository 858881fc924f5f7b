/*
 * Base for presenters that keeps the view host and the Context read from it once at construction,
 * so the view must be non-null.
 */
package com.norsabex.android.msky.offline.c;

import android.content.Context;

import com.norsabex.android.msky.offline.view.OfflineViewHost;

public class BasePresenter {

    protected OfflineViewHost view;
    protected Context context;

    public BasePresenter(OfflineViewHost view) {
        this.context = view.getContext();
        this.view = view;
    }
}
