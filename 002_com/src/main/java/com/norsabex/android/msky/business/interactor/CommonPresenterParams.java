/*
 * Presenter initialized with any number of strings, including none.
 */
package com.norsabex.android.msky.business.interactor;

// 多个String 变量接口
public interface CommonPresenterParams {

	void initialized(String... params);
}
