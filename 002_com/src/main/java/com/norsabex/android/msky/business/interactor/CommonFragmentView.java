/*
 * View callbacks for a fragment: two result handlers, loading display and error messages.
 */
package com.norsabex.android.msky.business.interactor;

import com.braranor.android.lib.common.data.S2cParamInf;

public interface CommonFragmentView {

	public void initData(S2cParamInf result);

	public void initData1(S2cParamInf result);

	public void showLoading();

	public void hideLoading();

	public void showError(String msg);
}
