/*
 * Carries a tid and an itemType through setters only. tid is a boxed Long, so it stays null until
 * set.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sUpdateTktMonRemind implements C2sParamInf {

    private Long tid; //票查询id

    private String itemType;

    public void setTid( Long tid ) {
        this.tid = tid;
    }

    public void setItemType( String itemType ) {
        this.itemType = itemType;
    }

}
