/*
 * Response wrapping a list of ExchangeRecord entries; the reference is stored and returned as is
 * and stays null when none was set.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

public class S2cExchangeRecord implements S2cParamInf,Serializable
{
    private static final long serialVersionUID = 1026809145428017570L;
    
    private List<ExchangeRecord> record;

    public List<ExchangeRecord> getRecord()
    {
        return record;
    }

    public void setRecord(List<ExchangeRecord> record)
    {
        this.record = record;
    }
}
