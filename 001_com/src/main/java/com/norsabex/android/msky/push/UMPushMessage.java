package com.norsabex.android.msky.push;

import com.google.gson.JsonObject;

/**
 * A push message as the push receivers hand it on: its title and text, the id the server knows it
 * by, and the extra parameters that say which page it opens.
 */
public class UMPushMessage {
    private String msgId;
    private String title;
    private String content;
    private JsonObject extraParams;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public JsonObject getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(JsonObject extraParams) {
        this.extraParams = extraParams;
    }
}
