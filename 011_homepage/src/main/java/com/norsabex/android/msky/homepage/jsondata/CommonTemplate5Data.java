/*
 * Holds a service card with a big image string, a name and a short description, plus a target page
 * id paired with a JsonObject of parameters. Each field is null until set, and getters and setters
 * pass values through unchanged.
 */
package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 普通模块5
 *
 */
public class CommonTemplate5Data extends ServiceCardData implements
        Serializable {

    //普通模块5	服务内容
    private String serviceBigImg;
    private String serviceName;
    private String serviceShortDesc;
    /**
     * targetPageId and parameter form one pair: the id is a plain string and the parameters stay a
     * raw JsonObject that this class never reads.
     */
    private String targetPageId;
    private JsonObject parameter;

    public String getServiceBigImg() {
        return serviceBigImg;
    }

    public void setServiceBigImg(String serviceBigImg) {
        this.serviceBigImg = serviceBigImg;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceShortDesc() {
        return serviceShortDesc;
    }

    public void setServiceShortDesc(String serviceShortDesc) {
        this.serviceShortDesc = serviceShortDesc;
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
