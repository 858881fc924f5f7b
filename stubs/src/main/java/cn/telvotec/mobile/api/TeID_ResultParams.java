// Stand-in for the telecom eID sign SDK (not served): a result code and its data (the sign data, or a
// Base64 UTF-8 message on failure).
package cn.telvotec.mobile.api;

public class TeID_ResultParams {
    public int result;
    public String data;

    public TeID_ResultParams(int result, String data) {
        this.result = result;
        this.data = data;
    }
}
