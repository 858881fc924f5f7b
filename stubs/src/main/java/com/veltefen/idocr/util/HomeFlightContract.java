/*
 * Stand-in for the ID-card reading SDK's device model table (not served; the SDK's obfuscated name in
 * com.veltefen.idocr.util). DeviceUtil.getDeviceCode matches Build.MANUFACTURER exactly against each
 * model's name and puts the model's code, a binary string, in front of the device code. Other is
 * the code of every maker not listed; each listed maker gets the binary form of its place in the list.
 */
package com.veltefen.idocr.util;

public enum HomeFlightContract {
    Other(""),
    HZRPOS("HZRPOS"),
    WANGPOS("WANGPOS"),
    SHENGTENGPOS("SHENGTENGPOS"),
    LIANDIPOS("LIANDIPOS"),
    SUNMI("SUNMI"),
    SAMSUNG("samsung"),
    VIVO("vivo"),
    HUAWEI("HUAWEI"),
    ZTE("ZTE"),
    OPPO("OPPO"),
    LG("LGE"),
    HTC("HTC"),
    Coolpad("Coolpad"),
    CMCC("CMCC"),
    HUIYINGPOS("HUIYINGPOS");

    private final String name;

    HomeFlightContract(String name) {
        this.name = name;
    }

    /** The maker name as Build.MANUFACTURER reports it. */
    public String getName() {
        return name;
    }

    /** The model code in binary digits (0 for Other). */
    public String getCode() {
        return Integer.toBinaryString(ordinal());
    }
}
