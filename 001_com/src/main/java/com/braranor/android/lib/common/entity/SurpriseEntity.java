/*
 * Read-only holder of a page id, URL and code; there are no setters, so a new instance returns
 * null for all three.
 */
package com.braranor.android.lib.common.entity;

public class SurpriseEntity {
    public String getPageId() {
        return pageId;
    }

    private String pageId;

    public String getUrl() {
        return url;
    }

    private String url;
    private String code;

    public String getCode() {
        return code;
    }
}
