/*
 * View callbacks for the home fragment: service list results tagged with an int resource, loading
 * and error display, and pager setup from a list of entities and a list of fragments.
 */
package com.norsabex.android.msky.business.interactor;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.view.BaseFragment;

import java.util.List;

public interface HomeFragmentView {

	public void initServiceList(int resource, S2cParamInf result);

	public void showLoading();

	public void hideLoading();

	public void showError(String msg);
	
	public void initializePagerViews(List<BaseEntity> mList,List<BaseFragment> mFragmentList);
}
