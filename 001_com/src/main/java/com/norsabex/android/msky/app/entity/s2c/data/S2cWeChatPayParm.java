package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer of 1100065: the order of the WeChat payment that authenticates a certificate, and the
 * payment request's parts handed to WeChat (as the program's pay screen hands them on).
 */
public class S2cWeChatPayParm implements S2cParamInf {
	private String orderId;
	private String partnerId;
	private String prepayId;
	private String noncestr;
	private String timeStamp;
	private String packageId;
	private String sign;

	public String getOrderId() {
		return orderId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getPackageId() {
		return packageId;
	}

	public String getSign() {
		return sign;
	}
}
