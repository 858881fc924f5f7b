package com.norsabex.android.msky.business.presenter;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.app.entity.BaseEntity;

import java.util.List;

/**
 * The screen a tab presenter reports to: a request's answer, a message to show, and the tabs
 * (titles and their fragments, by position) once they are built.
 */
public interface AirportDataListener {

	void onResult(int requestId, S2cParamInf result);

	void onMessage(String errMsg);

	void onListLoaded(List<BaseEntity> result, List<BaseFragment> fragments);
}
