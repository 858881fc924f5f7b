/*
 * View callbacks for a service list: results, loading display and error messages.
 */
package com.norsabex.android.msky.business.interactor;

import com.braranor.android.lib.common.data.S2cParamInf;

public interface SerivceListView {

	public void initServiceList(S2cParamInf result);
	
	public void showLoading();

	public void hideLoading();

	public void showError(String msg);
}
