package cn.com.chinatelecom.account.lib.auth;

public class AuthResultListener {
}
