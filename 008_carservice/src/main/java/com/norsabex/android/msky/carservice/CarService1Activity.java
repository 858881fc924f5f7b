/*
 * Shows the first page of the car sale service by inflating its layout after the base activity
 * setup, and reports a fixed page id.
 */
package com.norsabex.android.msky.carservice;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * 提交车辆售卖服务第1页
 *
 */
public class CarService1Activity extends AbstractActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_car_service1);
	}

	public String getPageId() {
		return "109090";
	}

}
