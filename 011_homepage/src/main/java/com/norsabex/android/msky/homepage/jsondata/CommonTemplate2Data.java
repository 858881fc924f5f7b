/*
 * Holds one service card with an icon string, a name, a long description, an ad text, and a target
 * page id paired with a JsonObject of parameters. Getters return the stored values as they are,
 * and setters store whatever they receive, null included.
 */
package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 普通模块2
 *
 */
public class CommonTemplate2Data extends ServiceCardData implements
        Serializable {

    private String iconWithBase;
    private String serviceName;
    private String serviceLongDesc;
    /**
     * Unlike the other fields, which read as null until set, adDesc starts as an empty string, so
     * getAdDesc returns "" when nothing was assigned. A setter call with null still makes it null.
     */
    private String adDesc = "";
    private String targetPageId;
    private JsonObject parameter;

    public String getIconWithBase() {
        return iconWithBase;
    }

    public void setIconWithBase(String iconWithBase) {
        this.iconWithBase = iconWithBase;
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

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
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
