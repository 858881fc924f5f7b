/*
 * Response body carried as raw bytes under tag 1, with an error code and message under tags 2 and
 * 3. Declaration order does not change these tags.
 */
package com.norsabex.android.umehttp.entity;

import io.protostuff.Tag;

import java.io.Serializable;

public class S2cRspBodyWrapPB<T> implements Serializable{

    @Tag(2)
    public long perrcode;

    @Tag(3)
    public String perrmsg;

    @Tag(1)
    public byte[] responsebody;

    public long getPerrcode() {
        return perrcode;
    }

    public void setPerrcode(long perrcode) {
        this.perrcode = perrcode;
    }

    public String getPerrmsg() {
        return perrmsg;
    }

    public void setPerrmsg(String perrmsg) {
        this.perrmsg = perrmsg;
    }


    /**
     * Returns the stored array itself, so changes made by a caller show in this object.
     */
    public byte[] getResponsebody(){
        return  responsebody;
    }

    public void setResponsebody(byte[] responseBody){
        this.responsebody = responseBody;
    }

}
