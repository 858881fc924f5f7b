package com.braranor.android.lib.common.entity;

import com.google.gson.JsonObject;

/**
 * Where a trip list item or empty page leads: the page id to open and the parameters it is opened
 * with, as the server sends them in jumpParamJson.
 */
public class TripListJumpParam {

    private String pageId;
    private JsonObject jumpParam;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public JsonObject getJumpParam() {
        return jumpParam;
    }

    public void setJumpParam(JsonObject jumpParam) {
        this.jumpParam = jumpParam;
    }
}
