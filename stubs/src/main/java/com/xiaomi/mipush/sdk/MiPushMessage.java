// Stand-in for the Xiaomi push SDK (not served): a pushed message (none is delivered here). Some
// callers use the SDK's obfuscated getter names a/c/g/j; they read the same fields.
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage {
    private String messageId;
    private String alias;
    private String title;
    private String content;
    private final Map<String, String> extra = new HashMap<String, String>();

    public String getMessageId() {
        return messageId;
    }

    public String getAlias() {
        return alias;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public String a() {
        return messageId;
    }

    public String c() {
        return content;
    }

    public String g() {
        return title;
    }

    public Map<String, String> j() {
        return extra;
    }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},title={" + title + "},content={" + content + "},extra={" + extra + "}";
    }
}
