package com.norsabex.android.msky.skypeas.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request for one page of the user's guess/predict records: page number (from 1) and records a page.
 */
public class C2sGetGuessRecord implements C2sParamInf {

    private int page;
    private int limit;
    /** Which records: 1 guesses, 2 predictions. */
    private int businessSource;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getBusinessSource() {
        return businessSource;
    }

    public void setBusinessSource(int businessSource) {
        this.businessSource = businessSource;
    }
}
