package com.norsabex.android.msky.app.flight.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * Response of the route-point flow diagram (pid 200368): the hour labels of the X axis, the
 * numeric labels of the Y axis and the real and usual traffic per hour, in X-label order.
 */
public class S2cGetFlightRouteFlowDiagram implements S2cParamInf {

    private List<String> xAxis;

    private List<String> yAxis;

    private List<Float> realFlux;

    private List<Float> normalFlux;

    public List<String> getxAxis() {
        return xAxis;
    }

    public void setxAxis(List<String> xAxis) {
        this.xAxis = xAxis;
    }

    public List<String> getyAxis() {
        return yAxis;
    }

    public void setyAxis(List<String> yAxis) {
        this.yAxis = yAxis;
    }

    public List<Float> getRealFlux() {
        return realFlux;
    }

    public void setRealFlux(List<Float> realFlux) {
        this.realFlux = realFlux;
    }

    public List<Float> getNormalFlux() {
        return normalFlux;
    }

    public void setNormalFlux(List<Float> normalFlux) {
        this.normalFlux = normalFlux;
    }
}
