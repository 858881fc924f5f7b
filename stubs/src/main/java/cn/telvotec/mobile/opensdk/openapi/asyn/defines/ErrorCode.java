// Stand-in for the telecom eID open SDK (not served). Error codes of the card reader and their descriptions.
package cn.telvotec.mobile.opensdk.openapi.asyn.defines;

public final class ErrorCode {
    public static final long SUCCESS = 0;
    public static final long NOT_SUPPORTED = 0x0A000001L;

    private ErrorCode() {
    }

    public static String getErrorDescription(long code) {
        if (code == SUCCESS) return "success";
        if (code == NOT_SUPPORTED) return "eID card reading is not supported on this device";
        return "unknown error";
    }
}
