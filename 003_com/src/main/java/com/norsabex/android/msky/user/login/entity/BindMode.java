/*
 * Enum of four binding states, each paired with a numeric type code and a string key. The static
 * valueOf(int) turns a stored code back into a constant.
 */
package com.norsabex.android.msky.user.login.entity;

public enum BindMode {

    BindWeChat(3, "IS_WECHAT_BIND"), // 已绑定微信
    BindQQ(2, "IS_QQ_BIND"), // 已绑定QQ
    BindSina(0, "IS_SINA_BIND"), // 已绑定新浪微博
    BindAliPay(4, "IS_ALI_BIND"); // 已绑定支付宝

    int type;
    String string;

    /**
     * Codes are not contiguous: 0, 2, 3 and 4 are used and 1 is skipped.
     */
    private BindMode(int type, String string) {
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
     * Overloads the built-in valueOf(String) by code; any code outside 0, 2, 3 and 4 (for example
     * 1 or -1) falls through the switch and returns null, so callers must null-check.
     */
    public static BindMode valueOf(int type) {
        BindMode mode = null;
        switch (type) {
            case 0:
                mode = BindSina;
                break;
            case 2:
                mode = BindQQ;
                break;
            case 3:
                mode = BindWeChat;
                break;
            case 4:
                mode = BindAliPay;
                break;
        }
        return mode;
    }
}
