/*
 * Presenter for a list screen: initialization, fetching data with a size, resource and request
 * parameters, deleting entries with an optional file deletion, and cancelling requests.
 */
package com.norsabex.android.msky.business.interactor;

import com.braranor.android.lib.common.data.C2sParamInf;

public interface ListPresenter {

	public void initialize();

	public void getData(int maxSeat, String resource, C2sParamInf data, boolean isShowLoading);

	/**
	 * 删除数据
	 */
	public void deleteData(C2sParamInf paramInf, boolean deletefile);

	public void cancelRequest();
}
