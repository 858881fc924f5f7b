// Stand-in for the telecom eID open SDK (not served). Signature algorithms, by their names.
package cn.telvotec.mobile.opensdk.openapi.asyn.defines;

public enum TeIDSignAlg {
    TEID_ALG_AUTO("AUTO"), TEID_ALG_SHA1_WITH_RSA("SHA1withRSA"), TEID_ALG_SM3_WITH_SM2("SM3withSM2");

    private final String value;

    TeIDSignAlg(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
