/*
 * Holds one points-history entry: a title, dates, cities, a flight number, bean amounts spent and
 * gained, a change text, an activity flag and a consumption text. The accessors store and return
 * fields without computing anything.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cPointscell implements S2cParamInf {

    private static final long serialVersionUID = -2176384241565121774L;

    private String title;

    private String date;//历史日期
    private String deptcity;//出发城市
    private String destcity;//到达城市
    private String flightno;//航班号

    /**
     * costpeas and gainpeas are boxed Longs, so either may be null, and unboxing a null into long
     * arithmetic throws NullPointerException, so check for null first.
     */
    private Long costpeas;//花费喵币
    private Long gainpeas;//挣得喵币
    /**
     * A string kept apart from costpeas and gainpeas, and nothing here computes it from them, so
     * the three can disagree.
     */
    private String peaschange;//喵币变化
    /**
     * An int flag that reads 0 when unset, and the class does not interpret other values.
     */
    private int is_activity;//是否加入活动

    /**
     * A second date string besides date, and neither is parsed or checked here.
     */
    private String createdate;//日期
    private String consume;//消费描述总利物

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDeptcity() {
        return deptcity;
    }

    public void setDeptcity(String deptcity) {
        this.deptcity = deptcity;
    }

    public String getDestcity() {
        return destcity;
    }

    public void setDestcity(String destcity) {
        this.destcity = destcity;
    }

    public String getFlightno() {
        return flightno;
    }

    public void setFlightno(String flightno) {
        this.flightno = flightno;
    }

    public Long getCostpeas() {
        return costpeas;
    }

    public void setCostpeas(Long costpeas) {
        this.costpeas = costpeas;
    }

    public Long getGainpeas() {
        return gainpeas;
    }

    public void setGainpeas(Long gainpeas) {
        this.gainpeas = gainpeas;
    }

    public String getPeaschange() {
        return peaschange;
    }

    public void setPeaschange(String peaschange) {
        this.peaschange = peaschange;
    }

    public int getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(int is_activity) {
        this.is_activity = is_activity;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

}
