/*
 * Holds a service card with a small image string, a name and a long description, plus a target
 * page id paired with a JsonObject of parameters. Every field is null until its setter runs, and
 * no setter checks its input.
 */
package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 普通模块4
 *
 */
public class CommonTemplate4Data extends ServiceCardData implements
        Serializable {

    // 服务内容
    private String serviceLittleImg;
    private String serviceName;
    private String serviceLongDesc;

    private String targetPageId;
    /**
     * getParameter returns this very JsonObject instance, not a copy, so any caller that edits it
     * changes the parameters held by this card.
     */
    private JsonObject parameter;

    public String getServiceLittleImg() {
        return serviceLittleImg;
    }

    public void setServiceLittleImg(String serviceLittleImg) {
        this.serviceLittleImg = serviceLittleImg;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceLongDesc() {
        return serviceLongDesc;
    }

    public void setServiceLongDesc(String serviceLongDesc) {
        this.serviceLongDesc = serviceLongDesc;
    }

    public String getTargetPageId() {
        return targetPageId;
    }

    public void setTargetPageId(String targetPageId) {
        this.targetPageId = targetPageId;
    }

    public JsonObject getParameter() {
        return parameter;
    }

    public void setParameter(JsonObject parameter) {
        this.parameter = parameter;
    }

}
