/*
 * One point-change record with a title, an amount and a creation time, all held as strings.
 * PointDetailAdapter colours the amount by a leading minus sign, and SkypeaDetailCategory groups
 * these records under headings.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 航币明细
*/
public class PointDetailBean  implements S2cParamInf
{

    private static final long serialVersionUID = 4299971776052870258L;

    private String title;
    
    /**
     * Kept as text, so the adapter reads the sign from its first character rather than from a
     * number.
     */
    private String peaschange;//航币数量 
      
    private String createdate;//交易时间
    
    private int  isActivity;

    public String getCreatedate()
    {
        return createdate;
    }

    public void setCreatedate(String createdate)
    {
        this.createdate = createdate;
    }

    public String getPeaschange()
    {
        return peaschange;
    }

    public void setPeaschange(String peaschange)
    {
        this.peaschange = peaschange;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
   
}
