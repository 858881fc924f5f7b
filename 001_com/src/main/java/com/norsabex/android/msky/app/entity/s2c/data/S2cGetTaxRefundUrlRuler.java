/*
 * Holds two URL strings, one labelled description and one labelled service, each with a getter and
 * setter. Neither is validated or defaulted, so both read as null until set.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cGetTaxRefundUrlRuler implements S2cParamInf {

    private static final long serialVersionUID = -6703059410552767498L;

    private String            taxRefundDescUrl;

    private String            taxRefundServiceUrl;

    public String getTaxRefundDescUrl() {
        return taxRefundDescUrl;
    }

    public void setTaxRefundDescUrl(String taxRefundDescUrl) {
        this.taxRefundDescUrl = taxRefundDescUrl;
    }

    public String getTaxRefundServiceUrl() {
        return taxRefundServiceUrl;
    }

    public void setTaxRefundServiceUrl(String taxRefundServiceUrl) {
        this.taxRefundServiceUrl = taxRefundServiceUrl;
    }
}
