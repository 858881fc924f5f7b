package com.braranor.android.lib.common.c2s;

import java.util.Map;

/**
 * JS与原生交互。
 */
public class C2sSchema {

    /**
     * Holds one map of string keys to string values; the setter keeps the caller's map itself, not
     * a copy.
     */
    private Map<String, String> linkParams;

    public Map<String, String> getLinkParams() {
        return linkParams;
    }

    public void setLinkParams(Map<String, String> linkParams) {
        this.linkParams = linkParams;
    }
}
