/*
 * View callbacks for the home screen: progress display, building views from fragment and entity
 * lists, and receiving the start-up and index server results.
 */
package com.norsabex.android.msky.business.interactor;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.view.BaseFragment;

import java.util.List;

public interface HomeView {

	public void showProgress();

	public void hideProgress();

	public void initializeViews(List<BaseFragment> mfragments, List<BaseEntity> mList);

	public void initializeStartUp(S2cParamInf result);

	public void initializeIndex(S2cParamInf result);
}
