package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer of the plane model page request (200141): the page as HTML; empty when the server has
 * no page for the type.
 */
public class S2cPlaneModelMap implements S2cParamInf {
    private static final long serialVersionUID = 1L;

    private String html;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
