/*
 * Event implementing S2cParamInf that carries one int position. The constructor sets it, and
 * getCurrentItem and setCurrentItem read and replace it without any range check.
 */
package com.norsabex.android.msky.carservice.event;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 条目点击事件
 */
public class ItemtClickedEvent implements S2cParamInf {

	/**
	 * 当前选中条目的位置
	 */
	private int currentItemPosition;

	public ItemtClickedEvent(int currentItem) {
		super();
		this.currentItemPosition = currentItem;
	}

	public int getCurrentItem() {
		return currentItemPosition;
	}

	public void setCurrentItem(int currentItem) {
		this.currentItemPosition = currentItem;
	}
}
