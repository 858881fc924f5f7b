package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.ReceiptList;
import java.util.List;

public class S2cGetReceiptList implements S2cParamInf {
    private List<ReceiptList> receiptList;

    public List<ReceiptList> getReceiptList() {
        return receiptList;
    }

    public void setReceiptList(List<ReceiptList> receiptList) {
        this.receiptList = receiptList;
    }
}
