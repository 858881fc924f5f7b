/*
 * Abstract base for fragments that adds request sending, a progress-bar switch and a shortcut to
 * the wireless settings screen. Its onCreateView caches the host activity, the application context
 * and the input method manager. sendRequest passes the first two on, so it only has them after
 * that method has run and before onDestroy clears them.
 */
package com.norsabex.android.msky.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.RequestSender;

/**
 * fragment基类
 */
public abstract class BaseFragment extends Fragment {

	private Activity activity = null;
	public Context appContext = null;

	public View view;

	private InputMethodManager inputMethodManager;

	// 封装处理请求的方法，封装Sender。

	/**
	 * 关闭进度条
	 */
	public final void hideProgress() {
		getActivity().setProgressBarIndeterminateVisibility(false);
	}

	/**
	 * A new RequestSender is built on every call, and the cached activity is passed along with the
	 * request and callback.
	 */
	public final void sendRequest(BusinessRequest businessRequest, BusinessCallback businessCallback) {

		RequestSender requestSender = new RequestSender(appContext);

		requestSender.execute(businessRequest, businessCallback, activity);
	}

	public final void openWirelessSettings() {
		Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
		startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 获取Activity对象
		activity = this.getActivity();
		// 获取应用程序上下文
		appContext = this.getActivity().getApplicationContext();
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		}

		// 添加子View时，就先从原父容器里面移除出来
		ViewGroup parent = (ViewGroup) view.getParent();
		// A view kept from an earlier creation is detached from its old parent before being
		// reused.
		if (parent != null) {
			parent.removeView(view);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The keyboard is hidden only if the manager exists, is active, and a view can supply a
		// window token.
		if (null != inputMethodManager && inputMethodManager.isActive() && view != null) {
			inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
		activity = null;
		appContext = null;
	}
}
