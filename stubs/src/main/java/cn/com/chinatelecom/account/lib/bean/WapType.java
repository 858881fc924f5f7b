package cn.com.chinatelecom.account.lib.bean;

public class WapType {
}
