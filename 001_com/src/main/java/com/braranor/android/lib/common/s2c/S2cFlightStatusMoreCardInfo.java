package com.braranor.android.lib.common.s2c;

import java.io.Serializable;
import java.util.Map;

/**
 * A card under a flight's status (S2cFlightStatusBean.moreCardInfos): icon and text, and the page
 * that a tap opens (jumpPage, a component id) with its parameters.
 */
public class S2cFlightStatusMoreCardInfo implements Serializable {

    private String icon;
    private String value;
    private String jumpPage;
    private Map<String, Object> jumpParam;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getJumpPage() {
        return jumpPage;
    }

    public void setJumpPage(String jumpPage) {
        this.jumpPage = jumpPage;
    }

    public Map<String, Object> getJumpParam() {
        return jumpParam;
    }

    public void setJumpParam(Map<String, Object> jumpParam) {
        this.jumpParam = jumpParam;
    }
}
