package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/** 兑换详情（虚拟/服务类）(1102011): the contact for an exchange order that needs no address. */
public class C2sExchangeDetailOperation implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	private long orderId;
	private String mobile;
	private String name;

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
