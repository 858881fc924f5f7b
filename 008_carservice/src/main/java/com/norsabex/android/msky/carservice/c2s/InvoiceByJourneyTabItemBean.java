package com.norsabex.android.msky.carservice.c2s;

import java.io.Serializable;

/**
 * One tab of the invoice-by-journey screen: the agent's name and the count shown in its corner.
 */
public class InvoiceByJourneyTabItemBean implements Serializable {
    private String title;
    private String count;

    public String getTitle() {
        return title;
    }

    public InvoiceByJourneyTabItemBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getCount() {
        return count;
    }

    public InvoiceByJourneyTabItemBean setCount(String count) {
        this.count = count;
        return this;
    }
}
