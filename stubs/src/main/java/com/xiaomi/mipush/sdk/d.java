// Stand-in for the Xiaomi push SDK (not served) under its obfuscated name "d": a push command result
// (none is delivered here), with getters a (command), b (arguments), c (result code).
package com.xiaomi.mipush.sdk;

import java.util.ArrayList;
import java.util.List;

public class d {
    private String command;
    private final List<String> arguments = new ArrayList<String>();
    private long resultCode;

    public String a() {
        return command;
    }

    public List<String> b() {
        return arguments;
    }

    public long c() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "command={" + command + "},resultCode={" + resultCode + "},arguments={" + arguments + "}";
    }
}
