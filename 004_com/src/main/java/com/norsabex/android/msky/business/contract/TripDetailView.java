package com.norsabex.android.msky.business.contract;

import com.norsabex.android.msky.business.interactor.SerivceListView;

/**
 * View of a service list (trip detail, tool box, recommended services).
 */
public interface TripDetailView extends SerivceListView {
}
