/*
 * View callbacks for a trip list: results with next and what values, delete results with the
 * item's idx, a route-map action, export of recommendation items, and loading display. Errors
 * carry what and a loading flag.
 */
package com.norsabex.android.msky.business.interactor;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.ActivityRecommendInfo;

import java.util.List;

public interface HomeTripListView {

	public void initListData(String next, int what, S2cParamInf result);

	public void dealWithDelete(long idx, S2cParamInf result);

	public void dealWithRoutMap();

	public void export(List<ActivityRecommendInfo> mList);

	public void showLoading();

	public void hideLoading();

	public void showError(int what, String msg, boolean isShowLoding);
}
