package com.norsabex.android.msky.lib_im.s2c;

/**
 * The image service's answer to an upload: code "0" on success, with data holding the
 * S2cImageResult as a JSON string.
 */
public class S2cImageBase {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
