/*
 * Extends CommonPresenter so a presenter can also receive a Context and cancel network requests.
 */
package com.norsabex.android.msky.business.interactor;

import android.content.Context;

public interface CommonRequestPresenter extends CommonPresenter {

	/**
	 * 取消网络请求
	 */
	void cancelRequest();

	/**
	 * 设置上下文
	 * 
	 * @param context
	 */
	void setContext(Context context);
}
