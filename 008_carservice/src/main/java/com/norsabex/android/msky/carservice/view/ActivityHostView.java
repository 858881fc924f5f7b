/*
 * A view contract that adds access to the hosting Activity to the base reload and Context methods.
 */
package com.norsabex.android.msky.carservice.view;

import android.app.Activity;

public interface ActivityHostView extends CarServiceBaseView{
	/**
	 * 返回当前Activity对象
	 */
	Activity getActivity();
}
