/*
 * Bundles one asynchronous request: an id string, a version, the input and result parameter
 * objects, a flag handler and a finished marker. check validates the request and, when it passes,
 * fills in defaults, so it must be called before getpVersion or getAsycFlagInterface can be relied
 * on to return non-null values.
 */
package com.norsabex.android.msky.app.social.flightcomment.asyncRequest.data;

import android.text.TextUtils;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.social.flightcomment.asyncRequest.flag.AsycFlagInterface;
import com.norsabex.android.msky.app.social.flightcomment.asyncRequest.flag.DefaultAsycFlag;

import java.io.Serializable;

import share.util.ParamUtils;

/**
 * 用于异步服务,包含请求的标签,请求入参,响应回调参数类.
 *
 */
public class RequestData implements Serializable, Comparable {

    private String pid;

    private String pVersion;

    private C2sParamInf c2sParamInf;

    private S2cParamInf s2cParamInf;

    private AsycFlagInterface asycFlagInterface;

    private boolean isFinish;

    /**
     * Fails when pid is empty, when ParamUtils.hasEmpty flags either parameter object, or when the
     * request is already marked finished. On success it sets pVersion to 1.0 if empty and supplies
     * a DefaultAsycFlag if none exists. For example, a request with pid and both parameter objects
     * but no version returns true and then reports version 1.0.
     */
    public boolean check() {
        if (TextUtils.isEmpty(pid) || ParamUtils.hasEmpty(c2sParamInf, s2cParamInf) ||
            isFinish) {
            return false;
        } else {
            if (TextUtils.isEmpty(pVersion)) {
                pVersion = "1.0";
            }
            if (asycFlagInterface == null) {
                asycFlagInterface = new DefaultAsycFlag();
            }
            return true;
        }

    }

    public RequestData(String pid, C2sParamInf c2sParamInf, S2cParamInf s2cParamInf) {
        super();
        this.pid = pid;
        this.c2sParamInf = c2sParamInf;
        this.s2cParamInf = s2cParamInf;
    }

    /**
     * Orders requests by pid text; any object that is not a RequestData compares as equal, and a
     * null pid on either side throws a NullPointerException.
     */
    @Override
    public int compareTo(Object another) {
        if (!(another instanceof RequestData)) {
            return 0;
        }
        RequestData request = (RequestData) another;
        return pid.compareTo(request.getPid());
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public C2sParamInf getC2sParamInf() {
        return c2sParamInf;
    }

    public S2cParamInf getS2cParamInf() {
        return s2cParamInf;
    }

    public AsycFlagInterface getAsycFlagInterface() {
        return asycFlagInterface;
    }

    public String getpVersion() {
        return pVersion;
    }

    public void setpVersion(String pVersion) {
        this.pVersion = pVersion;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

}
