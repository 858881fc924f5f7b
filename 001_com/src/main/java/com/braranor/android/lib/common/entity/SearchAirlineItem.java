package com.braranor.android.lib.common.entity;

import java.io.Serializable;

/**
 * An airline of the airline search and its history: code, name and logo. Two items are the same
 * airline when their codes match.
 */
public class SearchAirlineItem implements Serializable {

    private String airlineCode;
    private String airlineName;
    private String logoUrl;

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchAirlineItem)) {
            return false;
        }
        String other = ((SearchAirlineItem) o).airlineCode;
        return airlineCode == null ? other == null : airlineCode.equals(other);
    }

    @Override
    public int hashCode() {
        return airlineCode == null ? 0 : airlineCode.hashCode();
    }
}
