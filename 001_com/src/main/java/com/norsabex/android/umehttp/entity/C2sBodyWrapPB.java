/*
 * Request wrapper that adds a raw byte body under tag 25, after the parent's tags 1 to 24, and
 * decodes it on demand into a class the caller gives.
 */
package com.norsabex.android.umehttp.entity;

import com.norsabex.android.msky.lib_xlog.XlogUtil;
import com.norsabex.serial.ProtoSerializer;

import io.protostuff.Tag;

public class C2sBodyWrapPB extends C2sBodyWrap {
    @Tag(25)
    private byte[] requestBody;
    public byte[] getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(byte[] requestBody) {
        this.requestBody = requestBody;
    }

    /**
     * Decodes with ProtoSerializer and logs the result; a zero-length body skips decoding and
     * returns null.
     */
    public Object getRparams(Class cls) {
        Object object = null;
        if (this.getRequestBody().length > 0){
            object = ProtoSerializer.deserialize(this.getRequestBody(), cls);
            XlogUtil.debug("request",object.toString());
        }
        return object;
    }
}
