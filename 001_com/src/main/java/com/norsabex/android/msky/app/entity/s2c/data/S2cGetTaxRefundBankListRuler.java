package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.Map;

/**
 * The banks a tax refund can be paid to: bank name as key, bank code as value.
 */
public class S2cGetTaxRefundBankListRuler implements S2cParamInf {

    private Map<String, String> bankList;

    public Map<String, String> getBankList() {
        return bankList;
    }

    public void setBankList(Map<String, String> bankList) {
        this.bankList = bankList;
    }
}
