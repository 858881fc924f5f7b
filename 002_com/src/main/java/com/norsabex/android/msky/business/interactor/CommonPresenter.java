/*
 * Presenter contract with a single no-argument initialization method.
 */
package com.norsabex.android.msky.business.interactor;

public interface CommonPresenter {

	void initialized();
}
