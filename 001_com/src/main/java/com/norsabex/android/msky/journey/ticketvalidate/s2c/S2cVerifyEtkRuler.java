/*
 * Holds a ticket-verification rule response made of text fields, a prompt, an int return code and
 * a list of ActivityInfo entries, each with a getter and a setter. It implements S2cParamInf but
 * not Serializable, so, unlike S2cETkVerify, it cannot be put into an intent as a Serializable
 * extra.
 */
package com.norsabex.android.msky.journey.ticketvalidate.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.ActivityInfo;

import java.util.List;

public class S2cVerifyEtkRuler implements S2cParamInf
{

    /**
     * The fields have no initial values: the strings and the list read null and reCode reads 0
     * until they are set.
     */
    private String tktInfo;//机票信息
    private String pname;//乘机人姓名
    private String puselimit;//签转退信息
    private String petknum;//电子客票号
    /**
     * activityInfoList has no label. ActivityInfo comes from the common s2c package, and the
     * getter returns the stored list reference itself.
     */
    private List<ActivityInfo> activityInfoList;
    private String prompt;//提示
    private int reCode;//返回码
    
    
    public List<ActivityInfo> getActivityInfoList()
    {
        return activityInfoList;
    }
    public void setActivityInfoList(List<ActivityInfo> activityInfoList)
    {
        this.activityInfoList = activityInfoList;
    }
    public String getPetknum()
    {
        return petknum;
    }
    public void setPetknum(String petknum)
    {
        this.petknum = petknum;
    }
    public String getPname()
    {
        return pname;
    }
    public void setPname(String pname)
    {
        this.pname = pname;
    }
    public String getPrompt()
    {
        return prompt;
    }
    public void setPrompt(String prompt)
    {
        this.prompt = prompt;
    }
    public String getPuselimit()
    {
        return puselimit;
    }
    public void setPuselimit(String puselimit)
    {
        this.puselimit = puselimit;
    }
    /**
     * An unset reCode reads 0, which cannot be told apart from a real 0.
     */
    public int getReCode()
    {
        return reCode;
    }
    public void setReCode(int reCode)
    {
        this.reCode = reCode;
    }
    public String getTktInfo()
    {
        return tktInfo;
    }
    public void setTktInfo(String tktInfo)
    {
        this.tktInfo = tktInfo;
    }
    
    
}
