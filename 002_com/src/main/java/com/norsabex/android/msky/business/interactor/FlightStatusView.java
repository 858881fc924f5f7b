/*
 * View callbacks for flight status: list results, loading display, and errors carrying a numeric
 * code.
 */
package com.norsabex.android.msky.business.interactor;

import com.braranor.android.lib.common.data.S2cParamInf;

public interface FlightStatusView {

	public void initListData(S2cParamInf result);

	public void showLoading();

	public void hideLoading();

	public void showError(int code, String message);
}
