// Stand-in for the telecom eID open SDK (not served). What a sign command asks to be signed.
package cn.telvotec.mobile.opensdk.openapi.resp;

public class SignRequiringData {
    private String relationId;
    private String dataToSign;

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getDataToSign() {
        return dataToSign;
    }

    public void setDataToSign(String dataToSign) {
        this.dataToSign = dataToSign;
    }
}
