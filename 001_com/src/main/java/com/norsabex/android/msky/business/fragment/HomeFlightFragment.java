/*
 * Implements the home view contract as a fragment whose only working behaviour is user feedback.
 * Errors go to AppSession.showMessage, and loading is shown and hidden through SysProgress, both
 * using the context captured in onAttach. The pager, service-list and page-selection callbacks
 * have empty bodies, so data passed to them is dropped. showError and showLoading need onAttach to
 * have run first, because ctx is null until then.
 */
package com.norsabex.android.msky.business.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.BaseEntity;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.contract.HomeFragmentView;

import java.util.List;

/**
 * description: 航班主页
 *
 */
public class HomeFlightFragment extends BaseFragment implements HomeFragmentView{
	/**
	 * Host activity, set in onAttach and used as the context for messages and the progress
	 * indicator.
	 */
	private Context ctx ;
	/**
	 * Handed to SysProgress.showProgress; any message it receives closes the progress indicator,
	 * whatever the message contains.
	 */
	private class CloseProgressHandler extends Handler {
		/*
		 * (non-Javadoc)
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		@Override
		public void handleMessage(Message msg) {
			SysProgress.closeProgress();
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.braranor.android.lib.common.view.BaseFragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ctx = getActivity();
	}

	/**
	 * @see com.norsabex.android.msky.business.contract.HomeFragmentView#initializePagerViews(java.util.List, java.util.List)
	 */
	@Override
	public void initializePagerViews(List<BaseEntity> titles,
			List<BaseFragment> views) {}

	/**
	 * @see com.norsabex.android.msky.business.contract.HomeFragmentView#initServiceList(int, com.braranor.android.lib.common.data.S2cParamInf)
	 */
	@Override
	public void initServiceList(int type, S2cParamInf dataObject) {}
	
	/**
	 * @see com.norsabex.android.msky.business.contract.HomeFragmentView#showError(java.lang.String)
	 */
	@Override
	public void showError(String info) {
		AppSession.showMessage(ctx, info);
	}

	public void onPageSelected(int position, String tag) {
		
	}

	public void showLoading() {
		SysProgress.showProgress(ctx, new CloseProgressHandler());
	}

	public void hideLoading() {
		SysProgress.closeProgress();
	}
}
