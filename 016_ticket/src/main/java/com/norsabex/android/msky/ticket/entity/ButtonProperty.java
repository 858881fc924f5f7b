package com.norsabex.android.msky.ticket.entity;

import java.io.Serializable;

/**
 * 按钮属性：订单详情和预订须知里一个按钮的名称和它打开的地址。
 */
public class ButtonProperty implements Serializable {
    private String buttonName;
    private String url;

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
