/*
 * Holds a service card with an icon string, a name and a corner icon string, plus a target page id
 * paired with a JsonObject of parameters. All fields start as null and are stored and returned
 * exactly as given.
 */
package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 普通模块7
 *
 */
public class CommonTemplate7Data extends ServiceCardData implements
        Serializable {

    private String iconWithBase;
    private String serviceName;
    /**
     * cornerIcon is independent of iconWithBase. Setting one never touches the other, and either
     * may stay null.
     */
    private String cornerIcon;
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

    public String getCornerIcon() {
        return cornerIcon;
    }

    public void setCornerIcon(String cornerIcon) {
        this.cornerIcon = cornerIcon;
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
