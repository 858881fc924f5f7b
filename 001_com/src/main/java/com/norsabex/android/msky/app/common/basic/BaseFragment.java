/*
 * Abstract base for support-library fragments. onCreateView records the host activity, its
 * application context, an input method manager and a shared Gson, detaches rootView from any
 * earlier parent, and returns the superclass result. setUserVisibleHint updates userVisible before
 * it calls onUserVisible or onUserInvisible, so those overridable callbacks see the new state.
 * onDestroy hides the soft keyboard and only then drops the activity and context references, after
 * which getContext falls back to the MSkyApplication instance. Page name, id and mode are plain
 * values that callers set and read.
 */
package com.norsabex.android.msky.app.common.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norsabex.android.msky.app.module.startup.MSkyApplication;

public abstract class BaseFragment extends Fragment {
    /**
     * Holds the application context, not the activity. It is nulled in onDestroy.
     */
    public Context context = null;
    /**
     * 当前Fragment渲染的视图View
     **/
    public View rootView;
    /**
     * 申明全局gson对象，为子类提供
     */
    protected Gson gson;
    /**
     * 界面所在activity
     */
    private Activity activity = null;
    /**
     * 界面是否可见
     */
    private boolean userVisible;
    /**
     * 输入法管理器
     */
    private InputMethodManager inputMethodManager;
    /**
     * 页面名称
     **/
    private String pageName;
    /**
     * 模块id
     **/
    private int pageId;
    private int pageMode;


    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Also assigned in onAttach. Assigning it here refreshes the reference each time a view is
        // created.
        activity = this.getActivity();
        context = this.getActivity().getApplicationContext();
        userVisible = true;
        // The manager is created once per fragment instance and kept when the view is created
        // again.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
        }
        // An Android view that still has a parent cannot be added to another one. Detaching it
        // lets the same rootView instance be reused when the fragment's view is created again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        if (gson == null)
            gson = new GsonBuilder().create();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        // The keyboard is hidden before the references are cleared. hideSoftInput reads only
        // inputMethodManager and rootView, which stay set.
        super.onDestroy();
        hideSoftInput();
        activity = null;
        context = null;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#setUserVisibleHint(boolean)
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is read back from the getter rather than taken from the parameter, so
        // userVisible follows whatever the superclass stored.
        if (this.getUserVisibleHint()) {
            userVisible = true;
            onUserVisible();
        } else {
            userVisible = false;
            onUserInvisible();
        }
    }

    /**
     * 界面可见事件回调
     */
    protected void onUserVisible() {
        if (!userVisible) {
        }
    }

    /**
     * 界面不可见事件回调
     */
    protected void onUserInvisible() {
        if (userVisible) {
        }
    }

    /**
     * 找出UI在当前Fragment中的实例
     */
    public View findViewById2(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    /**
     * 隐藏键盘
     */
    public boolean hideSoftInput() {
        if (inputMethodManager != null && inputMethodManager.isActive()
                && rootView != null) {
            // Returns the result of hideSoftInputFromWindow with flags 0. The method returns false
            // without a call when the manager is missing or inactive, or when there is no
            // rootView.
            return inputMethodManager.hideSoftInputFromWindow(
                    rootView.getApplicationWindowToken(), 0);
        }
        return false;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }


    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getPageMode() {
        return pageMode;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    /**
     * 供子类准备数据
     */
    public void onPrepareData() {
    }

    @Override
    public void onAttach(Context context) {

        activity = this.getActivity();

        super.onAttach(context);

    }

    /**
     * 未关联activity时返回应用上下文
     */
    @Override
    public Context getContext() {

        // Returns the held activity between attachment or view creation and onDestroy, and the
        // application singleton otherwise.
        return activity == null ? MSkyApplication.getInstance() : activity;
    }
}
