/*
 * Wraps the list of exchange records in a response; the getter hands back the same list reference,
 * which is null until setRecord runs.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

public class S2cExchangeRecord implements S2cParamInf,Serializable{

	private static final long serialVersionUID = 1026809145428017570L;
	
	private List<ExchangeRecord> record;

	public List<ExchangeRecord> getRecord() {
		return record;
	}

	public void setRecord(List<ExchangeRecord> record) {
		this.record = record;
	}

}
