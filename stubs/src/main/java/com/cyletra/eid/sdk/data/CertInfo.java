// Stand-in for the eID card SDK (not served): the certificate facts read from an eID card (empty
// here: no card can be read on this machine).
package com.cyletra.eid.sdk.data;

public class CertInfo {
    private String eIDIssuer;
    private String eIDIssuerSn;
    private String eIDSc;
    private String eIDSn;

    public String geteIDIssuer() {
        return eIDIssuer;
    }

    public String geteIDIssuerSn() {
        return eIDIssuerSn;
    }

    public String geteIDSc() {
        return eIDSc;
    }

    public String geteIDSn() {
        return eIDSn;
    }
}
