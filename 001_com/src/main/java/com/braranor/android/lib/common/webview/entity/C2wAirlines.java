package com.braranor.android.lib.common.webview.entity;

import com.braranor.android.lib.common.entity.SearchAirlineItem;

/**
 * The airline chosen for the web page, in a C2wBase envelope.
 */
public class C2wAirlines {
    private String airlineCode;
    private String airlineName;
    private String logoUrl;

    public C2wAirlines(String airlineCode, String airlineName, String logoUrl) {
        this.airlineCode = airlineCode;
        this.airlineName = airlineName;
        this.logoUrl = logoUrl;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public static C2wBase<C2wAirlines> create(SearchAirlineItem item) {
        return C2wBase.createSuccess(new C2wAirlines(item.getAirlineCode(), item.getAirlineName(), item.getLogoUrl()));
    }
}
