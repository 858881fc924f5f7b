package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/** 接机付款 (300766): the order, the passenger's mobile and the fee to pay. */
public class C2sFastTaxiParam implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	private String mobile;
	private long orderId;
	private String taxiFee;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public String getTaxiFee() {
		return taxiFee;
	}

	public void setTaxiFee(String taxiFee) {
		this.taxiFee = taxiFee;
	}
}
