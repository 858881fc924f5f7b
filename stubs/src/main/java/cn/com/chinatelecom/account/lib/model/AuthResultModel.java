// Stand-in for the China Telecom account sign-in SDK (not served). The result of a sign-in: a result code, a message and, on success, an access token.
package cn.com.chinatelecom.account.lib.model;

public class AuthResultModel {
    public int result;
    public String msg;
    public String accessToken;

    public AuthResultModel(int result, String msg, String accessToken) {
        this.result = result;
        this.msg = msg;
        this.accessToken = accessToken;
    }
}
