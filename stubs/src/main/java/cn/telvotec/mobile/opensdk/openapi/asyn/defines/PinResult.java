// Stand-in for the telecom eID open SDK (not served). The result of a PIN login (tries left).
package cn.telvotec.mobile.opensdk.openapi.asyn.defines;

public class PinResult {
    public int retryCount;
}
