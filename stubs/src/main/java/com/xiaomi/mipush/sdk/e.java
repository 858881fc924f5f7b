// Stand-in for the Xiaomi push SDK (not served) under its obfuscated name "e": a pushed message (none
// is delivered here), with getters a (message id), h (sender alias), i (title), d (content), l (extra).
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

public class e {
    private String messageId;
    private String alias;
    private String title;
    private String content;
    private final Map<String, String> extra = new HashMap<String, String>();

    public String a() {
        return messageId;
    }

    public String h() {
        return alias;
    }

    public String i() {
        return title;
    }

    public String d() {
        return content;
    }

    public Map<String, String> l() {
        return extra;
    }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},title={" + title + "},content={" + content + "},extra={" + extra + "}";
    }
}
