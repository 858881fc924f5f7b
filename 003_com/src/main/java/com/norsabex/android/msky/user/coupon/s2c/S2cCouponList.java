package com.norsabex.android.msky.user.coupon.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.io.Serializable;
import java.util.List;

/**
 * The user's coupons.
 */
public class S2cCouponList implements S2cParamInf {
	private List<VoucherInfosBean> voucherInfos;

	public List<VoucherInfosBean> getVoucherInfos() {
		return voucherInfos;
	}

	public void setVoucherInfos(List<VoucherInfosBean> voucherInfos) {
		this.voucherInfos = voucherInfos;
	}

	public static class VoucherInfosBean implements Serializable {
		private long id;
		private int voucherType;
		private String voucherName;
		private String voucherShowPrice;
		private String unit;
		private String ruleDesc;
		private String expireDate;
		private String imgUrl;
		private String couponInstruction;
		private int status;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public int getVoucherType() {
			return voucherType;
		}

		public void setVoucherType(int voucherType) {
			this.voucherType = voucherType;
		}

		public String getVoucherName() {
			return voucherName;
		}

		public void setVoucherName(String voucherName) {
			this.voucherName = voucherName;
		}

		public String getVoucherShowPrice() {
			return voucherShowPrice;
		}

		public void setVoucherShowPrice(String voucherShowPrice) {
			this.voucherShowPrice = voucherShowPrice;
		}

		public String getUnit() {
			return unit;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}

		public String getRuleDesc() {
			return ruleDesc;
		}

		public void setRuleDesc(String ruleDesc) {
			this.ruleDesc = ruleDesc;
		}

		public String getExpireDate() {
			return expireDate;
		}

		public void setExpireDate(String expireDate) {
			this.expireDate = expireDate;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getCouponInstruction() {
			return couponInstruction;
		}

		public void setCouponInstruction(String couponInstruction) {
			this.couponInstruction = couponInstruction;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}
}
