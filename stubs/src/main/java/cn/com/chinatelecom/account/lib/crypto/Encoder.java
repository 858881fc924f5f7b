package cn.com.chinatelecom.account.lib.crypto;

public class Encoder {
}
