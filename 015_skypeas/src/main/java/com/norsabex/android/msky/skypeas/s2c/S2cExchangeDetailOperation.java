/*
 * Response holding an addFlag int and a desc string. The existing comment links addFlag to whether
 * an add-address button exists, but nothing here reads it.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cExchangeDetailOperation implements S2cParamInf,Serializable
{
    //控制地址增加按钮是否存在
    private int addFlag;
    private String desc;
    
    public int getAddFlag()
    {
        return addFlag;
    }

    public void setAddFlag(int addFlag)
    {
        this.addFlag = addFlag;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }
}
