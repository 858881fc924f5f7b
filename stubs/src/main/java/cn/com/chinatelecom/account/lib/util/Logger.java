package cn.com.chinatelecom.account.lib.util;

public class Logger {
}
