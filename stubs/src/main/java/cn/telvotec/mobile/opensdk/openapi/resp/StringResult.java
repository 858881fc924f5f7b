// Stand-in for the telecom eID open SDK (not served). A string out-parameter.
package cn.telvotec.mobile.opensdk.openapi.resp;

public class StringResult {
    public String data;
}
