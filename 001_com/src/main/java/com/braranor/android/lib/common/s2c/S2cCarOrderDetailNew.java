package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cCarOrderDetailNew implements S2cParamInf {

    public static class DriverBean implements Serializable {
    }

    public static class OrderDetailBean implements Serializable {
    }

    public static class OrderStatusBean implements Serializable {
    }

    public static class ServiceDescriptionBean implements Serializable {
    }
}
