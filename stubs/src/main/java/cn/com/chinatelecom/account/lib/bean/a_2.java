// Stand-in for the China Telecom account sign-in SDK (not served). Its obfuscated sign-in result "bean.a" (another build's
// obfuscation), whose field a is the access token. Never produced here (sign-in is not available).
package cn.com.chinatelecom.account.lib.bean;

public class a_2 {
    public String a;
}
