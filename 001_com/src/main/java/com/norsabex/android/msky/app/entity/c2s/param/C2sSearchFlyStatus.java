/*
 * Batches several C2sSearchFlyByCode queries into one request. The setter keeps the caller's array
 * reference itself, so later edits to that array show through.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sSearchFlyStatus implements C2sParamInf {

    private static final long serialVersionUID = -2702300280255467054L;

    private C2sSearchFlyByCode[] searchFlyByCode;

    public C2sSearchFlyByCode[] getSearchFlyByCode() {
        return searchFlyByCode;
    }

    public void setSearchFlyByCode( C2sSearchFlyByCode[] searchFlyByCode ) {
        this.searchFlyByCode = searchFlyByCode;
    }

}
