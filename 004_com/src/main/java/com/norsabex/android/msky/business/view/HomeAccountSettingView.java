package com.norsabex.android.msky.business.view;

import com.norsabex.android.msky.business.interactor.CommonFragmentView;

/**
 * View of the account page: initData gets the user info, initData1 the social card.
 */
public interface HomeAccountSettingView extends CommonFragmentView {
}
