/*
 * Event implementing S2cParamInf with no fields, so its type alone is the signal.
 */
package com.norsabex.android.msky.carservice.event;

import com.braranor.android.lib.common.data.S2cParamInf;

public class InvoiceFinishEvent implements S2cParamInf {

	public InvoiceFinishEvent() {
		super();
	}

}
