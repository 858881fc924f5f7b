/*
 * Request carrying a large and a small head image value as Strings set independently. Nothing here
 * links or checks the two, so either may stay null if only one setter is called.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 上传头像到服务器的接口
 *
 *
 */
public class C2sUpdateHeadImg implements C2sParamInf {
    
    private static final long serialVersionUID = 1355036042115478939L;

    /**
     * 大头像
     */
    private String headImgBig;

    /**
     * 小头像
     */
    private String headImgSmall;

    public String getHeadImgBig() {
        return headImgBig;
    }

    public void setHeadImgBig(String headImgBig) {
        this.headImgBig = headImgBig;
    }

    public String getHeadImgSmall() {
        return headImgSmall;
    }

    public void setHeadImgSmall(String headImgSmall) {
        this.headImgSmall = headImgSmall;
    }

}
