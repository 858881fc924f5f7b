package cn.com.chinatelecom.account.lib.model;

public class AuthResultModel {
}
