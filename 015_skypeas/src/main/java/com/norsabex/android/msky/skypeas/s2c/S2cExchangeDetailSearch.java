package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * The details of one exchange order: the present, the order's status (recordFlag), the receiver,
 * the exchange code (type 2) and the link the order is shared with.
 */
public class S2cExchangeDetailSearch implements S2cParamInf, Serializable {

    private static final long serialVersionUID = 1L;

    private String img;
    private String shareDesc;
    private String presentTitle;
    private String time;
    private String stasticorderid;
    private String status;
    private int recordFlag;
    private String address;
    private String mobile;
    private String name;
    private String extrainfo;
    private String rules;
    private int type;
    private String code;
    private String sharedUrl;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getPresentTitle() {
        return presentTitle;
    }

    public void setPresentTitle(String presentTitle) {
        this.presentTitle = presentTitle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStasticorderid() {
        return stasticorderid;
    }

    public void setStasticorderid(String stasticorderid) {
        this.stasticorderid = stasticorderid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getRecordFlag() {
        return recordFlag;
    }

    public void setRecordFlag(int recordFlag) {
        this.recordFlag = recordFlag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtrainfo() {
        return extrainfo;
    }

    public void setExtrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSharedUrl() {
        return sharedUrl;
    }

    public void setSharedUrl(String sharedUrl) {
        this.sharedUrl = sharedUrl;
    }
}
