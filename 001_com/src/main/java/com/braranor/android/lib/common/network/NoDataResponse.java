/*
 * Shape of a reply that carries no pdata, with the same header, presp and perror fields as
 * CommonResponse. toCommonResponse copies it into a CommonResponse<Void> so it can be handled like
 * other replies.
 */
package com.braranor.android.lib.common.network;

import java.io.Serializable;

public class NoDataResponse implements Serializable {
    public String pver;

    public int pret;


    public String pname;

    public String pkey;

    public String ppid;

    public CommonResponse.Presp presp;

    public CommonResponse.Perror perror;


    /**
     * 无数据->通用
     */
    public CommonResponse toCommonResponse() {
        // Header fields are copied one by one; the result shares no objects with this instance.
        CommonResponse<Void> response = new CommonResponse<>();
        response.pver = this.pver;
        response.pret = this.pret;
        response.pname = this.pname;
        response.pkey = this.pkey;
        response.ppid = this.ppid;
        // presp is always non-null in the result even when this.presp is null. Only perrcode is
        // carried over, so perrmsg and pdata stay null.
        response.presp = response.new Presp<Void>();
        if (this.presp != null) {
            response.presp.perrcode = this.presp.perrcode;
        }
        // perror is likewise always created; when the source has none, pcode is 0 and pmessage
        // null.
        response.perror = response.new Perror();
        if (this.perror != null) {
            response.perror.pcode = this.perror.pcode;
            response.perror.pmessage = this.perror.pmessage;
        }

        return response;
    }

}
