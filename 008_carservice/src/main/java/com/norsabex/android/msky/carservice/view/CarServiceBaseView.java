/*
 * The base contract the other view interfaces here extend. It offers a reload action and access to
 * the Context.
 */
package com.norsabex.android.msky.carservice.view;

import android.content.Context;

public interface CarServiceBaseView {
	/**
	 * 重新加载
	 */
	void reload();
	
	/**
	 * 获取上下文
	 */
	Context getContext();
}
