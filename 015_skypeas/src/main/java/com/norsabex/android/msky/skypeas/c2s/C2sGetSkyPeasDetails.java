package com.norsabex.android.msky.skypeas.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request for one page of the sky peas details of one type.
 */
public class C2sGetSkyPeasDetails implements C2sParamInf {

    private int pageNo;
    private int pageSize;
    private int type;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
