/*
 * Presenter contract whose initialization takes one string argument.
 */
package com.norsabex.android.msky.business.interactor;

public interface CommonPresenterOneParam {

	void initialized(String str);
}
