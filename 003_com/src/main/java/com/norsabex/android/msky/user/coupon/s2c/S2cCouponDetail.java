package com.norsabex.android.msky.user.coupon.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Detail of a coupon; isUse 0 unused, 2 or 4 no longer valid.
 */
public class S2cCouponDetail implements S2cParamInf {
	private String title;
	private String logo;
	private String price;
	private String duration;
	private String couponNo;
	private String description;
	private int isUse;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getCouponNo() {
		return couponNo;
	}

	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getIsUse() {
		return isUse;
	}

	public void setIsUse(int isUse) {
		this.isUse = isUse;
	}
}
