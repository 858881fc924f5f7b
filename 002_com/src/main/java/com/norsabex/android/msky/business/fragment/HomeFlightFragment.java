/*
 * Fragment that backs a home page view: it keeps the host activity as its context, reports errors
 * as a toast, and shows or closes a progress indicator around loading. The context is set only in
 * onAttach, so showError and showLoading rely on the fragment being attached first.
 */
package com.norsabex.android.msky.business.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.interactor.CommonPageSelectedListener;
import com.norsabex.android.msky.business.interactor.HomeFragmentView;

import java.util.List;

public class HomeFlightFragment extends BaseFragment implements CommonPageSelectedListener, HomeFragmentView {

	private Context ctx;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ctx = getActivity();
	}

	@Override
	public void showError( String errMsg) {
		UmeSystem.showToast(ctx, errMsg);
	}

	@Override
	public void showLoading() {
		SysProgress.showProgress(ctx, new ProgressHandler( ));
	}

	@Override
	public void hideLoading() {
		SysProgress.closeProgress();
	}

	@Override
	public void onPageSelected( final int position, String title) {
	}

	@Override
	public void initializePagerViews(List<BaseEntity> datas_info, List<BaseFragment> fragments) {
	}

	@Override
	public void initServiceList( int gridPosition, S2cParamInf result) {
	}
	
	/**
	 * Given to SysProgress.showProgress; whatever message it receives, it closes the progress
	 * indicator, with the same effect as hideLoading.
	 */
	private class ProgressHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			SysProgress.closeProgress();
		}

	}
}
