package com.braranor.android.lib.common.webview.entity;

import com.norsabex.android.umehttp.f.GsonUtil;

/**
 * The signed-in user sent to the web page (session id, nickname, mobile); create() returns the
 * success envelope as JSON.
 */
public class C2wUserInfo {
    private String sid;
    private String nickname;
    private String mobile;

    public C2wUserInfo(String sid, String nickname, String mobile) {
        this.sid = sid;
        this.nickname = nickname;
        this.mobile = mobile;
    }

    public String getSid() {
        return sid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public static String create(String sid, String nickname, String mobile) {
        return GsonUtil.toJson(C2wBase.createSuccess(new C2wUserInfo(sid, nickname, mobile)));
    }
}
