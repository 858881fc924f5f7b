package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/** 叫车结果 (300762): the order made and, once a driver took it, the driver (name, licence plate, mobile) and the passenger's mobile. */
public class S2cCallTaxi implements S2cParamInf {
	private static final long serialVersionUID = 1L;

	private long orderId;
	private String driverName;
	private String driverLicense;
	private String driverMobile;
	private String mobile;

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverLicense() {
		return driverLicense;
	}

	public void setDriverLicense(String driverLicense) {
		this.driverLicense = driverLicense;
	}

	public String getDriverMobile() {
		return driverMobile;
	}

	public void setDriverMobile(String driverMobile) {
		this.driverMobile = driverMobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
