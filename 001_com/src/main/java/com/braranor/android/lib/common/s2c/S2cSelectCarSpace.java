package com.braranor.android.lib.common.s2c;

import java.io.Serializable;
import java.util.List;

/**
 * The room of a car group as the car detail shows it: a hint (title and text) and the spaces
 * (e.g. seats, luggage) with their numbers.
 */
public class S2cSelectCarSpace implements Serializable {
    private String hintTitle;
    private String hintContent;
    private List<PropertiesBean> properties;

    public String getHintTitle() {
        return hintTitle;
    }

    public void setHintTitle(String hintTitle) {
        this.hintTitle = hintTitle;
    }

    public String getHintContent() {
        return hintContent;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    public List<PropertiesBean> getProperties() {
        return properties;
    }

    public void setProperties(List<PropertiesBean> properties) {
        this.properties = properties;
    }

    /** One space: what it is and how many. */
    public static class PropertiesBean implements Serializable {
        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
