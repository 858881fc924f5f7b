/*
 * Holds one response's flight details, delay-guess settings, bean balances and home-page texts as
 * plain fields, and implements S2cParamInf so it can be passed where that type is expected. Every
 * getter returns its field unchanged and every setter stores its argument unchanged, with no
 * validation and no derived values. A field that is never set keeps its Java default: null for
 * each String and 0 for each number.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cMskyUserPointsGuess implements S2cParamInf {

    /**
     * Java serialization uses this value when the object is serialized that way, and changing it
     * makes copies written under the old value fail to load.
     */
    private static final long serialVersionUID = 8582140646463099264L;

    private String deptCityCode;
    private String destCityCode;
    private String flightNo;
    /**
     * A raw long with no unit fixed in this class, and nothing here ties it to the separate
     * flightDate string, so the two can disagree.
     */
    private long deptTimeStamp;
    private long delayTime; // 延误时间 分钟
    private long limitedNum; // 单次使用限额
    private int numPerMin; // 折1分钟内扫码支持数量
    /**
     * Stored as a float exactly as set, and no check limits it to the listed values, so callers
     * must handle any number.
     */
    private float discount; // 折扣比例（10,9,8,1,2）
    private String beanIntroduction; // 喵豆介绍
    private String delayGuessRule; // 延误竞猜规则
    /**
     * The underscore names carry through to getBean_num and setBean_num, so keep field and
     * accessor names in step when renaming, because reflection-based mappers read property names
     * from the accessors.
     */
    private long bean_num; // 喵豆数量
    private long bean_init; // 喵豆初始数量
    private String resultBar; // 首页结果预测
    private int refreshTime; // 首页预测结果刷新时间
    private int flag; // 竞猜标识
    /**
     * An int rather than a boolean, so any value other than 0 or 1 passes through unchecked, and
     * an unset field reads as 0.
     */
    private int hasOrders; // 是否存在进行中订单 0：没有 1：有
    private String flightDesc; // 航班描述

    private String flightDate; // 航班日期

    public String getFlightDesc() {
        return flightDesc;
    }

    public void setFlightDesc(String flightDesc) {
        this.flightDesc = flightDesc;
    }

    public int getHasOrders() {
        return hasOrders;
    }

    public void setHasOrders(int hasOrders) {
        this.hasOrders = hasOrders;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getResultBar() {
        return resultBar;
    }

    public void setResultBar(String resultBar) {
        this.resultBar = resultBar;
    }

    public long getBean_num() {
        return bean_num;
    }

    public void setBean_num(long bean_num) {
        this.bean_num = bean_num;
    }

    public long getBean_init() {
        return bean_init;
    }

    public void setBean_init(long bean_init) {
        this.bean_init = bean_init;
    }

    public String getBeanIntroduction() {
        return beanIntroduction;
    }

    public void setBeanIntroduction(String beanIntroduction) {
        this.beanIntroduction = beanIntroduction;
    }

    public String getDelayGuessRule() {
        return delayGuessRule;
    }

    public void setDelayGuessRule(String delayGuessRule) {
        this.delayGuessRule = delayGuessRule;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getDeptCityCode() {
        return deptCityCode;
    }

    public void setDeptCityCode(String deptCityCode) {
        this.deptCityCode = deptCityCode;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public long getDeptTimeStamp() {
        return deptTimeStamp;
    }

    public void setDeptTimeStamp(long deptTimeStamp) {
        this.deptTimeStamp = deptTimeStamp;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public long getLimitedNum() {
        return limitedNum;
    }

    public void setLimitedNum(long limitedNum) {
        this.limitedNum = limitedNum;
    }

    public int getNumPerMin() {
        return numPerMin;
    }

    public void setNumPerMin(int numPerMin) {
        this.numPerMin = numPerMin;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

}
