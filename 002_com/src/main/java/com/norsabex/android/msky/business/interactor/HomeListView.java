/*
 * View callbacks for a home list: results and errors carry an int type, plus handling of a delete
 * response and loading display.
 */
package com.norsabex.android.msky.business.interactor;

import com.braranor.android.lib.common.data.S2cParamInf;

public interface HomeListView {

	public void initListData(int type, S2cParamInf result);

	public void dealWithDelete(S2cParamInf result);

	public void showLoading();

	public void hideLoading();

	public void showError(int type, String msg);
}
