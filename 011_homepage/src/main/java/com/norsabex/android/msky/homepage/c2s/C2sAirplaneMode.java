package com.norsabex.android.msky.homepage.c2s;

import com.braranor.android.lib.common.entity.FlyModeParameter;

/**
 * 飞行模式
 */

public class C2sAirplaneMode {
    /**
     * Request payload carrying the flight mode parameters. It stays null until set.
     */
    private FlyModeParameter flyModeParameter;

    /**
     * Getter of flyModeParameter
     *
     * @return: flyModeParameter
     */
    public FlyModeParameter getFlyModeParameter() {
        return flyModeParameter;
    }

    /**
     * Setter of flyModeParameter
     *
     * @param flyModeParameter
     */
    public void setFlyModeParameter(FlyModeParameter flyModeParameter) {
        this.flyModeParameter = flyModeParameter;
    }
}
