/*
 * Response listing the card types that can be added, split into an airline card list and a hotel
 * card list. Neither list is initialized here, so both are null until set.
 */
package com.norsabex.android.msky.user.card.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 支持添加的卡类型列表
 * 
 */
public class S2cFFCTypeList implements S2cParamInf {

	private List<S2cFFCType> supportFfpCardList;//支持添加的航空卡列表
	private List<S2cFFCType> supportHotelCardList;//支持添加的酒店卡列表
	
	public List<S2cFFCType> getSupportFfpCardList() {
		return supportFfpCardList;
	}
	public void setSupportFfpCardList(List<S2cFFCType> supportFfpCardList) {
		this.supportFfpCardList = supportFfpCardList;
	}
	public List<S2cFFCType> getSupportHotelCardList() {
		return supportHotelCardList;
	}
	public void setSupportHotelCardList(List<S2cFFCType> supportHotelCardList) {
		this.supportHotelCardList = supportHotelCardList;
	}
	
	
}
