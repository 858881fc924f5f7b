/*
 * Response holding a list of PassengerInfoBean records. @Tag(1) gives the field its protostuff
 * field number, and the class has no setter.
 */
package com.norsabex.android.msky.checkin.checkin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import io.protostuff.Tag;

import java.util.List;

public class S2cCkiRecord  implements S2cParamInf{

	@Tag(1) 
	private  List<PassengerInfoBean> records;

	public List<PassengerInfoBean> getRecords() {
		return records;
	}
	
}
