/*
 * Plain holder for a call's outcome: a numeric error code, a text result and optional bytes.
 */
package com.cyletra.eid.sdk.openapi;

/**
 * 返回结果信息
 * */
public class ResultInfo{

    public long errorCode = 0;
    public String result = "";
    public byte[] data = null;

}
