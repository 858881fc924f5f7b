// Stand-in for the eID card SDK (not served): a byte-array out-parameter (the reply of an APDU).
package com.cyletra.eid.sdk.data;

public class ByteResult {
    public byte[] data;
}
