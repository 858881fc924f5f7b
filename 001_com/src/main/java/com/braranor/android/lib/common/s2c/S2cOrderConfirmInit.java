package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cOrderConfirmInit implements S2cParamInf {

    public static class ServiceDescriptionBean implements Serializable {
    }
}
