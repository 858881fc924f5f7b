package com.norsabex.android.msky.app.common.view.contract;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.app.entity.BaseEntity;

import java.util.List;

/**
 * What the airport screens (the airport container and its tab fragments) are told: a message to
 * show, one answer of a request by its code, and the airport's tabs with their pages.
 */
public interface AirportView {

    void showToast(String message);

    void onDataReceived(int requestCode, S2cParamInf data);

    void onListReceived(List<BaseEntity> tabs, List<BaseFragment> pages);
}
