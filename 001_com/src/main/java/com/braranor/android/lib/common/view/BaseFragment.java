/*
 * Base fragment whose onCreateView stores the activity, inflater and container, lazily obtains the
 * input method service and a Gson instance, then calls the onCreateView(Bundle) hook, where
 * subclasses call setContentView to choose the root view that is returned. findViewById and
 * findView search that root view. onDestroyView hides the keyboard and clears the cached
 * references, and getContext falls back to UmeSystem once no activity is held. setUserVisibleHint
 * routes visibility changes to onVisible or onInVisible, and startActivityForResult tags the
 * intent with the current page id when the host is an AbstractActivity.
 */
package com.braranor.android.lib.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;

public abstract class BaseFragment extends Fragment {
    protected ViewGroup container = null;
    public View view = null;
    protected LayoutInflater inflater = null;
    protected Gson gson;
    public Context context = null;
    protected Activity activity = null;
    /**
     * Set true when the view is created and updated on each setUserVisibleHint call.
     */
    private boolean isVisible;
    private String title;
    private int iconId;
    private int typeId;
    private InputMethodManager inputMethodManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = this.getActivity();
        this.inflater = inflater;
        this.container = container;
        context = getActivity();
        isVisible = true;

        if (inputMethodManager == null && activity != null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if(gson == null) {
            gson = new GsonBuilder().create();
        }
        // The hook runs after inflater and container are stored, because setContentView(int)
        // inflates with them.
        onCreateView(savedInstanceState);

        // If the hook set no root view, the superclass result is returned instead.
        return view == null ? super.onCreateView(inflater, container, savedInstanceState) : view;
    }

    protected void onCreateView(Bundle bundle) {
    }

    /**
     * 根据布局Id加载布局
     *
     * @param layout layout id
     */
    public void setContentView(int layout) {
        // Passing false lets the container supply layout params without attaching, since the
        // fragment manager adds the view itself. Call only between onCreateView and onDestroyView,
        // because inflater is null outside that span.
        View view = inflater.inflate(layout, container, false);
        setContentView(view);
    }

    /**
     * 设置根布局View
     *
     * @param view root view
     */
    public void setContentView(View view) {
        this.view = view;
    }

    /**
     * 获取根布局View
     *
     * @return ContentView
     */
    public View getContentView() {
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden before the references are cleared. The view field is kept, so its
        // window token is still available here.
        hideSoftInput();
        this.inflater = null;
        this.container = null;
        activity = null;
        context = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back from the superclass rather than taken from the argument.
        boolean currentVisible = this.getUserVisibleHint();
        if (currentVisible) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }
    }

    /**
     * 类似{@link View#findViewById(int)}
     *
     * @return 没找到返回null
     */
    public View findViewById(int id) {
        // Returns null until a root view has been set.
        return view == null ? null : view.findViewById(id);
    }

    /**
     * 同findViewById()
     */
    public <T extends View> T findView(int id) {
        // The cast is unchecked, so a wrong T surfaces as a ClassCastException where the caller
        // assigns the result.
        return (T) (view == null ? null : view.findViewById(id));
    }

    protected void onVisible() {
        if (!isVisible) {
        }
    }

    protected void onInVisible() {
        if (isVisible) {
        }
    }

    /**
     * 隐藏软键盘
     */
    public boolean hideSoftInput() {
        // Needs the input manager fetched in onCreateView and a root view for its window token;
        // otherwise it returns false without acting.
        if (inputMethodManager != null && inputMethodManager.isActive() && view != null) {
            return inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
        return false;
    }

    /**
     * 显示进度条
     */
    public void showProgress() {
        // getActivity() must be non-null here, so call only while attached.
        getActivity().setProgressBarIndeterminateVisibility(true);
    }

    /**
     * 关闭进度条
     */
    public void closeProgress() {
        getActivity().setProgressBarIndeterminateVisibility(false);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Fragment中首页初始化逻辑
     */
    public void initHomeFragmentData() {

    }

    public void refreshData() {

    }

    /**
     * Loads the page's data when a pager shows it; nothing by default.
     */
    public void loadData() {

    }

    public void showNetSetting() {
        // Opens the system wireless settings screen.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        this.startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        // Captures the host activity at attach time; onDetach clears it again.
        activity = this.getActivity();
        super.onAttach(context);
    }

    @Override
    public Context getContext() {
        // Fallback order: held activity, then UmeSystem.context, then UmeSystem.getApp(). After
        // onDetach or onDestroyView the activity is null, so the fallbacks apply.
        if (activity != null) {
            return activity;
        } else {
            if (UmeSystem.context != null) {
                return UmeSystem.context;
            } else {
                return UmeSystem.getApp();
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The caller's page id is added under "fromPageId" only for AbstractActivity hosts;
        // otherwise the intent passes through unchanged.
        if (activity instanceof AbstractActivity) {
            intent.putExtra("fromPageId", ((AbstractActivity)activity).getCurPageId());
        }
        super.startActivityForResult(intent, requestCode, options);
    }
}
