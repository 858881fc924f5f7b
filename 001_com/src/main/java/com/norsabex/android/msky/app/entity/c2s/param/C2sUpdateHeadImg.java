/*
 * Holds two strings, headImgBig and headImgSmall, each with a getter and setter that store and
 * return the value unchanged. Setting one does not affect the other.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sUpdateHeadImg implements C2sParamInf {
    private static final long serialVersionUID = 1355036042115478939L;

    public String getHeadImgBig() {
        return headImgBig;
    }

    public void setHeadImgBig( String headImgBig ) {
        this.headImgBig = headImgBig;
    }

    public String getHeadImgSmall() {
        return headImgSmall;
    }

    public void setHeadImgSmall( String headImgSmall ) {
        this.headImgSmall = headImgSmall;
    }

    private String headImgBig;

    private String headImgSmall;

}
