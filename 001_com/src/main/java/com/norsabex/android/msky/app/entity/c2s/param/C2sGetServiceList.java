/*
 * Request parameters for a service list: the id of the page to display and a service template
 * string.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetServiceList implements C2sParamInf {

    /**
     * The suffix is a lowercase l, which Java reads as the long value 1.
     */
    private static final long serialVersionUID = 1l;
    /**
     * 要显示的页面id
     */
    private int pageId;
    /**
     * 服务模板
     */
    private String templatePM;

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public String getTemplatePM() {
        return templatePM;
    }

    public void setTemplatePM(String templatePM) {
        this.templatePM = templatePM;
    }
}
