/*
 * Wraps a list of TaxRefundForm entries behind one getter and setter.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import cn.hx.msky.mob.p1.s2c.data.TaxRefundForm;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cGetTaxRefundRecordRuler implements S2cParamInf {

    private static final long serialVersionUID = 6476920818951660460L;

    /**
     * Null until setTaxRefundList is called. The list is stored and returned by reference, not
     * copied.
     */
    private List<TaxRefundForm> taxRefundList;

    public List<TaxRefundForm> getTaxRefundList() {
        return taxRefundList;
    }

    public void setTaxRefundList(List<TaxRefundForm> taxRefundList) {
        this.taxRefundList = taxRefundList;
    }

}
