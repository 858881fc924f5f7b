/*
 * Holds a service card made of one ad image string plus a target page id and a JsonObject of
 * parameters. All three are null until set, and the getters hand back the stored references
 * unchanged.
 */
package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 普通模块3
 *
 */
public class CommonTemplate3Data extends ServiceCardData implements
        Serializable {

    private String adImg;
    private String targetPageId;
    private JsonObject parameter;

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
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
