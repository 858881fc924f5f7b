package com.braranor.android.lib.common.entity;

import java.io.Serializable;

/**
 * The main button of the car-service home: its name, whether it can be pressed (state 0: not) and
 * the action it starts (1 choose a car, 2 estimate the price, 3 the order's details).
 */
public class CarHomeButton implements Serializable {
    private String buttonName;
    private int buttonState;
    private int action;

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public int getButtonState() {
        return buttonState;
    }

    public void setButtonState(int buttonState) {
        this.buttonState = buttonState;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
