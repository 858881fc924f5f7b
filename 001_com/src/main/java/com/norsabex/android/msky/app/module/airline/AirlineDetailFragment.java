/*
 * Gives a page fragment the airline code saved under 'aircorp_code', read on each attach with 'CA'
 * as the default. reloadData ignores its arguments and passes that code to applyCorpCode.
 */
package com.norsabex.android.msky.app.module.airline;

import android.content.Context;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.common.basic.BaseFragment;

/**
 * 航空公司详细信息
 * 
 */
public class AirlineDetailFragment extends BaseFragment {

	/** 航空公司code */
	private String aircorpCode;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		aircorpCode = PreferenceUtils.get("aircorp_code", "CA");
	}

	public void reloadData(int taskId, String flag) {
		applyCorpCode(aircorpCode);
	}

	/**
	 * 应用code
	 * 
	 * @param code 航空公司code
	 */
	public void applyCorpCode(String code) {
	}

}
