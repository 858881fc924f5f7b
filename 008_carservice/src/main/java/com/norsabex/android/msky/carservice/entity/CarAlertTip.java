package com.norsabex.android.msky.carservice.entity;

import java.io.Serializable;

/**
 * A notice the server asks the car pages to show: its text, the button's name and what the button does (action).
 */
public class CarAlertTip implements Serializable {
    private int action;
    private String tips;
    private String buttonName;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }
}
