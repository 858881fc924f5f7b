/*
 * Holds a service card made of one image string plus a target page id and a JsonObject of
 * parameters. All three are null until set, and nothing is checked or copied.
 */
package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 普通模块9
 *
 */
public class CommonTemplate9Data extends ServiceCardData implements
        Serializable {

    private String findPageAdImg;
    private String targetPageId;
    private JsonObject parameter;

    public String getFindPageAdImg() {
        return findPageAdImg;
    }

    public void setFindPageAdImg(String findPageAdImg) {
        this.findPageAdImg = findPageAdImg;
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
