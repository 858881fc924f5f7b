package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * The airline boarding pages the web boarding screen loads: the urls, the script pairs it swaps in each page, the error page code, and where to go when the service is unavailable.
 */
public class S2cBoarding implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private List<String> urls;
    private String errcode;
    private List<String> jsStrs;
    private String baseUrl;
    private boolean available;
    private String ourUrl;
    private String referer;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public List<String> getJsStrs() {
        return jsStrs;
    }

    public void setJsStrs(List<String> jsStrs) {
        this.jsStrs = jsStrs;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getOurUrl() {
        return ourUrl;
    }

    public void setOurUrl(String ourUrl) {
        this.ourUrl = ourUrl;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }
}
