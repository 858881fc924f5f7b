package com.braranor.android.lib.common.entity;

import java.io.Serializable;

/**
 * The car last parked: plate number, colour and type.
 */
public class ParkingCarHistory implements Serializable {
    private String carNumber;
    private String color;
    private String type;

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
