/*
 * A view contract for an order screen. It exposes its Activity and receives the order detail
 * response so the screen can display it.
 */
package com.norsabex.android.msky.carservice.view;

import android.app.Activity;

import com.norsabex.android.msky.carservice.s2c.S2cCarOrderDetail;

public interface CarOrderView extends CarServiceBaseView{
	/**
	 * 返回当前Activity对象
	 */
	Activity getActivity();

	/**
	 * 加载订单详情数据
	 * @param response
	 */
	void showOrderDetail(S2cCarOrderDetail response);
}
