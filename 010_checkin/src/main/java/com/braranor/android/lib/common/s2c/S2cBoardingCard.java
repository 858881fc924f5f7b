package com.braranor.android.lib.common.s2c;

/**
 * The boarding card answer (pid 1401001) of the boarding card screens: the card the first commit
 * holds in cn.hx, with the security check status text and its colour the screens show over the
 * barcode.
 */
public class S2cBoardingCard extends cn.hx.msky.mob.p1.s2c.data.S2cBoardingCard {

    private static final long serialVersionUID = 1L;

    private String status;
    private String statusColor;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }
}
