/*
 * Holds a service card with a square-base icon string, a name, a short description and a
 * background image string, plus a target page id paired with a JsonObject of parameters. No field
 * has an initial value, so each getter returns null until the matching setter runs.
 */
package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 普通模块8
 *
 */
public class CommonTemplate8Data extends ServiceCardData implements
        Serializable {

    private String iconWithSquareBase;
    private String serviceName;
    private String serviceShortDesc;
    /**
     * backgroundImg is stored beside the icon as a separate string. Neither field is derived from
     * the other.
     */
    private String backgroundImg;
    private String targetPageId;
    private JsonObject parameter;

    public String getIconWithSquareBase() {
        return iconWithSquareBase;
    }

    public void setIconWithSquareBase(String iconWithSquareBase) {
        this.iconWithSquareBase = iconWithSquareBase;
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

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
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
