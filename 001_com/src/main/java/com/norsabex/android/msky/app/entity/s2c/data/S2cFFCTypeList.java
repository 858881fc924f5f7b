/*
 * Carries two lists of card types, one for airline frequent-flyer cards and one for hotel cards.
 * Both are typed S2cFFCType and each is set and read independently.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.norsabex.android.msky.user.card.s2c.S2cFFCType;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * [常飞的航司会员卡类型]
 *
 */
public class S2cFFCTypeList implements S2cParamInf {
	
	/**
	 * Both lists share the element type S2cFFCType, so code written for one list can handle the
	 * other. Either list may be null while the other is set.
	 */
	private List<S2cFFCType> supportFfpCardList ;
	
	private List<S2cFFCType> supportHotelCardList ;

	public List<S2cFFCType> getSupportFfpCardList()
    {
     	return supportFfpCardList;
    }

	public void setSupportFfpCardList(List<S2cFFCType> supportFfpCardList)
    {
     	this.supportFfpCardList = supportFfpCardList;
    }

	public List<S2cFFCType> getSupportHotelCardList()
    {
     	return supportHotelCardList;
    }

	public void setSupportHotelCardList(List<S2cFFCType> supportHotelCardList)
    {
     	this.supportHotelCardList = supportHotelCardList;
    }
	
}
