/*
 * Maps codes 0 to 2 to line states; valueOf(int) scans linearly and returns LINE_GONE for unknown
 * codes, so valueOf(-1) equals valueOf(0).
 */
package com.norsabex.android.msky.carservice.common;

public enum FltAsistLineStatusEnum {
	LINE_GONE(0),
	LINE_GRAY(1),
	LINE_GREEN(2);

	public int record;
	FltAsistLineStatusEnum(int record){
		this.record = record;
	}
	public static FltAsistLineStatusEnum valueOf(int value){
		for(FltAsistLineStatusEnum variant : FltAsistLineStatusEnum.values()){
			if(variant.record == value)return variant;
		}
		return FltAsistLineStatusEnum.LINE_GONE;
	}
}
