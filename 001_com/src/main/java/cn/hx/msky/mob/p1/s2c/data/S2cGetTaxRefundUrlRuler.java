/*
 * Carries the two tax-refund addresses as text, one for the description and one for the service.
 * Neither is validated, and both are null until set.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cGetTaxRefundUrlRuler implements S2cParamInf {
	private static final long serialVersionUID = -6703059410552767498L;

	private String taxRefundDescUrl;//退税说明地址
	private String taxRefundServiceUrl;//退税服务地址
	
	
	public String getTaxRefundDescUrl() {
		return taxRefundDescUrl;
	}
	public String getTaxRefundServiceUrl() {
		return taxRefundServiceUrl;
	}
	public void setTaxRefundDescUrl(String taxRefundDescUrl) {
		this.taxRefundDescUrl = taxRefundDescUrl;
	}
	public void setTaxRefundServiceUrl(String taxRefundServiceUrl) {
		this.taxRefundServiceUrl = taxRefundServiceUrl;
	}
	

}
