// Stand-in for the telecom eID open SDK (not served). The certificate read from an eID card.
package cn.telvotec.mobile.opensdk.openapi.asyn.defines;

public class TeIDCertInfo {
    private String sn;
    private String issuer;
    private String issuerSN;

    public String getSN() {
        return sn;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getIssuerSN() {
        return issuerSN;
    }
}
