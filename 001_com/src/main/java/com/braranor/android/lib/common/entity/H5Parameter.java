/*
 * Holds four strings (callback, next URL, page id and params), each with a getter and setter. All
 * are null until set, and nothing here parses params or checks the URL.
 */
package com.braranor.android.lib.common.entity;

public class H5Parameter {

    private String callback;
    private String nextUrl;
    private String pageId;
    private String params;

    public String getCallback() {
        return callback;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public String getPageId() {
        return pageId;
    }

    public String getParams() {
        return params;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setParams(String params) {
        this.params = params;
    }

}
