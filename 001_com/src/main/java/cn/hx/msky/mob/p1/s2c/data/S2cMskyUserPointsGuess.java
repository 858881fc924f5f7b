/*
 * Carries the data for a flight delay-guessing feature: whether the entry shows, the flight and
 * its airports, timing values, point amounts for starting and winning, a participant cap, rule
 * texts and a refresh interval. It holds values only; nothing here computes payouts or checks that
 * the values fit together.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cMskyUserPointsGuess implements S2cParamInf {
    private static final long serialVersionUID = 8582140646463099264L;
    /**查询的航班延误描述 */
    private String flightDesc;
    /**是否显示竞猜入口0代表不显示1代表显示*/
    private int flag;
    /** 竞猜延误分钟数 */
    private long delayTime;
    /** 猜客最多参与人数 */
    private long limitedNum;
    /** 出发时间戳 */
    private long deptTimeStamp;
    /** 起飞机场三字码 */
    private String deptCityCode;
    /** 降落机场三字码 */
    private String destCityCode;
    /** 初始积分 */
    private long bean_init;
    /** 猜到延误后赢得的积分 */
    private long bean_num;
    /** 折扣率 */
    private float discount;
    /**积分的规则介绍*/
    private String beanIntroduction;
    /** 每分钟数量 */
    private int numPerMin;
    /*** 请求结果提示*/
    private String resultBar;
    /*** 是否已经下订单*/
    private int hasOrders;
    /**刷新时间单位（毫秒）*/
    private int refreshTime;
    /**航班日期*/
    private String flightDate;
    /** 延误竞猜规则 */
    private String delayGuessRule;
    /** 航班号 */
    private String flightNo;
    public String getBeanIntroduction() {
        return beanIntroduction;
    }

    /**
     * bean_init and bean_num are separate longs, the starting amount and the amount won when the
     * delay is guessed; neither is derived from the other here.
     */
    public long getBean_init() {
        return bean_init;
    }

    public long getBean_num() {
        return bean_num;
    }

    public String getDelayGuessRule() {
        return delayGuessRule;
    }

    /**
     * By its field note delayTime counts minutes, unlike refreshTime, which counts milliseconds.
     */
    public long getDelayTime() {
        return delayTime;
    }

    public String getDeptCityCode() {
        return deptCityCode;
    }

    public long getDeptTimeStamp() {
        return deptTimeStamp;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    /**
     * discount is a float stored unchanged; this class applies it to nothing.
     */
    public float getDiscount() {
        return discount;
    }

    /**
     * By the field note 0 hides the guessing entry and 1 shows it; other ints are stored without
     * complaint.
     */
    public int getFlag() {
        return flag;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public String getFlightDesc() {
        return flightDesc;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public int getHasOrders() {
        return hasOrders;
    }

    /**
     * limitedNum is a long cap on participants and stays 0 until set.
     */
    public long getLimitedNum() {
        return limitedNum;
    }

    public int getNumPerMin() {
        return numPerMin;
    }

    /**
     * In milliseconds, so 30000 means a 30-second interval; as an int it cannot exceed about 24.8
     * days.
     */
    public int getRefreshTime() {
        return refreshTime;
    }

    public String getResultBar() {
        return resultBar;
    }

    public void setBeanIntroduction(String beanIntroduction) {
        this.beanIntroduction = beanIntroduction;
    }

    public void setBean_init(long bean_init) {
        this.bean_init = bean_init;
    }

    public void setBean_num(long bean_num) {
        this.bean_num = bean_num;
    }

    public void setDelayGuessRule(String delayGuessRule) {
        this.delayGuessRule = delayGuessRule;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * Per its field note this holds the departure airport three-letter code, whatever the name
     * says.
     */
    public void setDeptCityCode(String deptCityCode) {
        this.deptCityCode = deptCityCode;
    }

    public void setDeptTimeStamp(long deptTimeStamp) {
        this.deptTimeStamp = deptTimeStamp;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public void setFlightDesc(String flightDesc) {
        this.flightDesc = flightDesc;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setHasOrders(int hasOrders) {
        this.hasOrders = hasOrders;
    }

    public void setLimitedNum(long limitedNum) {
        this.limitedNum = limitedNum;
    }

    public void setNumPerMin(int numPerMin) {
        this.numPerMin = numPerMin;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setResultBar(String resultBar) {
        this.resultBar = resultBar;
    }
    
}
