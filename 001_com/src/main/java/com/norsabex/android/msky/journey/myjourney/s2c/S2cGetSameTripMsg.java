/*
 * Holds the server reply when viewing fellow travellers. It carries agent details, the details of
 * the represented traveller, an array of summary stubs, and a duty-free flag with its link. The
 * duty-free flag decides whether ticket details can be opened and bought, and the link is what the
 * WebView opens. Every field is exposed only through plain getters and setters.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.s2c.S2cAgentInfo;
import com.braranor.android.lib.common.s2c.S2cGetSameTripMsgStub;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cTravelSub;

import java.io.Serializable;

/**
 * 查看同行人返回数据
 * 
 */
public class S2cGetSameTripMsg implements S2cParamInf, Serializable
{
    private static final long serialVersionUID = -8729909768388684564L;

    private S2cAgentInfo s2cAgentInfo;// 代理人信息

    private S2cTravelSub s2cTravelSub; // 被代理人信息

    /**
     * Starts as an empty array, so the getter returns a non-null array until the setter is passed
     * null.
     */
    private S2cGetSameTripMsgStub[] s2cGetSameTripMsgStub = new S2cGetSameTripMsgStub[0]; // 摘要信息

    private boolean hasfreeTax; // 是否在免税业务开放城市和航空公司，如果为true，则可以点击查看客票详情和选购。

    private String freeTaxUrl; // 免税业务开放链接，点击跳转WEBVIEW打开此链接。

    public S2cAgentInfo getS2cAgentInfo()
    {
        return s2cAgentInfo;
    }

    public void setS2cAgentInfo(S2cAgentInfo s2cAgentInfo)
    {
        this.s2cAgentInfo = s2cAgentInfo;
    }

    public S2cTravelSub getS2cTravelSub()
    {
        return s2cTravelSub;
    }

    public void setS2cTravelSub(S2cTravelSub s2cTravelSub)
    {
        this.s2cTravelSub = s2cTravelSub;
    }

    public S2cGetSameTripMsgStub[] getS2cGetSameTripMsgStub()
    {
        return s2cGetSameTripMsgStub;
    }

    public void setS2cGetSameTripMsgStub(S2cGetSameTripMsgStub[] s2cGetSameTripMsgStub)
    {
        this.s2cGetSameTripMsgStub = s2cGetSameTripMsgStub;
    }

    public boolean isHasfreeTax()
    {
        return hasfreeTax;
    }

    public void setHasfreeTax(boolean hasfreeTax)
    {
        this.hasfreeTax = hasfreeTax;
    }

    public String getFreeTaxUrl()
    {
        return freeTaxUrl;
    }

    public void setFreeTaxUrl(String freeTaxUrl)
    {
        this.freeTaxUrl = freeTaxUrl;
    }

}
