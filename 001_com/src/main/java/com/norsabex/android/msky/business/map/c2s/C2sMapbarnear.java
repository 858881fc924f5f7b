/*
 * Holds the parameters of a place-search request as plain fields, each with a getter and a setter,
 * and is passed on as a C2sParamInf. Nothing is checked, derived or defaulted here, so the caller
 * must set every field the request needs before handing the object on.
 */
package com.norsabex.android.msky.business.map.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/** 
 * 获得指定范围内的指定名称的地点 
 */
public class C2sMapbarnear implements C2sParamInf
{
    /**
     * Fixed serialization id, so a serialized form stays readable as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = 1606138237582637072L;
    
    /**
     * None of these fields has an initializer, so an unset String stays null and an unset int
     * stays 0, unlike the response beans, which preset empty strings.
     */
    private String rcity;
    private int    rcount;
    private int    rheight;
    private String rkey;
    private int    rpage;
    private int    rrang;
    private String rtype;
    private int    rwidth;
    /**
     * The two coordinate fields are kept as strings and never parsed here, so their number format
     * is up to the caller.
     */
    private String rx;
    private String ry;
    public String getRcity()
    {
        return rcity;
    }
    public int getRcount()
    {
        return rcount;
    }
    public int getRheight()
    {
        return rheight;
    }
    public String getRkey()
    {
        return rkey;
    }
    public int getRpage()
    {
        return rpage;
    }
    public int getRrang()
    {
        return rrang;
    }
    public String getRtype()
    {
        return rtype;
    }
    public int getRwidth()
    {
        return rwidth;
    }
    public String getRx()
    {
        return rx;
    }
    public String getRy()
    {
        return ry;
    }
    /**
     * Setters store the value as given, with no null or range checks.
     */
    public void setRcity(String rcity)
    {
        this.rcity = rcity;
    }
    public void setRcount(int rcount)
    {
        this.rcount = rcount;
    }
    public void setRheight(int rheight)
    {
        this.rheight = rheight;
    }
    public void setRkey(String rkey)
    {
        this.rkey = rkey;
    }
    public void setRpage(int rpage)
    {
        this.rpage = rpage;
    }
    public void setRrang(int rrang)
    {
        this.rrang = rrang;
    }
    public void setRtype(String rtype)
    {
        this.rtype = rtype;
    }
    public void setRwidth(int rwidth)
    {
        this.rwidth = rwidth;
    }
    public void setRx(String rx)
    {
        this.rx = rx;
    }
    public void setRy(String ry)
    {
        this.ry = ry;
    }
    
    
    
}
