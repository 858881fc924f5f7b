/*
 * Wraps the list of exchange records as a serializable bean.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**
 * @category 兑换记录
 */
public class S2cExchangeRecord implements S2cParamInf,Serializable{
	
	private static final long serialVersionUID = 1026809145428017570L;
	//兑换记录列表
	private List<ExchangeRecord> record;

	/**
	 * Returns the stored list reference, which is null until setRecord is called. Callers that
	 * iterate it must check for null first.
	 */
	public List<ExchangeRecord> getRecord() {
		return record;
	}

	public void setRecord(List<ExchangeRecord> record) {
		this.record = record;
	}
}
