/*
 * Home-page trip fragment that logs each lifecycle step and otherwise defers to BaseFragment,
 * which also supplies its view. Its HomeFragmentView callbacks for pager views, the service list
 * and page selection are empty. showLoading opens a SysProgress dialog with a handler that closes
 * it on any message, and hideLoading closes it directly. showLoading and showError use the context
 * field from BaseFragment, not mContext.
 */
package com.norsabex.android.msky.service.homepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.interactor.HomeFragmentView;

import java.util.List;

/**
 * 首页出行管家Fragment
 */
public class HomeTripFragment extends BaseFragment implements HomeFragmentView {

    /**
     * Set to the hosting activity in onAttach; nothing else in this class reads it.
     */
    public Context mContext;
    private String curPageId;

    @Override
    public void onAttach(Context context) {
        AppLog.debug("HomeTripFragment", "onAttach");
        // Assigned before super.onAttach, so it is set before the base class attach runs.
        mContext = getActivity();
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog.debug("HomeTripFragment", "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.debug("HomeTripFragment", "onCreateView");
        // No layout of its own; the view comes entirely from BaseFragment.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppLog.debug("HomeTripFragment", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        AppLog.debug("HomeTripFragment", "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        AppLog.debug("HomeTripFragment", "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        AppLog.debug("HomeTripFragment", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        AppLog.debug("HomeTripFragment", "onDetach");
        super.onDetach();
    }


    public void showLoading() {
        // ProgressHandler closes the progress on whatever message it receives.
        SysProgress.showProgress(context, new ProgressHandler());
    }

    public void hideLoading() {
        SysProgress.closeProgress();
    }

    @Override
    public void showError(String message) {
        AppSession.showMessage(context, message);
    }

    /**
     * Empty: pager data and page selection events are ignored by this fragment.
     */
    @Override
    public void initializePagerViews(List<BaseEntity> categoryList, List<BaseFragment> fragmentList) {

    }

    @Override
    public void initServiceList(int position, S2cParamInf inf) {

    }

    public void onPageSelected(int position, String pageId) {

    }

    @Override
    public void onResume() {
        AppLog.debug("HomeTripFragment", "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        AppLog.debug("HomeTripFragment", "onPause");
        super.onPause();
    }

    private class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            SysProgress.closeProgress();
        }
    }

    /**
     * curPageId is only stored and returned here; no method in this class reads it.
     */
    public String getCurPageId() {
        return curPageId;
    }

    public void setCurPageId(String curPageId) {
        this.curPageId = curPageId;
    }
}
