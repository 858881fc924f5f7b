package com.norsabex.android.msky.business.contract;

import com.norsabex.android.msky.business.view.HomeAccountSettingView;

/**
 * The account page's view, as the home 'mine' tab implements it.
 */
public interface AccountSettingView extends HomeAccountSettingView {
}
