package com.norsabex.android.msky.airport.s2c;

import java.io.Serializable;

/**
 * One service tile of the airport page: its title (property), its text (value), its icon URL,
 * the page code it opens (jumpPage) and that page's parameters (pm).
 */
public class AirportService implements Serializable {

    private static final long serialVersionUID = 1L;

    private String property;
    private String value;
    private String icon;
    private String jumpPage;
    private Pm pm;

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getJumpPage() {
        return jumpPage;
    }

    public void setJumpPage(String jumpPage) {
        this.jumpPage = jumpPage;
    }

    public Pm getPm() {
        return pm;
    }

    public void setPm(Pm pm) {
        this.pm = pm;
    }

    /**
     * The parameters of the page a service opens: a web service's URL.
     */
    public static class Pm implements Serializable {

        private static final long serialVersionUID = 1L;

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
