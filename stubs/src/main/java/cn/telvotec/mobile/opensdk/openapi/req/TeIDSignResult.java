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

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String geteIDSign() {
        return eIDSign;
    }

    public void seteIDSign(String eIDSign) {
        this.eIDSign = eIDSign;
    }

    public String geteIDSignAlg() {
        return eIDSignAlg;
    }

    public void seteIDSignAlg(String eIDSignAlg) {
        this.eIDSignAlg = eIDSignAlg;
    }

    public String geteIDCertSN() {
        return eIDCertSN;
    }

    public void seteIDCertSN(String eIDCertSN) {
        this.eIDCertSN = eIDCertSN;
    }

    public String geteIDCertIssuer() {
        return eIDCertIssuer;
    }

    public void seteIDCertIssuer(String eIDCertIssuer) {
        this.eIDCertIssuer = eIDCertIssuer;
    }

    public String geteIDCertIssuerSN() {
        return eIDCertIssuerSN;
    }

    public void seteIDCertIssuerSN(String eIDCertIssuerSN) {
        this.eIDCertIssuerSN = eIDCertIssuerSN;
    }
}
