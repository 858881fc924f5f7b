/*
 * Holds one e-ticket verification result as string fields, each with a getter and a setter. It is
 * Serializable, so VerifyReturnActivity can receive it as the data extra of an intent, and it
 * implements S2cParamInf from the common library. Every field starts as an empty string, so a
 * getter returns null only after its setter was given null.
 */
package com.norsabex.android.msky.journey.ticketvalidate.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cETkVerify implements S2cParamInf,Serializable
{
    /**
     * The fixed id keeps the serialized form matching this class; changing it makes instances
     * serialized earlier fail to load.
     */
    private static final long serialVersionUID = -1774609022394286715L;
    private String pname = "";// 乘机人姓名
    private String petknum = "";// 电子客票号
    private String pcertid = "";// 证件号码
    private String ptravelid = "";// 旅行验证码
    private String pprice = "";// 机票价格
    private String ppaysafe = "";// 购买保险
    private String ptaxes = "";// 机建燃油
    private String pallprice = "";// 机票总价
    /**
     * VerifyReturnActivity shows pflycont1 and pflycont2 joined by a dash as the flight segment.
     */
    private String pflycont1 = "";// 起飞城市中文
    private String pflycont2 = "";// 降落城市中文
    private String ppaysafenum = "";// 保险购买份数
    /**
     * pstatus and puselimit are shown on the result screen exactly as received, with no mapping.
     */
    private String pstatus = "";// 客票状态
    private String puselimit = "";// 签转退信息
    /**
     * pcabin, pflynum and pbegflytime have no label here. VerifyReturnActivity shows pflynum
     * followed by pcabin with the 舱 suffix, and shows pbegflytime as given.
     */
    private String pcabin = "";
    private String pflynum = "";
    private String pbegflytime = "";

    /**
     * Each getter returns the stored value unchanged, and the result screen puts it straight into
     * a TextView, so an empty string shows as blank text.
     */
    public String getPcabin()
    {
        return pcabin;
    }

    public void setPcabin(String pcabin)
    {
        this.pcabin = pcabin;
    }

    public String getPflynum()
    {
        return pflynum;
    }

    public void setPflynum(String pflynum)
    {
        this.pflynum = pflynum;
    }

    public String getPbegflytime()
    {
        return pbegflytime;
    }

    public void setPbegflytime(String pbegflytime)
    {
        this.pbegflytime = pbegflytime;
    }

    public String getPname()
    {
        return pname;
    }

    public void setPname(String pname)
    {
        this.pname = pname;
    }

    public String getPetknum()
    {
        return petknum;
    }

    public void setPetknum(String petknum)
    {
        this.petknum = petknum;
    }

    public String getPcertid()
    {
        return pcertid;
    }

    public void setPcertid(String pcertid)
    {
        this.pcertid = pcertid;
    }

    public String getPtravelid()
    {
        return ptravelid;
    }

    public void setPtravelid(String ptravelid)
    {
        this.ptravelid = ptravelid;
    }

    public String getPprice()
    {
        return pprice;
    }

    public void setPprice(String pprice)
    {
        this.pprice = pprice;
    }

    public String getPpaysafe()
    {
        return ppaysafe;
    }

    public void setPpaysafe(String ppaysafe)
    {
        this.ppaysafe = ppaysafe;
    }

    public String getPtaxes()
    {
        return ptaxes;
    }

    public void setPtaxes(String ptaxes)
    {
        this.ptaxes = ptaxes;
    }

    public String getPallprice()
    {
        return pallprice;
    }

    public void setPallprice(String pallprice)
    {
        this.pallprice = pallprice;
    }

    public String getPflycont1()
    {
        return pflycont1;
    }

    public void setPflycont1(String pflycont1)
    {
        this.pflycont1 = pflycont1;
    }

    public String getPflycont2()
    {
        return pflycont2;
    }

    public void setPflycont2(String pflycont2)
    {
        this.pflycont2 = pflycont2;
    }

    public String getPpaysafenum()
    {
        return ppaysafenum;
    }

    public void setPpaysafenum(String ppaysafenum)
    {
        this.ppaysafenum = ppaysafenum;
    }

    public String getPstatus()
    {
        return pstatus;
    }

    public void setPstatus(String pstatus)
    {
        this.pstatus = pstatus;
    }

    public String getPuselimit()
    {
        return puselimit;
    }

    public void setPuselimit(String puselimit)
    {
        this.puselimit = puselimit;
    }

}
