/*
 * Wraps one S2cFlightInfoBean for a page showing schedule info. The setter stores the given
 * reference and the getter returns it, null until set.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 网页显示班期信息
 */
public class S2cInterScheduleInfo implements S2cParamInf {

    private static final long serialVersionUID = 2597163303655724827L;

    /** 详见航班信息bean */
    private S2cFlightInfoBean s2cFlightInfoBean;

    public S2cFlightInfoBean getS2cFlightInfoBean() {
        return s2cFlightInfoBean;
    }

    public void setS2cFlightInfoBean(S2cFlightInfoBean s2cFlightInfoBean) {
        this.s2cFlightInfoBean = s2cFlightInfoBean;
    }

}
