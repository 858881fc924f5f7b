/*
 * Holds the values of one service card: an icon, a name, a short description with its own color
 * string, and a target page id paired with a JsonObject of parameters. It extends ServiceCardData
 * and is Serializable. Each field is private with a plain getter and setter, nothing is checked,
 * and every field reads as null until its setter runs.
 */
package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 普通模块1
 */
public class CommonTemplate1Data extends ServiceCardData implements
        Serializable {
    /**
     * The getter returns this same JsonObject instance rather than a copy, so edits made through
     * it change this card too.
     */
    private JsonObject parameter;
    private String icon;
    private String serviceName;
    private String serviceShortDesc;
    private String targetPageId;
    private String shortDescColor;

    public String getShortDescColor() {
        return shortDescColor;
    }

    public void setShortDescColor(String shortDescColor) {
        this.shortDescColor = shortDescColor;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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
