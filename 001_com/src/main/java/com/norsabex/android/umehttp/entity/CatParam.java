/*
 * Plain holder for the timing, status, id and group of a previous request. Unlike the other
 * entities here it has no protostuff tags. All fields are boxed, so any value never set reads as
 * null.
 */
package com.norsabex.android.umehttp.entity;

public class CatParam {
    //上一条请求发出时间
    private Long lastReqStartTime;
    //上一条请求结束时间
    private Long lastReqResTime;
    //上一条请求状态
    private Integer lastReqStatus;
    //上一条请求RPID
    private String lastReqRpid;
    //上一条请求分组
    private String lastReqGroup;

    public Long getLastReqStartTime() {
        return lastReqStartTime;
    }

    public void setLastReqStartTime(Long lastReqStartTime) {
        this.lastReqStartTime = lastReqStartTime;
    }

    public Long getLastReqResTime() {
        return lastReqResTime;
    }

    public void setLastReqResTime(Long lastReqResTime) {
        this.lastReqResTime = lastReqResTime;
    }

    /**
     * Boxed Integer, so unboxing it before a null check throws when the status was never set.
     */
    public Integer getLastReqStatus() {
        return lastReqStatus;
    }

    public void setLastReqStatus(Integer lastReqStatus) {
        this.lastReqStatus = lastReqStatus;
    }

    public String getLastReqRpid() {
        return lastReqRpid;
    }

    public void setLastReqRpid(String lastReqRpid) {
        this.lastReqRpid = lastReqRpid;
    }

    public String getLastReqGroup() {
        return lastReqGroup;
    }

    public void setLastReqGroup(String lastReqGroup) {
        this.lastReqGroup = lastReqGroup;
    }
}
