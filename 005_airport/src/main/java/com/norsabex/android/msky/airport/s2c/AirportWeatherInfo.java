package com.norsabex.android.msky.airport.s2c;

import java.io.Serializable;

/**
 * One weather notice of an airport: when it was issued (time), its title and its text (content).
 */
public class AirportWeatherInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String time;
    private String title;
    private String content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
