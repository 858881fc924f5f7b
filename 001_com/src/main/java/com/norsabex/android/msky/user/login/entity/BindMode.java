/*
 * Pairs each bind mode with an integer type code and a string key, and maps a code back to its
 * mode.
 */
package com.norsabex.android.msky.user.login.entity;

public enum BindMode {
    BindWeChat(3,"IS_WECHAT_BIND"),BindQQ(2,"IS_QQ_BIND"),BindSina(0, "IS_SINA_BIND");
	int type;
	String string;
	BindMode(int type, String string){
		this.type = type;
		this.string = string;
	}
	public int getType() {
		return type;
	}
	public String getString() {
		return string;
	}
	/**
	 * Only codes 2, 3 and 0 match a mode; any other code, such as 1, returns null.
	 */
	public static BindMode valueOf(int type){
		BindMode b = null;
		switch (type) {
		case 2:
			b = BindQQ;
			break;
		case 3:
			b = BindWeChat;
			break;
		case 0:
			b = BindSina;
			break;
		}
		return b;
	}
}
