/*
 * Base for the airport page fragments, giving toast errors, a progress indicator and a reload when
 * the saved home city code changes. onAttach caches the stored code, with "PEK" as the default.
 * Each onPageSelected reads the code again and calls onCityCodeChanged unless the cached code
 * matches and cityChanged is set, or skipSelection is set. The pager-view and service-list
 * callbacks are left empty here.
 */
package com.norsabex.android.msky.airport.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.interactor.CommonPageSelectedListener;
import com.norsabex.android.msky.business.interactor.HomeFragmentView;

import java.util.List;

public class AirportBaseFragment extends BaseFragment implements CommonPageSelectedListener,HomeFragmentView{
	protected Context activity;
	private String homeCityCode;
	private boolean cityChanged;
	private boolean skipSelection;
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Uses the same key and default as onPageSelected, so both compare like with like.
		homeCityCode = PreferenceData.getMQCString("AirPortHomeCityCode","PEK");
		// showError and showLoading use this field, so they need the fragment to have been
		// attached first.
		this.activity = getActivity();
	}
	
	/**
	 * 显示错误提示
	 */
	public void showError(String msg) {
		UmeSystem.showToast(activity, msg);
	}
	
	/**
	 * 显示进度条
	 */
	public void showLoading() {
		// The handler closes the progress whenever it gets a message.
		SysProgress.showProgress(activity, new CloseProgressHandler());
	}
	
	@SuppressLint("HandlerLeak")
	private class CloseProgressHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			SysProgress.closeProgress();
		}
	}
	
	/**
	 * 隐藏进度条
	 */
	public void hideLoading() {
		SysProgress.closeProgress();
	}

	@Override
	public void onPageSelected(int postion, String title) {
		String currCitycode = PreferenceData.getMQCString("AirPortHomeCityCode","PEK");
		// && binds tighter than ||, so this reads (same code && cityChanged) || skipSelection.
		// Example: after attach with "PEK" and cityChanged false, the first selection reloads and
		// sets cityChanged true; a later selection still on "PEK" skips, while a switch to "SHA"
		// reloads.
		if(currCitycode.equals(homeCityCode) && cityChanged || skipSelection) {
			// The skip is used once; the next selection is checked normally.
			skipSelection = false;
		} else {
			homeCityCode = currCitycode;
			cityChanged = true;
			onCityCodeChanged(currCitycode);
		}
	}

	@Override
	public void initializePagerViews(List<BaseEntity> labels,
			List<BaseFragment> viewLists) {
	}

	@Override
	public void initServiceList(int index, S2cParamInf param) {
	}
	
	/**
	 * Subclasses override this to reload for the new city. The base, which loads nothing, only
	 * clears cityChanged, so that the next page switch calls it again.
	 */
	protected void onCityCodeChanged(String currCitycode) {
		// An override that does not call super leaves cityChanged true, so later selections on the
		// same city skip the reload.
		cityChanged = false;
	}
	
	public void showNetSetting( ){
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// getActivity is null once detached, so call this only while attached.
		getActivity().startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Returns the cached code, set at attach or on the last change, not a fresh read.
	 */
	protected String getHomeCityCode() {
		return homeCityCode;
	}
}
