/*
 * Holds one vehicle class's fare estimate from the server. It covers the name, two image URLs, the
 * estimated and original price, a float factor, a price type code, a voucher, an itemised
 * original-price breakdown, and promotion text and amount. It is a plain bean with no logic. Each
 * getter returns what its setter stored, and unset numbers read as zero while unset objects read
 * as null. Instances are carried in the price list of S2cEstimatePriceList.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.VocherBean;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;
import com.braranor.android.lib.common.s2c.OriginPriceDetailBean;

/**
 * 车的价格和级别详细信息
 */
public class S2cEstimatePrice implements S2cParamInf{

	private static final long serialVersionUID = 7283688140930464300L;

	//是否必须，含义，类型，长度，起始版本，备注
	//是，车型名字
	private String carGroupName;
	//否，车辆大图URL
	private String carAndBigUrl;
	//否，车辆小图URL
	private String carAndSmallUrl;
	//是，预估价格
	private double estPrice;
	//是，浮动因子
	private double floatFactor;
	//是，计价类型(0固定0优惠1打折),
	private int priceType;
	//原价
	private double originPrice;
	//是，车服务ID
	private int carGroupId;
	//是，车描述
	private String carGroupDesc;
	
	//代金券
	private VocherBean voucher;
	
	// 原价明细
	private List<OriginPriceDetailBean> originPriceDetail;
	
	// 活动内容
	private String promotionInfo;
	
	// 预付金额
	private double promotionPrice;
	

	public int getCarGroupId() {
    	return carGroupId;
    }

	public void setCarGroupId(int carGroupId) {
    	this.carGroupId = carGroupId;
    }

	public String getCarGroupDesc() {
    	return carGroupDesc;
    }

	public void setCarGroupDesc(String carGroupDesc) {
    	this.carGroupDesc = carGroupDesc;
    }


	/**
	 * This overload takes a double, and a second overload below takes a long. A call with an int
	 * or long argument picks the long overload, because long is the more specific type. A call
	 * with a float or double argument can only match this one.
	 */
	public void setFloatFactor(double floatFactor) {
    	this.floatFactor = floatFactor;
    }

	public String getCarGroupName() {
    	return carGroupName;
    }

	public void setCarGroupName(String carGroupName) {
    	this.carGroupName = carGroupName;
    }

	public String getCarAndBigUrl() {
    	return carAndBigUrl;
    }

	public void setCarAndBigUrl(String carAndBigUrl) {
    	this.carAndBigUrl = carAndBigUrl;
    }

	public String getCarAndSmallUrl() {
    	return carAndSmallUrl;
    }

	public void setCarAndSmallUrl(String carAndSmallUrl) {
    	this.carAndSmallUrl = carAndSmallUrl;
    }


	public double getEstPrice() {
    	return estPrice;
    }

	public void setEstPrice(double estPrice) {
    	this.estPrice = estPrice;
    }


	public double getFloatFactor() {
    	return floatFactor;
    }

	/**
	 * Long overload: the value widens to double on assignment, so 2L is stored as 2.0. A long
	 * beyond 2^53 can lose precision in that widening.
	 */
	public void setFloatFactor(long floatFactor) {
    	this.floatFactor = floatFactor;
    }

	public double getOriginPrice() {
    	return originPrice;
    }

	public void setOriginPrice(double originPrice) {
    	this.originPrice = originPrice;
    }

	public int getPriceType() {
    	return priceType;
    }

	public void setPriceType(int priceType) {
    	this.priceType = priceType;
    }

	public VocherBean getVoucher() {
    	return voucher;
    }

	public void setVoucher(VocherBean voucher) {
    	this.voucher = voucher;
    }

	/**
	 * Returns the list reference itself, not a copy, so changes made through it are seen by this
	 * object. It is null until setOriginPriceDetail is called.
	 */
	public List<OriginPriceDetailBean> getOriginPriceDetail() {
    	return originPriceDetail;
    }

	public void setOriginPriceDetail(List<OriginPriceDetailBean> originPriceDetail) {
    	this.originPriceDetail = originPriceDetail;
    }

	public String getPromotionInfo() {
    	return promotionInfo;
    }

	public void setPromotionInfo(String promotionInfo) {
    	this.promotionInfo = promotionInfo;
    }

	/**
	 * Unset reads 0.0, which cannot be told apart from an amount of zero.
	 */
	public double getPromotionPrice() {
    	return promotionPrice;
    }

	public void setPromotionPrice(double promotionPrice) {
    	this.promotionPrice = promotionPrice;
    }
	

}
