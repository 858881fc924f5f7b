package com.norsabex.android.msky.business.contract;

import com.norsabex.android.msky.business.interactor.HomeListView;

/**
 * View of the message centre list.
 */
public interface MsgListView extends HomeListView {
}
