// Stand-in for the telecom eID open SDK (not served). A signature made elsewhere (e.g. over NFC) to be packed.
package cn.telvotec.mobile.opensdk.openapi.req;

public class TeIDSignResult {
    private String relationId;
    private String eIDSign;
    private String eIDSignAlg;
    private String eIDCertSN;
    private String eIDCertIssuer;
    private String eIDCertIssuerSN;

    public String getRelationId() {
        return relationId;
    }

    public String geteIDSign() {
        return eIDSign;
    }

    public String geteIDSignAlg() {
        return eIDSignAlg;
    }

    public String geteIDCertSN() {
        return eIDCertSN;
    }

    public String geteIDCertIssuer() {
        return eIDCertIssuer;
    }

    public String geteIDCertIssuerSN() {
        return eIDCertIssuerSN;
    }
}
