/*
 * Serves as the trip tab's fragment: it implements AirportDataListener with empty result
 * callbacks, shows listener messages as toasts, and drives a progress indicator. Its lifecycle
 * overrides only log and then call BaseFragment. It inflates no layout of its own and keeps a page
 * tag that callers set and read.
 */
package com.norsabex.android.msky.app.module.homepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.presenter.AirportDataListener;

import java.util.List;

/**
 * 出行
 * 
 *
 */
public class HomeTripFragment extends BaseFragment implements AirportDataListener {
	/**
	 * Only stored and returned by this class.
	 */
	private String pageTag;
    public Context context;
	@Override
	public void onAttach(Context context) {
		Logger.d("HomeTripFragment","onAttach");
		// Keeps the application context rather than the context being attached.
		this.context = context.getApplicationContext();
		super.onAttach(context);
	}
	
	@Override
	public void onMessage(String errorInfo) {
		// activity is inherited from BaseFragment and is not set in this class.
		ToastUtil.showToast(activity, errorInfo);
	}

	public void showLoading() {
		// The TripHandler passed here closes the progress when it receives a message.
		SysProgress.showProgress(activity, new TripHandler());
	}

	public void hideLoading() {
		SysProgress.closeProgress();
	}

	@Override
	public void onResult(int requestCode, S2cParamInf data) {
	}

	public void onRequestFailed(int requestCode, String errorInfo) {
	}

	/** Hook: the page's state goes back to its start (subclasses clear their tips and paging). */
	protected void resetState() {
	}

	/** Hook: the page's tips are made ready before they may show. */
	protected void prepareTips() {
	}

	@Override
	public void onListLoaded(List<BaseEntity> datas,
			List<BaseFragment> fragments) {
	}
	
	/**
	 * Closes the progress on every message, whatever its what value.
	 */
	private class TripHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			SysProgress.closeProgress();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.d("HomeTripFragment","onCreateView");

		// No layout is inflated here; the view comes from BaseFragment.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.d("HomeTripFragment","onCreate");
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void onResume() {
		Logger.d("HomeTripFragment","onResume");
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Logger.d("HomeTripFragment","onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		Logger.d("HomeTripFragment","onPause");
		super.onPause();
	}

	@Override
	public void onStop() {
		Logger.d("HomeTripFragment","onStop");
		super.onStop();
	}

	@Override
	public void onDestroy() {
		Logger.d("HomeTripFragment","onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		Logger.d("HomeTripFragment","onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		Logger.d("HomeTripFragment","onDetach");
		super.onDetach();
	}

	public String getPageTag() {
		return pageTag;
	}

	public void setPageTag(String pageTag) {
		this.pageTag = pageTag;
	}
}
