/*
 * Mutable bean holding a page id and its parameters, both as raw strings; with only the implicit
 * constructor, fields stay null until set.
 */
package com.braranor.android.lib.common.webview.entity;

public class W2cJumpPage {
    private String pageId;
    private String params;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
