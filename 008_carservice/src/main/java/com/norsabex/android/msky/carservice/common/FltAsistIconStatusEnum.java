/*
 * Maps int codes 1 to 6 to status icons; valueOf(int) scans all constants and returns GrayPoint
 * for unknown codes, so valueOf(9) equals valueOf(4).
 */
package com.norsabex.android.msky.carservice.common;

public enum FltAsistIconStatusEnum {
		StartMark(1),
		GreenPoint(2),
		Plane(3),
		GrayPoint(4),
		Circle(5),
		Exclamation(6);

		public int record;
		FltAsistIconStatusEnum(int record){
			this.record = record;
		}
		public static FltAsistIconStatusEnum valueOf(int value){
			for(FltAsistIconStatusEnum variant : FltAsistIconStatusEnum.values()){
				if(variant.record == value)return variant;
			}
			return FltAsistIconStatusEnum.GrayPoint;
		}
	}
