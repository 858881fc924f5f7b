/*
 * Holds one item of a keyword search result as nine strings, all preset to empty, each with a
 * plain getter and setter. S2cMapBarByKeyType holds an array of these records.
 */
package com.norsabex.android.msky.business.map.s2c;

import java.io.Serializable;

/**
 * Implements Serializable itself because the parent result serializes its array of these records.
 * An element type that is not serializable would make writing the parent fail.
 */
public class S2cMapBarByKeyTypeSub implements Serializable
{
    /**
     * Fixed serialization id, so a serialized form stays readable as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = 811494453634995849L;
    private String            pitemid          = "";
    private String            pitemtype        = "";
    private String            pitemname        = "";
    private String            pitemcutname     = "";
    private String            pitemaddress     = "";
    private String            pitemtel         = "";
    /**
     * The distance and the two coordinates are kept as strings, exactly as received, and never
     * converted here.
     */
    private String            pitemdist        = "";
    private String            pitemx           = "";
    private String            pitemy           = "";

    /**
     * Getters return the stored value, which is empty until a setter changes it.
     */
    public String getPitemaddress()
    {
        return pitemaddress;
    }

    public String getPitemcutname()
    {
        return pitemcutname;
    }

    public String getPitemdist()
    {
        return pitemdist;
    }

    public String getPitemid()
    {
        return pitemid;
    }

    public String getPitemname()
    {
        return pitemname;
    }

    public String getPitemtel()
    {
        return pitemtel;
    }

    public String getPitemtype()
    {
        return pitemtype;
    }

    public String getPitemx()
    {
        return pitemx;
    }

    public String getPitemy()
    {
        return pitemy;
    }

    /**
     * Setters accept null, which replaces the empty default, so a getter can then return null.
     */
    public void setPitemaddress(String pitemaddress)
    {
        this.pitemaddress = pitemaddress;
    }

    public void setPitemcutname(String pitemcutname)
    {
        this.pitemcutname = pitemcutname;
    }

    public void setPitemdist(String pitemdist)
    {
        this.pitemdist = pitemdist;
    }

    public void setPitemid(String pitemid)
    {
        this.pitemid = pitemid;
    }

    public void setPitemname(String pitemname)
    {
        this.pitemname = pitemname;
    }

    public void setPitemtel(String pitemtel)
    {
        this.pitemtel = pitemtel;
    }

    public void setPitemtype(String pitemtype)
    {
        this.pitemtype = pitemtype;
    }

    public void setPitemx(String pitemx)
    {
        this.pitemx = pitemx;
    }

    public void setPitemy(String pitemy)
    {
        this.pitemy = pitemy;
    }

}
