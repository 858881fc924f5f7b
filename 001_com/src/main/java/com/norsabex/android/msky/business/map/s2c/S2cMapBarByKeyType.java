/*
 * Carries the result of a keyword place search: a set of top-level strings plus an array of
 * S2cMapBarByKeyTypeSub item records. Every field starts as an empty string or an empty array, so
 * an object whose setters were never called yields empty values rather than null. Getters and
 * setters pass values straight through with no checks. The class is Serializable, so the item
 * array is written along with it.
 */
package com.norsabex.android.msky.business.map.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/** 
 * 按关键字搜索地点的结果信息 
 */
public class S2cMapBarByKeyType implements S2cParamInf, Serializable
{
    private static final long serialVersionUID = 4302534263213912917L;

    /**
     * The getter returns this array itself, not a copy, so changes made through it show in this
     * object. The empty default lets a loop over the items run zero times.
     */
    private S2cMapBarByKeyTypeSub[] parray = new S2cMapBarByKeyTypeSub[0];

    /**
     * These strings default to empty, so they can be read while unset without a null check.
     */
    private String                  pkey = "";
    private String                  pcity = "";
    private String                  pinfox = "";
    private String                  pinfoy = "";
    private String                  pinfoscale = "";
    // 查询输出referencename，为查询输入rx的参考点名称，为要查询的地点提供坐标参考。
    private String                  pqueryname = "";
    // 查询输出referencex，为查询输入rx，要查询的地点提供坐标参考。
    private String                  pqueryx = "";
    // 查询输出referencey，为查询输入ry，要查询的地点提供坐标参考。
    private String                  pqueryy = "";
    // 查询输出distance，为查询输出referencex/y和查询输出x/y间的距离
    private String                  pdist = "";

    public S2cMapBarByKeyTypeSub[] getParray()
    {
        return parray;
    }

    public String getPcity()
    {
        return pcity;
    }

    /**
     * The distance is kept as a string and is never parsed here.
     */
    public String getPdist()
    {
        return pdist;
    }

    public String getPinfoscale()
    {
        return pinfoscale;
    }

    public String getPinfox()
    {
        return pinfox;
    }

    public String getPinfoy()
    {
        return pinfoy;
    }

    public String getPkey()
    {
        return pkey;
    }

    public String getPqueryname()
    {
        return pqueryname;
    }

    public String getPqueryx()
    {
        return pqueryx;
    }

    public String getPqueryy()
    {
        return pqueryy;
    }

    /**
     * Stores the array as given, so passing null replaces the empty default with null.
     */
    public void setParray(S2cMapBarByKeyTypeSub[] parray)
    {
        this.parray = parray;
    }

    /**
     * Each setter here accepts null in the same way and drops the empty default.
     */
    public void setPcity(String pcity)
    {
        this.pcity = pcity;
    }

    public void setPdist(String pdist)
    {
        this.pdist = pdist;
    }

    public void setPinfoscale(String pinfoscale)
    {
        this.pinfoscale = pinfoscale;
    }

    public void setPinfox(String pinfox)
    {
        this.pinfox = pinfox;
    }

    public void setPinfoy(String pinfoy)
    {
        this.pinfoy = pinfoy;
    }

    public void setPkey(String pkey)
    {
        this.pkey = pkey;
    }

    public void setPqueryname(String pqueryname)
    {
        this.pqueryname = pqueryname;
    }

    public void setPqueryx(String pqueryx)
    {
        this.pqueryx = pqueryx;
    }

    public void setPqueryy(String pqueryy)
    {
        this.pqueryy = pqueryy;
    }

}
