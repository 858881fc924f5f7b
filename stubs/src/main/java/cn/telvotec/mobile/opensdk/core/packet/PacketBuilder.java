// Stand-in for the telecom eID open SDK (not served): builds and reads the sign packets exchanged
// with the eID server. The stand-in's packet is a JSON object: "type" (1 NFC, 2 SMS, 3 OMA/UICC,
// 4 eSE), and where set "relationId", "mobileNo", "payload" (Base64), "signData", the NFC signature
// parts ("signAlg", "certSN", "certIssuer", "certIssuerSN", "sign"), "dataToSign" and
// "apdu". parse() reads the same form and checks that the type is the expected one.
package cn.telvotec.mobile.opensdk.core.packet;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

public class PacketBuilder {
    private static final Pattern MOBILE_NO = Pattern.compile("^1\\d{10}$");

    private JSONObject packet = new JSONObject();
    private String errorMessage = "";
    private String relationId;
    private String dataToSign;
    private String apdu;

    public static boolean isMobileNo(String mobileNo) {
        return mobileNo != null && MOBILE_NO.matcher(mobileNo).matches();
    }

    public PacketBuilder begin() {
        packet = new JSONObject();
        return this;
    }

    public PacketBuilder type(int type) {
        return put("type", type);
    }

    public PacketBuilder relationId(String relationId) {
        return put("relationId", relationId);
    }

    public PacketBuilder mobileNo(String mobileNo) {
        return put("mobileNo", mobileNo);
    }

    public PacketBuilder payload(byte[] payload) {
        return put("payload", payload == null ? null : Base64.encodeToString(payload, Base64.NO_WRAP));
    }

    public PacketBuilder signData(String signData) {
        return put("signData", signData);
    }

    /** The parts of a signature made over NFC: algorithm, certificate SN, issuer, issuer SN, signature. */
    public PacketBuilder signDetails(String alg, String certSN, String certIssuer, String certIssuerSN, String sign) {
        put("signAlg", alg);
        put("certSN", certSN);
        put("certIssuer", certIssuer);
        put("certIssuerSN", certIssuerSN);
        return put("sign", sign);
    }

    public String build() {
        return packet.toString();
    }

    private PacketBuilder put(String key, Object value) {
        try {
            packet.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** Reads a sign command of the expected type; false (with an error message) when it is not one. */
    public boolean parse(int expectedType, String command) {
        try {
            JSONObject json = new JSONObject(command);
            int type = json.getInt("type");
            if (type != expectedType) {
                errorMessage = "packet type " + type + " does not match channel type " + expectedType;
                return false;
            }
            relationId = json.optString("relationId", null);
            dataToSign = json.optString("dataToSign", null);
            apdu = json.optString("apdu", null);
            errorMessage = "";
            return true;
        } catch (JSONException e) {
            errorMessage = "invalid sign command: " + e.getMessage();
            return false;
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getDataToSign() {
        return dataToSign;
    }

    public String getApdu() {
        return apdu;
    }
}
