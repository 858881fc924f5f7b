/*
 * Describes one priced car option: group id and texts, two image links, original, estimated and
 * promotion prices, a price type and a float factor, an optional voucher and a list of
 * original-price detail items. Values go in and out through accessors with no arithmetic here, so
 * any relation between originPrice, floatFactor and estPrice is kept by whoever fills the object.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cEstimatePrice implements S2cParamInf {

    private static final long serialVersionUID = 7283688140930464300L;

    private int carGroupId;
    private String carGroupDesc;
    private String carGroupName;
    private String carAndBigUrl;
    private String carAndSmallUrl;
    private double originPrice;
    private double estPrice;
    private int priceType;
    private double floatFactor;
    private double promotionPrice;
    private String promotionInfo;
    /**
     * Null when unset; getVoucher returns whatever was last stored.
     */
    private VocherBean voucher;//红包 代金券
    /**
     * Starts null, not as an empty list. The getter returns the stored list itself, so callers
     * must check for null, and any change they make shows here.
     */
    private List<OriginPriceDetailBean> originPriceDetail;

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
     * Two overloads write floatFactor. This one takes a double and is the one that keeps
     * fractions, as in setFloatFactor(1.5).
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
     * An int or long argument resolves to this overload, since long is the closer widening. For
     * example, setFloatFactor(3) stores 3.0 in the same field as the double version.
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

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }
}
