package com.norsabex.android.msky.app.flight.entity;

/**
 * An airport's entry in the punctuality answer (departure first, then arrival): its title and
 * when its data was last updated.
 */
public class AirportInformation {
    private String title;
    private String updateTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
