/*
 * Request entity for the free car service main screen, kept in private fields behind plain getters
 * and setters that store values as given, without checks. Unlike the homepage request, agentId
 * starts at 0 rather than 1 when it is never set, and every String field stays null until its
 * setter runs.
 */
package com.norsabex.android.msky.carservice.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 免费车服务首页请求实体
 *
 */
public class C2sFreeCarServiceMain implements C2sParamInf {
    /**代理商ID  由服务方提供  用于区分是谁提供的服务数据*/
    private int agentId;
    /**机票舱位*/
    private String cabin;
    /**出发机场
     三字码*/
    private String deptAirportCode;
    /**出发日期
     （yyyy-MM-dd）*/
    private String deptFlightDate;
    /** 到达机场三字码*/
    private String destAirportCode;
    /**航班号*/
    private String flightNo;
    /**会员卡号
     购票时提供的会员卡号*/
    private String memberCard;
    /**开舱官网时间*/
    private String std;

    /**
     * Returns the int default 0 if setAgentId was never called, so callers must set the agent
     * explicitly.
     */
    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getDeptAirportCode() {
        return deptAirportCode;
    }

    public void setDeptAirportCode(String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }

    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    public void setDeptFlightDate(String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }

    public String getDestAirportCode() {
        return destAirportCode;
    }

    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getMemberCard() {
        return memberCard;
    }

    public void setMemberCard(String memberCard) {
        this.memberCard = memberCard;
    }

    public String getStd() {
        return std;
    }

    /**
     * Stores std unparsed, so any time format is left to the caller and to whatever reads this
     * entity.
     */
    public void setStd(String std) {
        this.std = std;
    }
}
